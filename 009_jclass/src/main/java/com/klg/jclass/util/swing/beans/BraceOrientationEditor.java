/*
 * Maps a brace orientation stored as an int to the names Horizontal and Vertical and back for a
 * bean property sheet; setAsText stores 0 or 1 through setValue, and the two readers turn that
 * back into a name or a JCBrace constant expression.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

public class BraceOrientationEditor extends PropertyEditorSupport
{
	public static final String HORIZONTAL_STR = "Horizontal";
	public static final String VERTICAL_STR = "Vertical";

	@Override
    public String[] getTags() {
		return new String[] { HORIZONTAL_STR, VERTICAL_STR };
	}

	@Override
    public String getAsText() {
		// Any value other than 0 or 1 reads as Horizontal, so for example 5 gives Horizontal.
		switch(((Number)getValue()).intValue()) {
		case 0: // horizontal
			return HORIZONTAL_STR;
		case 1: // vertical
			return VERTICAL_STR;
		default:
			return HORIZONTAL_STR;
		}
	}

	@Override
    public void setAsText(String s) {
		if (s.equals(HORIZONTAL_STR)) {
			setValue(new Integer(0));
		} else if (s.equals(VERTICAL_STR)) {
			setValue(new Integer(1));
		} else throw new IllegalArgumentException(s);
	}

	/** The initialization string for an orientation value
	 */
	@Override
    public String getJavaInitializationString() {
		// Unknown values likewise emit JCBrace.HORIZONTAL.
		switch(((Number)getValue()).intValue()) {
		case 0:
			return "com.klg.jclass.util.swing.JCBrace.HORIZONTAL";
		case 1:
			return "com.klg.jclass.util.swing.JCBrace.VERTICAL";
		default:
			return "com.klg.jclass.util.swing.JCBrace.HORIZONTAL";
		}
	}
}
