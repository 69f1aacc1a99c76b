package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

@SuppressWarnings("removal")
/**<p>Implementatin of the PropertyLoadModel. This loads the properties for the pie chart format and any objects that
reside within it.</p>*/
public class JCPieChartFormatPropertyLoad implements PropertyLoadModel {
  protected JCPieChartFormat format = null;

  /**
   *  Initializes the subject of this adapter.
   *  @param o The object to be loaded.
   **/
  public void setSource(Object o)  {
    if (o instanceof JCPieChartFormat)
      format = (JCPieChartFormat) o;
  }

  /**
   *  Loads the subject of this adapter.
   *  @param prop A pointer to the data that needs to be loaded.
   *  @param name The name to be associated with loaded data.
   **/
  public void loadProperties(PropertyAccessModel prop, String name)
    throws JCIOException {

    // With no format set, nothing is loaded and the format is left as it was.
    if (format == null) {
      System.out.println("FAILURE: No pie format set");
      return;
    }

    String pval;

    // The current value is passed as the converter's fallback. Each setter is therefore called on
    // every load, and it receives the existing value whenever the converter falls back.
    pval = prop.getProperty(name+"minSlices");
    format.setMinSlices(JCTypeConverter.toInt(pval, format.getMinSlices()));

    pval = prop.getProperty(name+"explodeOffset");
    format.setExplodeOffset(JCTypeConverter.toInt(pval, format.getExplodeOffset()));

    // The strings and values tables are reused for sortOrder below, so each pair must be
    // reassigned before its own key is read.
    int[] values = JCChartEnumMappings.thresholdMethod_values;
    String[] strings = JCChartEnumMappings.thresholdMethod_strings;
    pval = prop.getProperty(name+"thresholdMethod");
    format.setThresholdMethod(JCTypeConverter.toEnum(pval, "thresholdMethod", strings, values, format.getThresholdMethod()));

    pval = prop.getProperty(name+"thresholdValue");
    format.setThresholdValue(JCTypeConverter.toDouble(pval, format.getThresholdValue()));

    strings = JCChartEnumMappings.sortOrder_strings;
    values = JCChartEnumMappings.sortOrder_values;
    pval = prop.getProperty(name+"sortOrder");
    format.setSortOrder(JCTypeConverter.toEnum(pval, "sortOrder", strings, values, format.getSortOrder()));

    pval = prop.getProperty(name+"startAngle");
    format.setStartAngle(JCTypeConverter.toDouble(pval, format.getStartAngle()));

    // The label is set only when the key is present, so an absent key leaves the current label in
    // place.
    pval = prop.getProperty(name+"other.label");
    if (pval != null)
      format.setOtherLabel(pval);
    // The other-slice style gets a loader chosen by its runtime class and reads keys under
    // "other.". For example, name "pie." gives keys starting with "pie.other.".
    PropertyLoadFactory.load(prop, format.getOtherStyle(), name+"other.");

    return;
  }

}
