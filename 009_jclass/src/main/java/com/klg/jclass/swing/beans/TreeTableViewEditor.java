/*
 * Converts the tree-table view mode between its Integer value, the "Tree" and "Table" tags, and a
 * qualified constant expression for generated source. Only TABLE reads as "Table"; every other int
 * reads as "Tree".
 */
package com.klg.jclass.swing.beans;

import com.klg.jclass.swing.JCTreeTable;

import java.beans.PropertyEditorSupport;

/**
 * The TreeTableViewEditor is a <code>PropertyEditor</code> that
 * provides the string-Object mapping for the
 * <code>JCTreeTable.view</code> property.
 */
public class TreeTableViewEditor
    extends PropertyEditorSupport {                                          


    public static final String TREE_STR = "Tree";
    public static final String TABLE_STR = "Table";

    public String [] getTags() {
        return new String[] {
                    TREE_STR,
		    TABLE_STR
	};
    }

    public String getAsText() {
	int val = ((Number)getValue()).intValue();
	switch (val) {
	case JCTreeTable.TABLE:
	    return TABLE_STR;

	case JCTreeTable.TREE:
	default:
	    return TREE_STR;
	}
    }

    public void setAsText(String str) {
	if (str.equals(TREE_STR)) {
	    setValue(new Integer(JCTreeTable.TREE));
	} else if (str.equals(TABLE_STR)) {
	    // setAsText("Table") stores JCTreeTable.TABLE, and getAsText then returns "Table" again,
	    // so the tag round-trips.
	    setValue(new Integer(JCTreeTable.TABLE));
	} else {
	    throw new IllegalArgumentException(str);
	}
    }

    public String getJavaInitializationString() {
	// This must agree with the fallback in getAsText: both choose TREE for an unmatched int.
	int val = ((Number)getValue()).intValue();
	switch (val) {
	case JCTreeTable.TABLE:
	    return "com.klg.jclass.swing.JCTreeTable.TABLE";
	    
	case JCTreeTable.TREE:
	default:
	    return "com.klg.jclass.swing.JCTreeTable.TREE";
	}
    }

}
