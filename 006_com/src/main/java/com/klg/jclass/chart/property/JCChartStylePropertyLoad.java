package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.util.io.JCIOException;

/**
 * Load manager class for JCChartStyle.
 * See {@link JCChartStyle} class for details on properties that can be set for a
 * JCChartStyle object.
 */

public class JCChartStylePropertyLoad implements PropertyLoadModel {
  protected JCChartStyle style = null;

  /**
   * Sets the JCChartStyle object to be represented by this PropertyLoadModel.
   *
   * @param o The JCChartStyle object to load.
   */
  public void setSource(Object o) {
     // Arguments that are not a JCChartStyle are ignored, leaving any previous style in place.
     if (o instanceof JCChartStyle) style = (JCChartStyle) o;
  }

  /**
   * Loads properties for the JCChartStyle object.
   *
   * @param prop The source of the properties.
   * @param name The prefix each property name begins with.
   *
   * @see com.klg.jclass.chart.property.PropertyLoadModel#loadProperties
   */

    public void loadProperties(PropertyAccessModel prop, String name)
                           throws JCIOException {

    // Without a style nothing is loaded; the message goes to standard output.
    if (style == null) {
      System.out.println("FAILURE: No style set");
      return;
    }

    // No dot is added here, so name must already end with its separator, e.g. "s1." gives
    // "s1.line.".
    PropertyLoadFactory.load(prop, style.getLineStyle(), name + "line.");
    PropertyLoadFactory.load(prop, style.getFillStyle(), name + "fill.");
    PropertyLoadFactory.load(prop, style.getSymbolStyle(), name + "symbol.");
  }
}
