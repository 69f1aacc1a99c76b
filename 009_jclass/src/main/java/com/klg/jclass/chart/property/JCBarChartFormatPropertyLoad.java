/*
 * Reads the 100Percent, clusterWidth and clusterOverlap settings, each keyed by name plus the
 * setting name, into the JCBarChartFormat given to setSource. The format's current value is passed
 * as the fallback for each conversion. If no format was set, it prints a failure and changes
 * nothing.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.util.JCTypeConverter;

/**
 * This is the internal property persistence class associated with 
 * JCBarChartFormat.load() method. It should be called by the API
 * JCBarChartFormat.load() method.
 * @see JCBarChartFormat 
 */
public class JCBarChartFormatPropertyLoad implements PropertyLoadModel {
  
  protected JCBarChartFormat format = null;
  
  public JCBarChartFormatPropertyLoad() {
  }
  
  /**
   * Objects other than a JCBarChartFormat are ignored, so the previously set format remains.
   */
  public void setSource(Object o) { 
    if (o instanceof JCBarChartFormat) {
      this.format = (JCBarChartFormat)o;
    }
  }

  public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException  {
    if (format == null) {
      System.out.println("FAILURE: No bar format set");
      return;
    }

    String pval = prop.getProperty(name+"100Percent");
    format.set100Percent(JCTypeConverter.toBoolean(pval, format.is100Percent()));
    
    pval = prop.getProperty(name+"clusterWidth");
    format.setClusterWidth(JCTypeConverter.toInt(pval, format.getClusterWidth()));
    
    pval = prop.getProperty(name+"clusterOverlap");
    format.setClusterOverlap(JCTypeConverter.toInt(pval, format.getClusterOverlap()));
 
  }

}
