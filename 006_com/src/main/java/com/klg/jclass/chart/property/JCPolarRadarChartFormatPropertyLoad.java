package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCPolarRadarChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

@SuppressWarnings("removal")
/**<p>Implemenation of the PropertyLoadModel, designed to load the properties for the JCPolarRadarChartFormat and any
objects within it.</p>*/
public class JCPolarRadarChartFormatPropertyLoad implements PropertyLoadModel {
  protected JCPolarRadarChartFormat format = null;

  /**
   *  Initializes the subject of this adapter.
   *  @param o The object to be loaded.
   **/
  public void setSource(Object o)  {
    if (o instanceof JCPolarRadarChartFormat)
      format = (JCPolarRadarChartFormat) o;
  }

  /**
   *  Loads the subject of this adapter.
   *  @param prop A pointer to the data that needs to be loaded.
   *  @param name The name to be associated with loaded data.
   **/
  public void loadProperties(PropertyAccessModel prop, String name)
    throws JCIOException {

    // With no format set, nothing is loaded.
    if (format == null) {
      System.out.println("FAILURE: No Polar/Radar chart format set");
      return;
    }

    String pval;

    pval = prop.getProperty(name+"yAxisAngle");
    // Only index 1 is read and written for yAxisAngle and originBase. Each key maps to that single
    // index.
    format.setYAxisAngle(1, JCTypeConverter.toDouble(pval, format.getYAxisAngle(1)));

    pval = prop.getProperty(name+"originBase");
    format.setOriginBase(1, JCTypeConverter.toDouble(pval, format.getOriginBase(1)));

    pval = prop.getProperty(name+"radarCircularGrid");
    // The boolean flags also fall back to their current values. The setter is still called on
    // every load.
    format.setRadarCircularGrid(JCTypeConverter.toBoolean(pval, format.isRadarCircularGrid()));

    pval = prop.getProperty(name+"halfRange");
    format.setHalfRange(JCTypeConverter.toBoolean(pval, format.isHalfRange()));

    return;
  }

}
