/*
 * Reads the 100Percent flag of an area chart format under the given name prefix and applies it,
 * passing the format's current value to the converter as the fallback.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAreaChartFormat;
import com.klg.jclass.util.JCTypeConverter;

public class JCAreaChartFormatPropertyLoad implements PropertyLoadModel {

  protected JCAreaChartFormat format = null;

  public void setSource(Object o) {
    if (o instanceof JCAreaChartFormat) {
      format = (JCAreaChartFormat) o;
    }
  }

  public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException {

    String pval;

    if (format == null) {
      System.out.println ("FAILURE: No area format set");
      return;
    }

    pval = prop.getProperty(name + "100Percent");
    format.set100Percent(JCTypeConverter.toBoolean(pval, format.is100Percent()));
  }
}
