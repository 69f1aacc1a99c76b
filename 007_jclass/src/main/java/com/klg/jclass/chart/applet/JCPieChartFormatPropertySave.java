/*
 * Writes each pie format setting that differs from a default format, then hands the "other" slice
 * style to PropertySaveFactory under the "other." prefix. Both setSource and setDefault must first
 * receive JCPieChartFormat instances; otherwise nothing is written. Integers and doubles are
 * written boxed, enums as names from the chart mapping tables, and the label as a string. These
 * keys are the ones JCPieChartFormatPropertyLoad reads back.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.JCTypeConverter;

public class JCPieChartFormatPropertySave implements PropertySaveModel {

    /**
     * Format whose settings are saved; only setSource assigns it.
     */
    protected JCPieChartFormat format = null;

    /**
     * Baseline format; settings equal to its values are left out.
     */
    protected JCPieChartFormat defaultFormat = null;

    @Override
    public void saveProperties(PropertyPersistorModel persistor, String prefix) {
        if (format == null || defaultFormat == null) {
            System.out.println("FAILURE: No pie format set");
            return;
        }

        if (format.getMinSlices() != defaultFormat.getMinSlices()) {
            persistor.writeProperty(prefix + "minSlices", new Integer(format.getMinSlices()));
        }

        if (format.getExplodeOffset() != defaultFormat.getExplodeOffset()) {
            persistor.writeProperty(prefix + "explodeOffset", new Integer(format.getExplodeOffset()));
        }

        if (format.getThresholdMethod() != defaultFormat.getThresholdMethod()) {
            persistor.writeProperty(prefix + "thresholdMethod", 
                                    JCTypeConverter.fromEnum(format.getThresholdMethod(), 
                                                            JCChartEnumMappings.thresholdMethod_strings, 
                                                            JCChartEnumMappings.thresholdMethod_values));
        }

        // Exact double inequality is used, so any difference is written, however small. A NaN
        // value is always written, because NaN != NaN is true.
        if (format.getThresholdValue() != defaultFormat.getThresholdValue()) {
            persistor.writeProperty(prefix + "thresholdValue", new Double(format.getThresholdValue()));
        }

        if (format.getSortOrder() != defaultFormat.getSortOrder()) {
            persistor.writeProperty(prefix + "sortOrder", 
                                    JCTypeConverter.fromEnum(format.getSortOrder(), 
                                                            JCChartEnumMappings.sortOrder_strings, 
                                                            JCChartEnumMappings.sortOrder_values));
        }

        if (format.getStartAngle() != defaultFormat.getStartAngle()) {
            persistor.writeProperty(prefix + "startAngle", new Double(format.getStartAngle()));
        }

        // This is a null-aware comparison: two null labels count as equal, and otherwise equals
        // decides. For example, "Other" against a null default label is written.
        if (format.getOtherLabel() == null ? defaultFormat.getOtherLabel() != null
                : !format.getOtherLabel().equals(defaultFormat.getOtherLabel())) {
            persistor.writeProperty(prefix + "other.label", format.getOtherLabel());
        }

        // The source's and the default's other styles are passed together, so the nested style
        // also writes only the settings that differ.
        PropertySaveFactory.save(persistor, format.getOtherStyle(), defaultFormat.getOtherStyle(), 
                                 prefix + "other.");
    }

    @Override
    public void setDefault(Object o) {
        // Arguments that are not a JCPieChartFormat are ignored.
        if (o instanceof JCPieChartFormat) {
            defaultFormat = (JCPieChartFormat)o;
        }
    }

    @Override
    public void setSource(Object o) {
        // Arguments that are not a JCPieChartFormat are ignored.
        if (o instanceof JCPieChartFormat) {
            format = (JCPieChartFormat)o;
        }
    }
}
