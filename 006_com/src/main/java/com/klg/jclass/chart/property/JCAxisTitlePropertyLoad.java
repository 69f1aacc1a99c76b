/*
 * Loads an axis title's settings: the superclass's text properties first, then an optional
 * placement key read as a name from the legend anchor table.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

public class JCAxisTitlePropertyLoad extends ChartTextPropertyLoad {

	protected JCAxisTitle title = null;

	public void setSource (Object o) {
		super.setSource (o);
		if (o instanceof JCAxisTitle) title = (JCAxisTitle) o;
	}
	
	public void loadProperties (PropertyAccessModel prop, String name) throws JCIOException {
		super.loadProperties (prop, name);
		if (title == null) {System.out.println ("FAILURE: No axis title set"); return;}

		String[] strings = JCLegendEnumMappings.anchor_strings;
		int[]    values  = JCLegendEnumMappings.anchor_values;

		String pval = prop.getProperty(name + "placement");
		// Placement changes only when the key is present, with the current placement as the
		// fallback.
		if (pval != null) title.setPlacement (JCTypeConverter.toEnum (pval, "Placement", strings, values, title.getPlacement ()));
	}
}
