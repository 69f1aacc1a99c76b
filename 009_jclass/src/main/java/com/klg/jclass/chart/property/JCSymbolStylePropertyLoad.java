/*
 * Reads symbol style settings under a prefix into the JCSymbolStyle set through setSource. Color
 * and shape each have a fallback key that is used only when the named key is absent. colorIndex
 * picks from JCStyle's default colors, and symbolIndex picks a position in the shape value table.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCSymbolStylePropertyLoad implements PropertyLoadModel {
    protected JCSymbolStyle style = null;

    public void setSource(Object o) {
	if (o instanceof JCSymbolStyle)
	    style = (JCSymbolStyle)o;
    }
    public void loadProperties(PropertyAccessModel p, String prefix) throws DataFileException {
	if (style == null) {
	    System.out.println("FAILURE: No symbol style set");
	    return;
	}
	String pval;
	pval = p.getProperty(prefix + "color");
	if (pval != null)
	    style.setColor(JCSwingTypeConverter.toColor(pval, style.getColor()));
	else {
	    pval = p.getProperty(prefix + "colorIndex");
	    if (pval != null) {
		// With the current index as the default, a value equal to it changes nothing.
		int i = JCTypeConverter.toInt(pval, style.getColorIndex());
		if (i != style.getColorIndex()) 
		    style.setColor(JCStyle.getDefaultColors()[i]);
	    }
	}
	String[] strings;
	int[] values;
	strings = JCChartEnumMappings.shape_strings;
	values = JCChartEnumMappings.shape_values;
	pval = p.getProperty(prefix + "shape");
	if (pval != null) {
	    style.setShape(JCTypeConverter.toEnum(pval, "shape",
						  strings, values, 
						  style.getShape()));
	}
	else {
	    pval = p.getProperty(prefix + "symbolIndex");
	    if (pval != null) {
		// A default of -1 fails the i >= 0 test. An index such as 2 selects shape_values[2], which
		// is applied only if it differs from the current shape.
		int i = JCTypeConverter.toInt(pval, -1);
		if (i >= 0 && values[i] != style.getShape()) 
		    style.setShape(values[i]);
	    }
	}

	// Size is read last and passes the current size as the converter default.
	pval = p.getProperty(prefix + "size");
	style.setSize(JCTypeConverter.toInt(pval, style.getSize()));
    }
}
