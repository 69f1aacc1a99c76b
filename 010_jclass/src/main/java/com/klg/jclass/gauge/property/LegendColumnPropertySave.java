/*
 * Writes a LegendColumn's maximum item text width, item text alignment and truncate mode to a
 * property persistor, but only the values that differ from a default column. setSource and
 * setDefault must both be given LegendColumn objects first. checkProperties compares the three
 * values, and saveProperties uses it to skip the whole block when nothing has changed. Enum values
 * are written as names through the JCLegendEnumMappings tables.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.LegendColumn;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 * The LegendColumnPropertySave class saves properties for a LegendColumn.
 */
public class LegendColumnPropertySave implements PropertySaveModel
{

protected LegendColumn legendColumn = null;
protected LegendColumn defaultLegendColumn = null;

/**
 * Arguments that are not LegendColumn instances are ignored, leaving any earlier source in place.
 */
public void setSource(Object o)
{
	if(o instanceof LegendColumn)
		legendColumn = (LegendColumn)o;
}

public void setDefault(Object def)
{
	if(def instanceof LegendColumn)
		defaultLegendColumn = (LegendColumn)def;
}

public boolean checkProperties(PropertyPersistorModel prop)
{
	// Without both a source and a default there is nothing to compare, so nothing is reported as
	// worth writing.
	if(legendColumn != null && defaultLegendColumn != null)
	{
		boolean writeProperties = false;
		int maxItemTextWidth = legendColumn.getMaxItemTextWidth();
		int itemTextAlignment = legendColumn.getItemTextAlignment();

		if(maxItemTextWidth != defaultLegendColumn.getMaxItemTextWidth() ||
		   itemTextAlignment != defaultLegendColumn.getItemTextAlignment() ||
		   legendColumn.getTruncateMode() != defaultLegendColumn.getTruncateMode())
		   writeProperties = true;

		return writeProperties;
	}
	return false;
}

public void saveProperties(PropertyPersistorModel prop, String name, int tab)
	throws JCIOException
{
	String strings[];
	int newTab;
	int values[];

	if(legendColumn == null || defaultLegendColumn == null)
	{
		System.out.println("FAILURE: No legendColumn set");
		return;
	}

	// only write properties that differ from the default
	if(!checkProperties(prop))
		return;

	newTab = prop.writeBegin("legend-column", tab);
	// The helper object must be null or an Integer; a column number, when given, is written even
	// though it is not compared against the default.
	Integer columnNumber = (Integer)prop.getHelperObject();
	if(columnNumber != null)
		prop.writeProperty(name, "column", newTab, columnNumber);

	int maxItemTextWidth = legendColumn.getMaxItemTextWidth();
	if(maxItemTextWidth != defaultLegendColumn.getMaxItemTextWidth())
		prop.writeProperty(name, "maxItemTextWidth", newTab,
		                   new Integer(maxItemTextWidth));

	strings = JCLegendEnumMappings.align_strings;
	values = JCLegendEnumMappings.align_values;
	int itemTextAlignment = legendColumn.getItemTextAlignment();
	if(itemTextAlignment != defaultLegendColumn.getItemTextAlignment())
		prop.writeProperty(name, "itemTextAlignment", newTab,
		                   JCTypeConverter.fromEnum(itemTextAlignment, strings, values));

	strings = JCLegendEnumMappings.truncate_mode_strings;
	values = JCLegendEnumMappings.truncate_mode_values;
	int truncateMode = legendColumn.getTruncateMode();
	if(truncateMode != defaultLegendColumn.getTruncateMode())
		prop.writeProperty(name, "truncateMode", newTab,
		                   JCTypeConverter.fromEnum(truncateMode, strings, values));

	// Closes the legend-column block at the same tab level that was passed to writeBegin above.
	prop.writeEnd(null, tab, true, false);
}
}
