package com.klg.jclass.table.beans;

import com.klg.jclass.beans.EnumEditor;

/**
 * Bean property editor for allowing manual editing of the table's auto scroll property.
 */
public class AutoScrollEditor extends EnumEditor {

    /**
     * Constructor.
     */
    public AutoScrollEditor () {
	// The strings and values arrays are parallel: the name at each index maps to the value at the
	// same index.
	super (strings, values, "com.klg.jclass.table.JCTableEnum.");
    }
    static final String[] strings = {
	"AUTO_SCROLL_NONE", "AUTO_SCROLL_ROW", "AUTO_SCROLL_COLUMN",
	    "AUTO_SCROLL_BOTH"
	};
    static final int[] values = {
	0, 1, 2, 3
    };
}
