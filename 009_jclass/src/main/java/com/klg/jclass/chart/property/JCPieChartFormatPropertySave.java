/*
 * Abstract saver for JCPieChartFormat that writes a pie-format block holding the values that
 * differ from a reference format. checkProperties compares every scalar field, the other-slice
 * label and, through PropertySaveFactory.check, the other-slice style. saveProperties writes
 * nothing when that check finds no change. The scalar fields are written here, while the label and
 * style are left to subclasses through saveOtherProperties. That method receives both the block's
 * tab and the indent returned by writeBegin.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.JCTypeConverter;

public abstract class JCPieChartFormatPropertySave implements PropertySaveModel {
    protected JCPieChartFormat format = null;
    protected JCPieChartFormat defaultFormat = null;

    public void setSource(Object o) {
	if (o instanceof JCPieChartFormat)
	    format = (JCPieChartFormat)o;
    }
    public void setDefault(Object def) {
	if (def instanceof JCPieChartFormat)
	    defaultFormat = (JCPieChartFormat)def;
    }
    public boolean checkProperties(PropertyPersistorModel p) {
	if (format == null || defaultFormat == null)
	    return false;
	
	// Doubles are compared with !=, so any exact difference in thresholdValue or startAngle counts
	// as a change.
	return (format.getMinSlices() != defaultFormat.getMinSlices() ||
		format.getExplodeOffset() != defaultFormat.getExplodeOffset() ||
		format.getThresholdMethod() != defaultFormat.getThresholdMethod() ||
		format.getThresholdValue() != defaultFormat.getThresholdValue() ||
		format.getSortOrder() != defaultFormat.getSortOrder() ||
		format.getStartAngle() != defaultFormat.getStartAngle() ||
		(format.getOtherLabel() == null ? defaultFormat.getOtherLabel() != null : !format.getOtherLabel().equals(defaultFormat.getOtherLabel())) ||
		PropertySaveFactory.check(p,
					  format.getOtherStyle(),
					  defaultFormat.getOtherStyle()));
    }
    public void saveProperties(PropertyPersistorModel p, String prefix, int tab) {
	if (format == null || defaultFormat == null) {
	    System.out.println("FAILURE: No pie format set");
	    return;
	}
	// Because the check includes the other label and style, the block may be opened when only
	// saveOtherProperties has anything to write.
	if (!checkProperties(p))
	    return;

	int indent = p.writeBegin("pie-format", tab);

	if (format.getMinSlices() != defaultFormat.getMinSlices())
	    p.writeProperty(prefix, "minSlices", indent, new Integer(format.getMinSlices()));
	if (format.getExplodeOffset() != defaultFormat.getExplodeOffset())
	    p.writeProperty(prefix, "explodeOffset", indent, new Integer(format.getExplodeOffset()));
	String[] strings;
	int[] values;
	strings = JCChartEnumMappings.thresholdMethod_strings;
	values = JCChartEnumMappings.thresholdMethod_values;
	if (format.getThresholdMethod() != defaultFormat.getThresholdMethod())
	    p.writeProperty(prefix, "thresholdMethod", indent, 
		    JCTypeConverter.fromEnum(format.getThresholdMethod(), strings, values));
	if (format.getThresholdValue() != defaultFormat.getThresholdValue())
	    p.writeProperty(prefix, "thresholdValue", indent, new Double(format.getThresholdValue()));
	strings = JCChartEnumMappings.sortOrder_strings;
	values = JCChartEnumMappings.sortOrder_values;
	if (format.getSortOrder() != defaultFormat.getSortOrder())
	    p.writeProperty(prefix, "sortOrder", indent, 
		    JCTypeConverter.fromEnum(format.getSortOrder(), strings, values));
	if (format.getStartAngle() != defaultFormat.getStartAngle())
	    p.writeProperty(prefix, "startAngle", indent, new Double(format.getStartAngle()));
	
 	// This runs before the closing writeEnd so that subclass output lands inside the pie-format
 	// block.
 	saveOtherProperties(p, prefix, tab, indent);

	p.writeEnd("pie-format", tab, true, false);
    }
    /**
     * tab is the outer level and newtab is the indent from writeBegin, so subclasses can choose
     * how deeply to nest the label and style.
     */
    public abstract void saveOtherProperties(PropertyPersistorModel p, String prefix, int tab, int newtab);
}
