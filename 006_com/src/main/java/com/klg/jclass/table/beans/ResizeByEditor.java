package com.klg.jclass.table.beans;

import com.klg.jclass.beans.EnumEditor;

/**
 * An editor for the resize_by property.
 * @nokeywords
 */
public class ResizeByEditor extends EnumEditor {
    /**
     * Initialize the string array for the different options.
     */
    static final String[] strings	= { "RESIZE_BY_ALL",
					    "RESIZE_BY_CELLS",
					    "RESIZE_BY_LABELS"};
    /**
     * Initialize values array to the possible int values the property can have.
     */
    static final int[] values		= {
	4,
	1,
	2
    };

    /**
     * Names pair with values by index, so RESIZE_BY_ALL maps to 4, RESIZE_BY_CELLS to 1 and
     * RESIZE_BY_LABELS to 2.
     */
    public ResizeByEditor() {
	super(strings, values, "com.klg.jclass.table.JCTableEnum.");
    }
}
