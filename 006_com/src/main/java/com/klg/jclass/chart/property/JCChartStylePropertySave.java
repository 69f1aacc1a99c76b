package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;

/**
 * Save manager class for a JCChartStyle.
 * See {@link JCChartStyle} class for details on properties that can be set
 * for a JCChartStyle object.
 */

public class JCChartStylePropertySave implements PropertySaveModel {
  protected JCChartStyle style = null;
  protected JCChartStyle defaultStyle = null;

  /**
   * Sets the JCChartStyle object to be represented by this PropertySaveModel.
   *
   * @param o The JCChartStyle object to save.
   */
  public void setSource(Object o) {
     if (o instanceof JCChartStyle) style = (JCChartStyle)o;
  }

  /**
   * Sets the default JCChartStyle object to compare against when saving.
   *
   * @param def The default JCChartStyle object.
   */
  public void setDefault(Object def) {
     if (def instanceof JCChartStyle) defaultStyle = (JCChartStyle)def;
  }

  /**
   * Check if properties need to be saved.  Always true.
   *
   * @param prop The PropertyPersistorModel where the properties are found.
   *
   * @return true.
   */
  public boolean checkProperties(PropertyPersistorModel prop) {
    return true;
  }

    /**
     * Save properties for a style tag
     *
     * @param prop The property persistor object
     * @param name The property prefix
     *             May be empty if no prefix
     * @param tab  The tab stop to write entries at
     */
  public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
    // Each sub-style is compared against the default, so both styles are required.
    if (style == null || defaultStyle == null) {
      System.out.println("FAILURE: No style set ");
      return;
    }
    // checkProperties always returns true here; an override that returns false suppresses the
    // whole element.
    if (!checkProperties(prop)) return;
    // The returned tab stop is not used; the sub-styles are written at tab.
    prop.writeBegin("chart-style", tab);
    // Ends the opening part with no attributes of its own, so the sub-styles nest inside
    // chart-style.
    prop.writeEnd(null, tab, true, true);

    // The prefixes "line.", "fill." and "symbol." match the ones the loader reads.
    PropertySaveFactory.save(prop,
         style.getLineStyle(), defaultStyle.getLineStyle(), name + "line.", tab);
    PropertySaveFactory.save(prop,
         style.getFillStyle(), defaultStyle.getFillStyle(), name + "fill.", tab);
    PropertySaveFactory.save(prop,
         style.getSymbolStyle(), defaultStyle.getSymbolStyle(), name + "symbol.", tab);

    // Closes the chart-style element opened above.
    prop.writeEnd("chart-style", tab, true, false);
  }
}
