package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHiloChartFormat;

/**
 * This class provides external mapping for loading the properties of the
 * JCHiloChartFormat objects.  Best to be used with PropertyLoadFactory.
 * @see PropertyLoadFactory
 */

public class JCHiloChartFormatPropertyLoad implements PropertyLoadModel {

  protected JCHiloChartFormat format = null;

  @Override
  public void setSource(Object o) {
    if ( o instanceof JCHiloChartFormat )
      format = (JCHiloChartFormat) o;
  }

  @Override
  public void loadProperties(PropertyAccessModel prop, String prefix) throws DataFileException {

    if ( format == null ) {
      System.out.println("FAILURE: No HiLo format set");
      return;
    }

    // HiLo Styles
    int n = format.getParent().getNumSeriesPerData();
    for ( int x = 0; x < format.getParent().getNumSeries(); x += n ) {
      String s = prefix + "series" + (x/n + 1);

      // Unlike the open-close format, the style keys sit directly under the series name, for
      // example "series1." rather than "series1.hilo.".
      PropertyLoadFactory.load(prop, format.getHiloStyle(x/n), s + ".");
    }

  }
}
