/*
 * Writes a JCSymbolStyle as a symbol-style block. Color is written every time and shape whenever
 * it maps to a name, while size appears only when it differs from the reference style.
 * checkProperties returns true unconditionally.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCSymbolStylePropertySave implements PropertySaveModel {
    protected JCSymbolStyle style = null;
    protected JCSymbolStyle defaultStyle = null;

    public void setSource(Object o) {
	if (o instanceof JCSymbolStyle)
	    style = (JCSymbolStyle)o;
    }
    public void setDefault(Object def) {
	if (def instanceof JCSymbolStyle)
	    defaultStyle = (JCSymbolStyle)def;
    }
    public boolean checkProperties(PropertyPersistorModel p) {
	return true;
    }
    public void saveProperties(PropertyPersistorModel p, String prefix, int tab) {
	if (style == null || defaultStyle == null) {
	    System.out.println("FAILURE: No symbol style set");
	    return;
	}
	int indent = p.writeBegin("symbol-style", tab);

	String[] strings;
	int[] values;

	p.writeProperty(prefix, "color", indent, JCSwingTypeConverter.fromColor(style.getColor()));

	strings = JCChartEnumMappings.shape_strings;
	values = JCChartEnumMappings.shape_values;
	// When fromEnum yields null for the current shape, the shape key is left out instead of being
	// written with no value.
	String s = JCTypeConverter.fromEnum(style.getShape(), strings, values);
	if (s != null)
	    p.writeProperty(prefix, "shape", indent, s);

	if (style.getSize() != defaultStyle.getSize())
	    p.writeProperty(prefix, "size", indent, new Integer(style.getSize()));

	p.writeEnd(null, tab, true, false);
    }
}
