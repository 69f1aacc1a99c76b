/*
 * Writes an axis title as an "axis-title" block that holds its placement and the inherited text
 * properties, and skips the block when nothing differs from the default.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * Save the properties for the JCAxisTitle object to a file.
 */
public class JCAxisTitlePropertySave extends ChartTextPropertySave
{
	protected JCAxisTitle title = null;
	protected JCAxisTitle defaultTitle = null;

	public void setSource(Object o)
	{
		super.setSource(o);
		if (o instanceof JCAxisTitle)
		{
			title = (JCAxisTitle)o;
		}
	}

	public void setDefault(Object def)
	{
		super.setDefault(def);
		if (def instanceof JCAxisTitle)
		{
			defaultTitle = (JCAxisTitle)def;
		}
	}

	public boolean checkProperties(PropertyPersistorModel prop)
	{
		// Both title and default must be set. After that, a non-default placement or any inherited
		// text difference is enough.
		return ((title != null) && 
			(defaultTitle != null) && 
			(
				(!title.getPlacementIsDefault()) 
				|| super.checkProperties(prop)));
	}

	public void saveProperties(PropertyPersistorModel prop, String prefix, int tab)
		throws JCIOException
	{
		if ((title == null) || (defaultTitle == null))
		{
			System.out.println("FAILURE: No axis title set");
			return;
		}

		// Returning before writeBegin means an unchanged title leaves no empty block behind.
		if (checkProperties(prop) == false)
			return;

		int newTab = prop.writeBegin("axis-title", tab);

		String[] strings = JCLegendEnumMappings.anchor_strings;
		int[] values = JCLegendEnumMappings.anchor_values;
		if (!title.getPlacementIsDefault())
			prop.writeProperty(prefix, "placement", newTab,
				JCTypeConverter.fromEnum(title.getPlacement(), strings, values));

		// Inherited text properties are written after the placement, at the outer tab rather than
		// newTab.
		super.saveProperties(prop, prefix, tab);

		prop.writeEnd("axis-title", tab, true, false);
	}
}
