/*
 * Writes a bar chart format as a "bar-format" block that holds only those of its four settings
 * that differ from a default format. setSource and setDefault fill the two fields. checkProperties
 * decides whether anything is written at all, and saveProperties repeats the same per-field
 * comparisons to choose which entries go inside.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 * Save the properties for the JCBarChartFormat object to a file.
 */
public class JCBarChartFormatPropertySave implements PropertySaveModel
{
	/**
	 * Format being saved; set only when setSource receives a JCBarChartFormat.
	 */
	protected JCBarChartFormat format = null;
	/**
	 * Reference format that each setting is compared against.
	 */
	protected JCBarChartFormat defaultFormat = null;
	
	public void setSource(Object o)
	{
		if (o instanceof JCBarChartFormat)
		{
			format = (JCBarChartFormat)o;
		}
	}

	public void setDefault(Object def)
	{
		if (def instanceof JCBarChartFormat)
		{
			defaultFormat = (JCBarChartFormat)def;
		}
	}

	public boolean checkProperties(PropertyPersistorModel prop)
	{
		// Both objects must be set; then any one of 100Percent, clusterWidth, clusterOverlap or
		// outlineStyle differing is enough. Example: when only clusterWidth differs, this returns
		// true and the block holds just clusterWidth.
		return ((format != null) && (defaultFormat != null) && ((format.is100Percent() != defaultFormat.is100Percent()) ||
			(format.getClusterWidth() != defaultFormat.getClusterWidth()) ||
			(format.getClusterOverlap() != defaultFormat.getClusterOverlap()) ||
			(format.getOutlineStyle() != defaultFormat.getOutlineStyle())));
	}

	public void saveProperties(PropertyPersistorModel prop, String prefix, int tab)
		throws JCIOException
	{
		// Without both objects a message is printed and nothing is written.
		if ((format == null) || (defaultFormat == null))
		{
			System.out.println("FAILURE: No bar format set");
			return;
		}

		// Returning here avoids opening a block that would stay empty.
		if (checkProperties(prop) == false)
			return;

		int newTab = prop.writeBegin("bar-format", tab);

		String percentName = "100Percent";
		// XML output names the flag "percent100"; other formats use "100Percent".
		if (prop.getType().equals("XML"))
			percentName = "percent100";

		if (format.is100Percent() != defaultFormat.is100Percent())
			prop.writeProperty(prefix, percentName, newTab,
				format.is100Percent());

		if (format.getClusterWidth() != defaultFormat.getClusterWidth())
		{
			prop.writeProperty(prefix, "clusterWidth", newTab,
				new Integer(format.getClusterWidth()));
		}

		if (format.getClusterOverlap() != defaultFormat.getClusterOverlap())
		{
			prop.writeProperty(prefix, "clusterOverlap", newTab,
				new Integer(format.getClusterOverlap()));
		}

		String[] strings = JCChartEnumMappings.outlineStyle_strings;
		int[] values = JCChartEnumMappings.outlineStyle_values;
		// Outline style is written by name, mapped through outlineStyle_values.
		if (format.getOutlineStyle() != defaultFormat.getOutlineStyle())
		{
			prop.writeProperty(prefix, "outlineStyle", newTab,
				JCTypeConverter.fromEnum(format.getOutlineStyle(), strings,
					values));
		}

		// Closes the block at the outer tab.
		prop.writeEnd(null, tab, true, false);
	}
}
