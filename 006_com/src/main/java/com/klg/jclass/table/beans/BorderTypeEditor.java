package com.klg.jclass.table.beans;

import com.klg.jclass.beans.EnumEditor;

/**
 * Bean property editor for specifying the type of border currently in use.
 */
public class BorderTypeEditor extends EnumEditor {

    /**
     * Constructor.
     */
    public BorderTypeEditor () {
        super(strings, values, "com.klg.jclass.table.JCTableEnum.");
    }

    static final String[] strings = {
        "BORDER_ETCHED_IN", "BORDER_ETCHED_OUT", "BORDER_IN", "BORDER_OUT",
        "BORDER_PLAIN", "BORDER_FRAME_IN", "BORDER_FRAME_OUT", "BORDER_THIN",
        "BORDER_NONE"
    };

    /**
     * Parallel to strings by index, so BORDER_NONE is listed last but maps to 0, while the other
     * borders run 1 through 8.
     */
    static final int[]    values  = {
        1, 2, 3, 4, 5, 6, 7, 8,
        0
    };
}
