/*
 * Reads an axis title's placement from a property source after the superclass has loaded the
 * inherited text properties.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * Load the properties for the JCAxisTitle object from a file.
 */
public class JCAxisTitlePropertyLoad extends ChartTextPropertyLoad
{
	/**
	 * Set by setSource only when it is given a JCAxisTitle.
	 */
	protected JCAxisTitle title = null;

	public void setSource(Object o)
	{
		super.setSource(o);
		if (o instanceof JCAxisTitle)
		{
			title = (JCAxisTitle)o;
		}
	}

	public void loadProperties(PropertyAccessModel prop, String prefix)
		throws JCIOException
	{
		// Inherited text properties load before the null check, so they are applied even when no
		// title is set.
		super.loadProperties(prop, prefix);
		if (title == null)
		{
			System.out.println("FAILURE: No axis title set");
			return;
		}

		String[] strings = JCLegendEnumMappings.anchor_strings;
		int[] values = JCLegendEnumMappings.anchor_values;
		String pval = prop.getProperty(prefix + "placement");
		// Placement changes only when the key exists. The current placement is passed to toEnum as
		// its fallback, using the same anchor tables the saver writes with.
		if (pval != null)
			title.setPlacement(JCTypeConverter.toEnum(pval, "Placement",
				strings, values, title.getPlacement()));
	}
}
