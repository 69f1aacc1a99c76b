/*
 * Reads a legend column's maximum item text width, item text alignment and truncate mode from a
 * property source and applies them to the column given earlier through setSource. Each key is the
 * caller's prefix plus a fixed suffix. The width changes only when its key is present. The two
 * enumerated settings map text to int codes through parallel string and value tables, and are
 * always passed to their setters, with the column's current code given to toEnum as its default.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.LegendColumn;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * Load LegendColumn object.
 */
public class LegendColumnPropertyLoad implements PropertyLoadModel {
    /**
     * Stays null until setSource receives a LegendColumn; any other object is ignored.
     */
    protected LegendColumn legendColumn = null;

    /**
     * Set source object.
     */
    public void setSource(Object o) {
	if (o instanceof LegendColumn) {
	    legendColumn = (LegendColumn)o;
	}
    }

    /**
     * Load properties for the legend column.
     * @param prop property access model.
     * @param name base name of the properties.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
	if (legendColumn == null) {
	    System.out.println("FAILURE: No legendColumn set");
	    return;
	}

	//
	// load the properties
	//

	String pval;
	int defIntVal;

	// maxItemTextWidth
	pval = prop.getProperty(name + "maxItemTextWidth");
	defIntVal = legendColumn.getMaxItemTextWidth();
	// Only a present entry reaches the setter, and the current width is handed to toInt as its
	// fallback.
	if (pval != null) {
	    legendColumn.setMaxItemTextWidth(JCTypeConverter.toInt(pval, defIntVal));
	}

	// itemTextAlignment
	pval = prop.getProperty(name + "itemTextAlignment");
	defIntVal = legendColumn.getItemTextAlignment();
	String[] strings = JCLegendEnumMappings.align_strings;
	int[] values = JCLegendEnumMappings.align_values;
	int itemTextAlignment = JCTypeConverter.toEnum(pval, "ItemTextAlignment", strings, values, defIntVal);
	legendColumn.setItemTextAlignment(itemTextAlignment);

	// truncateMode
	pval = prop.getProperty(name + "truncateMode");
	defIntVal = legendColumn.getTruncateMode();
	strings = JCLegendEnumMappings.truncate_mode_strings;
	values = JCLegendEnumMappings.truncate_mode_values;
	int truncateMode = JCTypeConverter.toEnum(pval, "TruncateMode", strings, values, defIntVal);
	legendColumn.setTruncateMode(truncateMode);
    }
}
