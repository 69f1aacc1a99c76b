/*
 * Restores a bar chart format's four settings from property entries under a prefix, looking up
 * each key in turn.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * Load the properties for the JCBarChartFormat object from a file.
 */
public class JCBarChartFormatPropertyLoad implements PropertyLoadModel
{
	/**
	 * Set only when setSource receives a JCBarChartFormat; any other object leaves it unchanged.
	 */
	protected JCBarChartFormat format = null;
	
	public void setSource(Object o)
	{
		if (o instanceof JCBarChartFormat)
		{
			format = (JCBarChartFormat)o;
		}
	}

	public void loadProperties(PropertyAccessModel prop, String prefix)
		throws JCIOException
	{
		if (format == null)
		{
			System.out.println("FAILURE: No bar format set");
			return;
		}

		String pval;

		pval = prop.getProperty(prefix + "100Percent");
		// Each converter is given the format's current value as its fallback, and its result goes
		// straight to the matching setter.
		format.set100Percent(JCTypeConverter.toBoolean(pval,
			format.is100Percent()));

		pval = prop.getProperty(prefix + "clusterWidth");
		format.setClusterWidth(JCTypeConverter.toInt(pval,
			format.getClusterWidth()));

		pval = prop.getProperty(prefix + "clusterOverlap");
		format.setClusterOverlap(JCTypeConverter.toInt(pval,
			format.getClusterOverlap()));

		String[] strings = JCChartEnumMappings.outlineStyle_strings;
		int[] values = JCChartEnumMappings.outlineStyle_values;
		pval = prop.getProperty(prefix + "outlineStyle");
		// Outline style names map through outlineStyle_values, the same tables the saver uses.
		format.setOutlineStyle(JCTypeConverter.toEnum(pval, "outlineStyle",
			strings, values, format.getOutlineStyle()));
	}
}
