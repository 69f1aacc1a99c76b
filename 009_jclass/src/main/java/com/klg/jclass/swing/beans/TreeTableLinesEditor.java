/*
 * Maps the tree-table node-line setting between its Integer value, three tag strings, and a fully
 * qualified constant expression for generated source. getAsText and getJavaInitializationString
 * send any unmatched int to the use-plaf choice. setAsText is the only method that rejects input.
 */
package com.klg.jclass.swing.beans;

import com.klg.jclass.swing.JCTreeTable;

import java.beans.PropertyEditorSupport;

/**
 * The TreeTableLinesEditor is a <code>PropertyEditor</code> that
 * provides the string-Object mapping for the
 * <code>JCTreeTable.nodeLines</code> property.
 */
public class TreeTableLinesEditor
    extends PropertyEditorSupport {                                          


    public static final String NODE_LINES_SHOW_STR = "Show";
    public static final String NODE_LINES_HIDE_STR = "Hide";
    public static final String NODE_LINES_USE_PLAF_STR = "Use Plaf";

    public String [] getTags() {
        // A new array is built on each call, so a caller cannot change the tags that later calls
        // return.
        return new String[] {
                    NODE_LINES_SHOW_STR,
		    NODE_LINES_HIDE_STR,
		    NODE_LINES_USE_PLAF_STR
	};
    }

    public String getAsText() {
	// A null value throws NullPointerException here, and a non-Number value throws
	// ClassCastException.
	int val = ((Number)getValue()).intValue();
	switch (val) {
	case JCTreeTable.NODE_LINES_SHOW:
	    return NODE_LINES_SHOW_STR;

	case JCTreeTable.NODE_LINES_HIDE:
	    return NODE_LINES_HIDE_STR;
	    
	case JCTreeTable.NODE_LINES_USE_PLAF:
	default:
	    return NODE_LINES_USE_PLAF_STR;
	}
    }

    public void setAsText(String str) {
	if (str.equals(NODE_LINES_SHOW_STR)) {
	    setValue(new Integer(JCTreeTable.NODE_LINES_SHOW));
	} else if (str.equals(NODE_LINES_HIDE_STR)) {
	    setValue(new Integer(JCTreeTable.NODE_LINES_HIDE));
	} else if (str.equals(NODE_LINES_USE_PLAF_STR)) {
	    setValue(new Integer(JCTreeTable.NODE_LINES_USE_PLAF));
	} else {
	    // Any string other than the three tags, such as "show" in lower case, is rejected rather
	    // than mapped to a default.
	    throw new IllegalArgumentException(str);
	}
    }

    public String getJavaInitializationString() {
	int val = ((Number)getValue()).intValue();
	switch (val) {
	case JCTreeTable.NODE_LINES_SHOW:
	    return "com.klg.jclass.swing.JCTreeTable.NODE_LINES_SHOW";
	    
	case JCTreeTable.NODE_LINES_HIDE:
	    return "com.klg.jclass.swing.JCTreeTable.NODE_LINES_HIDE";
	    
	case JCTreeTable.NODE_LINES_USE_PLAF:
	default:
	    return "com.klg.jclass.swing.JCTreeTable.NODE_LINES_USE_PLAF";
	}
    }

}
