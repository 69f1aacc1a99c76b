/*
 * Writes a JCLineStyle as a line-style block, comparing it with a reference style so that pattern,
 * width, join and cap appear only when they differ. Color is written unconditionally.
 * checkProperties returns true in every case, and saveProperties does not consult it. Both
 * setSource and setDefault must receive JCLineStyle objects, or saving only prints a failure
 * message.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCLineStylePropertySave implements PropertySaveModel {
    protected JCLineStyle style = null;
    protected JCLineStyle defaultStyle = null;

    public void setSource(Object o) {
	if (o instanceof JCLineStyle)
	    style = (JCLineStyle)o;
    }
    public void setDefault(Object def) {
	if (def instanceof JCLineStyle)
	    defaultStyle = (JCLineStyle)def;
    }
    public boolean checkProperties(PropertyPersistorModel p) {
	return true;
    }
    public void saveProperties(PropertyPersistorModel p, String prefix, int tab) {
	if (style == null || defaultStyle == null) {
	    System.out.println("FAILURE: No line style set");
	    return;
	}
	int indent = p.writeBegin("line-style", tab);

	String[] strings;
	int[] values;

	// Unlike the fields below, color is written even when it matches the default, so a saved style
	// always carries its color.
	p.writeProperty(prefix, "color", indent, JCSwingTypeConverter.fromColor(style.getColor()));

	strings = JCChartEnumMappings.linePattern_strings;
	values = JCChartEnumMappings.linePattern_values;
	if (style.getPattern() != defaultStyle.getPattern())
	    p.writeProperty(prefix, "pattern", indent, 
			    JCTypeConverter.fromEnum(style.getPattern(), strings, values));
	// Width is a plain int written boxed; pattern, join and cap are turned into names through
	// their enum mapping tables.
	if (style.getWidth() != defaultStyle.getWidth())
	    p.writeProperty(prefix, "width", indent, new Integer(style.getWidth()));
	strings = JCChartEnumMappings.lineJoin_strings;
	values = JCChartEnumMappings.lineJoin_values;
	if (style.getJoin() != defaultStyle.getJoin())
	    p.writeProperty(prefix, "join", indent, 
			    JCTypeConverter.fromEnum(style.getJoin(), strings, values));
	strings = JCChartEnumMappings.lineCap_strings;
	values = JCChartEnumMappings.lineCap_values;
	if (style.getCap() != defaultStyle.getCap())
	    p.writeProperty(prefix, "cap", indent, 
			    JCTypeConverter.fromEnum(style.getCap(), strings, values));

	p.writeEnd(null, tab, true, false);
    }
}
