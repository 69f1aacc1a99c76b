package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;

/**
 * This class provides external mapping for loading the properties of the
 * JCChartStyle objects.  Best to be used with PropertyLoadFactory.
 * @see PropertyLoadFactory
 */

public class JCChartStylePropertyLoad implements PropertyLoadModel {

  protected JCChartStyle style = null;

  @Override
  public void setSource(Object o) {
    if ( o instanceof JCChartStyle )
      style = (JCChartStyle) o;
  }

  @Override
  public void loadProperties(PropertyAccessModel prop, String prefix) throws DataFileException {

    // Without a source style nothing is loaded.
    if ( style == null ) {
      System.out.println("FAILURE: No style set");
      return;
    }

    // The prefix is prepended as given, so callers supply any trailing dot. With "style." the line
    // keys start with "style.line.".
    PropertyLoadFactory.load(prop, style.getLineStyle(), prefix + "line.");
    PropertyLoadFactory.load(prop, style.getFillStyle(), prefix + "fill.");
    PropertyLoadFactory.load(prop, style.getSymbolStyle(), prefix + "symbol.");
  }
}
