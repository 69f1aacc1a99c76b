/*
 * Presents a spin number box's operation code as Integer or Floating Point for a property sheet:
 * setAsText stores 1 or 2, and getAsText and getJavaInitializationString read it back as a name or
 * a JCSpinNumberBox constant.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

public class SpinNumberBoxOperationEditor extends PropertyEditorSupport
{
	public static final String INTEGER_STR = "Integer";
	public static final String FLOATING_POINT_STR = "Floating Point";

	@Override
    public String[] getTags() {
		return new String[] { INTEGER_STR, FLOATING_POINT_STR };
	}

	@Override
    public String getAsText() {
		// Only 2 reads as Floating Point; every other value, 1 or for example 0, shows as Integer.
		switch(((Number)getValue()).intValue()) {
		case 2: // floating point operation
			return FLOATING_POINT_STR;
		default:
			return INTEGER_STR;
		}
	}

	@Override
    public void setAsText(String s) {
		if (s.equals(INTEGER_STR)) {
			setValue(new Integer(1));
		} else if (s.equals(FLOATING_POINT_STR)) {
			setValue(new Integer(2));
		} else throw new IllegalArgumentException(s);
	}

	/** The initialization string for a Number
	 */
	@Override
    public String getJavaInitializationString() {
		switch(((Number)getValue()).intValue()) {
		case 2:
			return "com.klg.jclass.util.swing.JCSpinNumberBox.FLOATING_POINT";
		default:
			return "com.klg.jclass.util.swing.JCSpinNumberBox.INTEGER";
		}
	}
}
