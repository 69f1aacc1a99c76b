/*
 * Translates the view-switch policy between its Integer value, three phrases offered as tags, and
 * a qualified constant expression for generated code. When the value is read as text or as source,
 * any int other than SWITCH_VIEW_NEVER or SWITCH_VIEW_TO_TABLE_ON_SORT gives the icon-only choice.
 * Writing text accepts only an exact tag.
 */
package com.klg.jclass.swing.beans;

import com.klg.jclass.swing.JCTreeTable;

import java.beans.PropertyEditorSupport;

/**
 * The TreeTableSwitchPolicyEditor is a <code>PropertyEditor</code> that
 * provides the string-Object mapping for the
 * <code>JCTreeTable.viewSwitchPolicy</code> property.
 */
public class TreeTableSwitchPolicyEditor
    extends PropertyEditorSupport {                                          

    public static final String SWITCH_VIEW_NEVER_STR = "Never Switch";
    public static final String SWITCH_VIEW_TO_TABLE_ON_SORT_STR = "Switch to Table on Sort";
    public static final String SWITCH_VIEW_ON_ICON_ONLY_STR = "Switch on Icon Only";

    public String [] getTags() {
        // Each string here must match a branch in setAsText exactly, or choosing that tag would
        // throw.
        return new String[] {
                    SWITCH_VIEW_NEVER_STR,
		    SWITCH_VIEW_TO_TABLE_ON_SORT_STR,
		    SWITCH_VIEW_ON_ICON_ONLY_STR
	};
    }

    public String getAsText() {
	// The value is unboxed through Number, so Integer, Short and Long values all work. A Long
	// outside the int range is truncated by intValue before the switch.
	int val = ((Number)getValue()).intValue();
	switch (val) {
	case JCTreeTable.SWITCH_VIEW_NEVER:
	    return SWITCH_VIEW_NEVER_STR;

	case JCTreeTable.SWITCH_VIEW_TO_TABLE_ON_SORT:
	    return SWITCH_VIEW_TO_TABLE_ON_SORT_STR;
	    
	case JCTreeTable.SWITCH_VIEW_ON_ICON_ONLY:
	default:
	    return SWITCH_VIEW_ON_ICON_ONLY_STR;
	}
    }

    public void setAsText(String str) {
	if (str.equals(SWITCH_VIEW_NEVER_STR)) {
	    setValue(new Integer(JCTreeTable.SWITCH_VIEW_NEVER));
	} else if (str.equals(SWITCH_VIEW_TO_TABLE_ON_SORT_STR)) {
	    setValue(new Integer(JCTreeTable.SWITCH_VIEW_TO_TABLE_ON_SORT));
	} else if (str.equals(SWITCH_VIEW_ON_ICON_ONLY_STR)) {
	    setValue(new Integer(JCTreeTable.SWITCH_VIEW_ON_ICON_ONLY));
	} else {
	    throw new IllegalArgumentException(str);
	}
    }

    public String getJavaInitializationString() {
	// This uses the same fallback as getAsText, so the emitted expression always names one of the
	// three constants.
	int val = ((Number)getValue()).intValue();
	switch (val) {
	case JCTreeTable.SWITCH_VIEW_NEVER:
	    return "com.klg.jclass.swing.JCTreeTable.SWITCH_VIEW_NEVER";

	case JCTreeTable.SWITCH_VIEW_TO_TABLE_ON_SORT:
	    return "com.klg.jclass.swing.JCTreeTable.SWITCH_VIEW_TO_TABLE_ON_SORT";
	    
	case JCTreeTable.SWITCH_VIEW_ON_ICON_ONLY:
	default:
	    return "com.klg.jclass.swing.JCTreeTable.SWITCH_VIEW_ON_ICON_ONLY";
	}
    }

}
