/*
 * Reads prefixed properties from a property source into a pie chart format, then into the format's
 * "other" slice style. setSource must first supply a JCPieChartFormat; otherwise loadProperties
 * prints a failure and returns. Each numeric or enum setting passes the format's current value to
 * the converter as its fallback. The keys used match those written by
 * JCPieChartFormatPropertySave.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.JCTypeConverter;

public class JCPieChartFormatPropertyLoad implements PropertyLoadModel {

    /**
     * Format being loaded; only setSource assigns it.
     */
    protected JCPieChartFormat format = null;

    @Override
    public void loadProperties(PropertyAccessModel pam, String prefix) {
        if (format == null) {
            System.out.println("FAILURE: No pie format set");
            return;
        }

        String s = pam.getProperty(prefix + "minSlices");
        format.setMinSlices(JCTypeConverter.toInt(s, format.getMinSlices()));

        s = pam.getProperty(prefix + "explodeOffset");
        format.setExplodeOffset(JCTypeConverter.toInt(s, format.getExplodeOffset()));

        s = pam.getProperty(prefix + "thresholdMethod");
        // The value is parsed against the thresholdMethod name and value tables, with the current
        // method as the fallback.
        format.setThresholdMethod(JCTypeConverter.toEnum(s, 
                                                         "thresholdMethod", 
                                                         JCChartEnumMappings.thresholdMethod_strings, 
                                                         JCChartEnumMappings.thresholdMethod_values, 
                                                         format.getThresholdMethod()));

        s = pam.getProperty(prefix + "thresholdValue");
        format.setThresholdValue(JCTypeConverter.toDouble(s, format.getThresholdValue()));

        s = pam.getProperty(prefix + "sortOrder");
        format.setSortOrder(JCTypeConverter.toEnum(s, "sortOrder", 
                                                   JCChartEnumMappings.sortOrder_strings, 
                                                   JCChartEnumMappings.sortOrder_values, 
                                                   format.getSortOrder()));

        s = pam.getProperty(prefix + "startAngle");
        format.setStartAngle(JCTypeConverter.toDouble(s, format.getStartAngle()));

        // The label is replaced only when the key is present, so a missing key keeps the current
        // label.
        s = pam.getProperty(prefix + "other.label");
        if (s != null) {
            format.setOtherLabel(s);
        }

        // PropertyLoadFactory returns without doing anything when the other style is null.
        // Otherwise it looks in this package for a class named after the style's runtime class, or
        // one of its superclasses, followed by "PropertyLoad". Its keys take the form prefix +
        // "other." + property name.
        PropertyLoadFactory.load(pam, format.getOtherStyle(), prefix + "other.");
    }

    @Override
    public void setSource(Object source) {
        // Sources that are not a JCPieChartFormat are ignored.
        if (source instanceof JCPieChartFormat) {
            format = (JCPieChartFormat)source;
        }
    }
}
