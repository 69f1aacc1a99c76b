/*
 * Writes a chart style to a property persistor as a chart-style element that wraps its line, fill
 * and symbol sub-styles. Each sub-style goes to PropertySaveFactory together with the matching
 * part of the default style, so the sub-savers can compare against it. Both the source and the
 * default must be set before saving.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;

/**
 * provides external mapping for saving the properties of the
 * JCChartStyle objects.  Best to be used with PropertySaveFactory.
 * @see PropertySaveFactory
 */

public class JCChartStylePropertySave implements PropertySaveModel {

  protected JCChartStyle style = null;
  protected JCChartStyle defaultStyle = null;

  @Override
  public void setSource(Object o) {
    if ( o instanceof JCChartStyle )
      style = (JCChartStyle) o;
  }

  @Override
  public void setDefault(Object o) {
    if ( o instanceof JCChartStyle )
      defaultStyle = (JCChartStyle) o;
  }

  @Override
  public boolean checkProperties(PropertyPersistorModel prop) { return true; }

  @Override
  public void saveProperties(PropertyPersistorModel prop, String prefix, int currentIndentation) {
    // Both styles are required because each sub-style save below pairs a part of the source with
    // the same part of the default.
    if ( style == null || defaultStyle == null ) {
      System.out.println("FAILURE: No style set " );
      return;
    }

    if ( ! checkProperties(prop) )
      return;

    // The begin tag is closed at once by writeEnd with a null name, so the sub-style elements
    // follow it. The indentation that writeBegin returns is not kept, so the nested saves get the
    // caller's level.
    prop.writeBegin("chart-style", currentIndentation);
    prop.writeEnd(null, currentIndentation, true, true);

    // Prefixes nest: with the prefix "chart." the line style's keys start with "chart.line.".
    PropertySaveFactory.save(prop, style.getLineStyle(), defaultStyle.getLineStyle(), prefix + "line.", currentIndentation);
    PropertySaveFactory.save(prop, style.getFillStyle(), defaultStyle.getFillStyle(), prefix + "fill.", currentIndentation);
    PropertySaveFactory.save(prop, style.getSymbolStyle(), defaultStyle.getSymbolStyle(), prefix + "symbol.", currentIndentation);

    // Closes the chart-style element after all three sub-styles have been written.
    prop.writeEnd("chart-style", currentIndentation, true, false);
  }
}
