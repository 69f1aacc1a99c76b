package com.klg.jclass.gauge.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.LegendColumn;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * Loads maxItemTextWidth, itemTextAlignment and truncateMode into a LegendColumn.
 */
public class LegendColumnPropertyLoad implements PropertyLoadModel
{

/**
 * Stays null unless setSource gets a LegendColumn. Loading then prints a failure and returns.
 */
protected LegendColumn legendColumn = null;
/**
 * Set legend column whose properties will be loaded
 * The instance must be of type LegendColumn
 * @param o The object to load properties for
 */
public void setSource(Object o)
{
	if(o instanceof LegendColumn)
		legendColumn = (LegendColumn)o;
}

/**
 * Load properties into LegendColumn. Set the property prefix to access legend
 * column properties.
 * @param prop The PropertyAccessModel
 * @param name The name
 * @exception JCIOException
 */
public void loadProperties(PropertyAccessModel prop, String name)
	throws JCIOException
{
	String pval;
	int defIntVal;

	if(legendColumn == null)
	{
		System.out.println("FAILURE: No legendColumn set");
		return;
	}

	pval = prop.getProperty(name + "maxItemTextWidth");
	// The current width is the fallback when the value cannot be parsed.
	defIntVal = legendColumn.getMaxItemTextWidth();
	if(pval != null)
		legendColumn.setMaxItemTextWidth(JCTypeConverter.toInt(pval, defIntVal));

	pval = prop.getProperty(name + "itemTextAlignment");
	defIntVal = legendColumn.getItemTextAlignment();
		String strings[] = JCLegendEnumMappings.align_strings;
		int values[] = JCLegendEnumMappings.align_values;
		// Unlike the width, this conversion runs even when the key is absent. The current value is
		// passed as the fallback.
		int itemTextAlignment = JCTypeConverter.toEnum(pval,
	                                                  "ItemTextAlignment",
							  strings,
							  values,
							  defIntVal);
		legendColumn.setItemTextAlignment(itemTextAlignment);

	pval = prop.getProperty(name + "truncateMode");
	defIntVal = legendColumn.getTruncateMode();
		strings = JCLegendEnumMappings.truncate_mode_strings;
		values = JCLegendEnumMappings.truncate_mode_values;
		int truncateMode = JCTypeConverter.toEnum(pval, "TruncateMode", strings, values, defIntVal);
		legendColumn.setTruncateMode(truncateMode);
}
}
