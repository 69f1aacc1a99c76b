/*
 * Converts the integer internal-frame move mode between its Integer value, the text shown in a
 * property sheet, and a Java source expression for generated code. getTags, getAsText and
 * setAsText use the same two strings, so text round-trips.
 */
package com.klg.jclass.swing.beans;

import com.klg.jclass.swing.JCMDIPane;

import java.beans.PropertyEditorSupport;

/**
 * The MDIPaneManipulationEditor is a <code>PropertyEditor</code> that
 * provides the string-Object mapping for the
 * <code>JCMDIPane.internalFrameMove</code> property.
 */
public class MDIPaneManipulationEditor
    extends PropertyEditorSupport {                                          


    public static final String DEFAULT_STR = "Default";
    public static final String WIREFRAME_STR = "Wireframe";

    public String [] getTags() {
        return new String[] {
                    DEFAULT_STR,
		    WIREFRAME_STR
	};
    }

    public String getAsText() {
	// The value must be a Number. Any int other than DEFAULT, including WIREFRAME, reads as
	// "Wireframe".
	int val = ((Number)getValue()).intValue();
	switch (val) {
	case JCMDIPane.DEFAULT:
	    return DEFAULT_STR;

	case JCMDIPane.WIREFRAME:
	default:
	    return WIREFRAME_STR;
	}
    }

    public void setAsText(String str) {
	// Matching is exact and case-sensitive.
	if (str.equals(DEFAULT_STR)) {
	    setValue(new Integer(JCMDIPane.DEFAULT));
	} else if (str.equals(WIREFRAME_STR)) {
	    setValue(new Integer(JCMDIPane.WIREFRAME));
	} else {
	    throw new IllegalArgumentException(str);
	}
    }

    public String getJavaInitializationString() {
	int val = ((Number)getValue()).intValue();
	switch (val) {
	case JCMDIPane.DEFAULT:
	    return "com.klg.jclass.swing.JCMDIPane.DEFAULT";

	case JCMDIPane.WIREFRAME:
	default:
	    return "com.klg.jclass.swing.JCMDIPane.WIREFRAME";
	}
    }

}
