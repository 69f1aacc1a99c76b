/*
 * Reads line style settings under a prefix and applies them to the JCLineStyle given to setSource.
 * Each numeric or enum value is converted with the style's current setting passed as the converter
 * default.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCLineStylePropertyLoad implements PropertyLoadModel {
    protected JCLineStyle style = null;

    public void setSource(Object o) {
	if (o instanceof JCLineStyle)
	    style = (JCLineStyle)o;
    }
    public void loadProperties(PropertyAccessModel p, String prefix) throws DataFileException {
	if (style == null) {
	    System.out.println("FAILURE: No line style set");
	    return;
	}
	String pval;
	// An explicit color key takes precedence, and colorIndex is consulted only when no color key
	// is present.
	pval = p.getProperty(prefix + "color");
	if (pval != null)
	    style.setColor(JCSwingTypeConverter.toColor(pval, style.getColor()));
	else {
	    pval = p.getProperty(prefix + "colorIndex");
	    if (pval != null) {
		// A default of -1 fails the range test. With five default colors, for example, index 4 is
		// applied, while 5, -1 or an index equal to the current color index leaves the color
		// alone.
		int i = JCTypeConverter.toInt(pval, -1);
		if (i != style.getColorIndex() && i >= 0 && i < JCStyle.getDefaultColors().length) 
		    style.setColor(JCStyle.getDefaultColors()[i]);
	    }
	}
	String[] strings;
	int[] values;
	strings = JCChartEnumMappings.linePattern_strings;
	values = JCChartEnumMappings.linePattern_values;
	pval = p.getProperty(prefix + "pattern");
	style.setPattern(JCTypeConverter.toEnum(pval, "linePattern", 
						strings, values, 
						style.getPattern()));
	pval = p.getProperty(prefix + "width");
	style.setWidth(JCTypeConverter.toInt(pval, style.getWidth()));
	strings = JCChartEnumMappings.lineJoin_strings;
	values = JCChartEnumMappings.lineJoin_values;
	pval = p.getProperty(prefix + "join");
	style.setJoin(JCTypeConverter.toEnum(pval, "join", 
					     strings, values, 
					     style.getJoin()));
	strings = JCChartEnumMappings.lineCap_strings;
	values = JCChartEnumMappings.lineCap_values;
	pval = p.getProperty(prefix + "cap");
	style.setCap(JCTypeConverter.toEnum(pval, "cap", 
					     strings, values, 
					     style.getCap()));
    }
}
