/*
 * Property editor that maps four selection-policy names to the integer codes 0 through 3 via
 * EnumEditor.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.beans.EnumEditor;

public class SelectionPolicyEditor extends EnumEditor {


    /**
     * Parallel to strings, so each name pairs with the code at the same index.
     */
    static final int [] values = {
	0, 1, 
	2, 3
    };
    static final String [] strings = {
	"SELECT_NONE", "SELECT_SINGLE", "SELECT_RANGE", "SELECT_MULTIRANGE"
    };

    public SelectionPolicyEditor() {
	super(strings, values, "com.klg.jclass.table.JCTableEnum.");
    }
}
