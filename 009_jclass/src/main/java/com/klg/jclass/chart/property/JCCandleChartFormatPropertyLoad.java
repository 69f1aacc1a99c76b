package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.util.JCTypeConverter;

/**
This is the internal property persistence class associated with the 
JCCandleChartFormat.load() method. It should be called by the APIs
JCCandleChartFormat.load() method.
@see JCCandleChartFormat
*/
public class JCCandleChartFormatPropertyLoad implements PropertyLoadModel {

  protected JCCandleChartFormat format;
  
  public JCCandleChartFormatPropertyLoad() { 
    this.format = null;
  }

  public void setSource(Object o) { 
    if (o instanceof JCCandleChartFormat) {
      this.format = (JCCandleChartFormat)o;
    }
  }
  
  /**
   This method loads all of the properties associated with this object from 
   the property persistence model.
   <P>
   @param prop The property persistence model from which the values are 
          loaded.
   @param name The name of the object associated with this property.
   @see PropertyLoadModel#loadProperties(PropertyAccessModel, String)
   @see PropertySaveModel
   */
  public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException
    {
    if (format == null) {
      System.out.println("FAILURE: No candle format set");
      return;
    }
    // Series come in groups of n per data point, and the styles are indexed per group. With n = 4
    // and 8 series, groups 0 and 1 load from prefixes "series1" and "series2".
    int n = format.getParent().getNumSeriesPerData();
    for(int i=0; i<format.getParent().getNumSeries(); i+=n) {
      String prefix = name+"series"+(i/n+1);
      PropertyLoadFactory.load(prop, format.getCandleOutlineStyle(i/n), prefix+".outline.");
      PropertyLoadFactory.load(prop, format.getRisingCandleStyle(i/n), prefix+".rising.");
      PropertyLoadFactory.load(prop, format.getFallingCandleStyle(i/n), prefix+".falling.");
      PropertyLoadFactory.load(prop, format.getHiloStyle(i/n), prefix+".hilo.");
    }
    
    // The complex flag is read after the per-series styles; the current value is the default when
    // the key is missing.
    String pval = prop.getProperty(name+"complex");
    format.setComplex(JCTypeConverter.toBoolean(pval, format.isComplex()));
    
  }
}
