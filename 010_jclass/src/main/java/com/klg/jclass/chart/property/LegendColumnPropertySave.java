/*
 * Writes a legend column's width, alignment and truncate mode into a property persistor, but only
 * the values that differ from a separate default column. setSource and setDefault must both
 * receive LegendColumn instances first. checkProperties then decides whether anything differs, and
 * saveProperties opens a "legend-column" block, writes an optional column number and each changed
 * value, and closes the block. Enumerated codes are written as text through the same mapping
 * tables the loader reads.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.LegendColumn;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 * Save LegendColumn object.
 */
public class LegendColumnPropertySave implements PropertySaveModel {
    protected LegendColumn legendColumn = null;
    /**
     * Baseline for comparison; a property equal to its value here is not written.
     */
    protected LegendColumn defaultLegendColumn = null;

    /**
     * Set the source object.
     */
    public void setSource(Object o) {
	if (o instanceof LegendColumn) {
	    legendColumn = (LegendColumn)o;
	}
    }

    /**
     * Set the default object.
     */
    public void setDefault(Object def) {
	if (def instanceof LegendColumn) {
	    defaultLegendColumn = (LegendColumn)def;
	}
    }

    /**
     * Returns true if properties are to be writen.
     * @param prop properties object to check against.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        // With either column missing there is nothing to compare, so nothing is reported as
        // changed.
        if (legendColumn == null || defaultLegendColumn == null) {
            return false;
        }

	boolean writeProperties = false;
	int maxItemTextWidth = legendColumn.getMaxItemTextWidth();
	int itemTextAlignment = legendColumn.getItemTextAlignment();
	int truncateMode = legendColumn.getTruncateMode();

	// Any one of the three int values differing is enough; a width of 120 against a default of 100
	// returns true even if alignment and truncate mode match.
	if (maxItemTextWidth != defaultLegendColumn.getMaxItemTextWidth() ||
	    itemTextAlignment != defaultLegendColumn.getItemTextAlignment() ||
	    truncateMode != defaultLegendColumn.getTruncateMode()) 
	{
	    writeProperties = true;
	}
	return writeProperties;
    }

    /**
     * Saves the legend column properties.
     * @param prop property object to save into.
     * @param name base name of the properties.
     */
    public void saveProperties(PropertyPersistorModel prop, 
			       String name, int tab) throws JCIOException {
        if (legendColumn == null || defaultLegendColumn == null) {
	    System.out.println("FAILURE: No legendColumn set");
	    return;
	}

	// Returns before writeBegin, so an unchanged column leaves no empty block in the output.
	if (checkProperties(prop) == false) return;

        int newTab = prop.writeBegin("legend-column", tab);

	//
	// write out the header stuff
	//
	
	Integer columnNumber = (Integer)prop.getHelperObject();
	if (columnNumber != null)
	    prop.writeProperty(name, "column", newTab, columnNumber);

	//
	// write out properties
	//

	int maxItemTextWidth = legendColumn.getMaxItemTextWidth();
	if (maxItemTextWidth != defaultLegendColumn.getMaxItemTextWidth()) {
	    prop.writeProperty(name, "maxItemTextWidth", 
			       newTab, new Integer(maxItemTextWidth));
	}

	String[] strings = JCLegendEnumMappings.align_strings;
	int[] values = JCLegendEnumMappings.align_values;
	int itemTextAlignment = legendColumn.getItemTextAlignment();
	if (itemTextAlignment != defaultLegendColumn.getItemTextAlignment()) {
	    prop.writeProperty(name, "itemTextAlignment", newTab, 
			       JCTypeConverter.fromEnum(itemTextAlignment, strings, values));
	}

	strings = JCLegendEnumMappings.truncate_mode_strings;
	values = JCLegendEnumMappings.truncate_mode_values;
	int truncateMode = legendColumn.getTruncateMode();
	if (truncateMode != defaultLegendColumn.getTruncateMode()) {
	    prop.writeProperty(name, "truncateMode", newTab, 
			       JCTypeConverter.fromEnum(truncateMode, strings, values));
	}

	// close 
	prop.writeEnd(null, tab, true, false);
    }
}
