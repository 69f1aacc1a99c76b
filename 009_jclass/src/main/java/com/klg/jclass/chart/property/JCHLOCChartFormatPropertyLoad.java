package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHLOCChartFormat;
import com.klg.jclass.util.JCTypeConverter;

/**
 * This class provides external mapping for loading the properties of the
 * JCHLOCChartFormat objects.  Best to be used with PropertyLoadFactory.
 * @see PropertyLoadFactory
 */

public class JCHLOCChartFormatPropertyLoad implements PropertyLoadModel {

  protected JCHLOCChartFormat format = null;

  @Override
  public void setSource(Object o) {
    if ( o instanceof JCHLOCChartFormat )
      format = (JCHLOCChartFormat) o;
  }

  @Override
  public void loadProperties(PropertyAccessModel prop, String prefix) throws DataFileException {

    if ( format == null ) {
      System.out.println("FAILURE: No HLOC format set");
      return;
    }

    // HiLo Styles
    int n = format.getParent().getNumSeriesPerData();
    for ( int x = 0; x < format.getParent().getNumSeries(); x += n ) {
      String s = prefix + "series" + (x/n + 1);

      PropertyLoadFactory.load(prop, format.getHiloStyle(x/n), s + ".hilo.");

      // Tick Size
      String pval = prop.getProperty(s + ".tickSize");
      format.setTickSize(x/n, JCTypeConverter.toInt(pval, format.getTickSize(x/n)));
    }

    // Showing open
    String pval = prop.getProperty(prefix + "showingOpen");
    format.setShowingOpen(JCTypeConverter.toBoolean(pval, format.isShowingOpen()));

    // Showing close
    pval = prop.getProperty(prefix + "showingClose");
    format.setShowingClose(JCTypeConverter.toBoolean(pval, format.isShowingClose()));

    // Open close full width
    pval = prop.getProperty(prefix + "openCloseFullWidth");
    format.setOpenCloseFullWidth(JCTypeConverter.toBoolean(pval, format.isOpenCloseFullWidth()));

  }
}
