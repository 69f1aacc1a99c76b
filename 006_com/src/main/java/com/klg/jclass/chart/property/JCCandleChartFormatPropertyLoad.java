/*
 * Copies stored settings into a candle chart format. For each data group it hands the outline,
 * rising, falling and hi-lo styles to the load factory under a per-group prefix, and then it reads
 * the complex flag. setSource must supply a JCCandleChartFormat before loadProperties runs.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the properties of a candle chart format.
 */
public class JCCandleChartFormatPropertyLoad implements PropertyLoadModel {
      protected JCCandleChartFormat format = null;

    /**
    * Use properties in source.
    */

    public void setSource(Object o) {
        // Any other type is ignored and format keeps its old value, which may be null.
        if (o instanceof JCCandleChartFormat)
            this.format = (JCCandleChartFormat)o;
    }


    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
    {
      String pval,prefix;
      int i, n;

      if (format == null) {
          System.out.println("FAILURE: No candle format set");
          return;
      }

      // The loop steps i by n, the number of series per data group, so each group is visited once
      // and i/n is its index; e.g. with n=4 and 8 series the prefixes are series1 and series2.
      n = format.getParent().getNumSeriesPerData();
      for (i = 0; i < format.getParent().getNumSeries(); ) {
        prefix = name + "series" + (i/n + 1);

        PropertyLoadFactory.load(prop, format.getCandleOutlineStyle(i/n), prefix + ".outline.");
        PropertyLoadFactory.load(prop, format.getRisingCandleStyle(i/n), prefix + ".rising.");
        PropertyLoadFactory.load(prop, format.getFallingCandleStyle(i/n), prefix + ".falling.");
        PropertyLoadFactory.load(prop, format.getHiloStyle(i/n), prefix + ".hilo.");

        i += n;
      }

      pval = prop.getProperty(name + "complex" );
      // The current setting is passed as the fallback for a missing or unreadable value.
      format.setComplex(JCTypeConverter.toBoolean(pval, format.isComplex()));
    }
}
