/*
 * Lets a bean property editor show and set a Swing alignment constant as one of five names.
 * getTags offers the names, setAsText turns a chosen name back into its SwingConstants value
 * through setValue, and getAsText and getJavaInitializationString read the stored Number back, as
 * display text or as Java source naming the same constant.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

import javax.swing.SwingConstants;

public class BoxAlignmentEditor extends PropertyEditorSupport
{
	public static final String LEFT_STR = "Left";
	public static final String TOP_STR = "Top";
	public static final String CENTER_STR = "Center";
	public static final String BOTTOM_STR = "Bottom";
	public static final String RIGHT_STR = "Right";

	@Override
    public String[] getTags() {
		return new String[] { LEFT_STR, TOP_STR, CENTER_STR, BOTTOM_STR, RIGHT_STR };
	}

	@Override
    public String getAsText() {
		// The value must be a Number; any int other than the five constants falls to Left, so for
		// example SwingConstants.LEADING displays as Left.
		switch(((Number)getValue()).intValue()) {
		case SwingConstants.LEFT:
			return LEFT_STR;
		case SwingConstants.TOP:
			return TOP_STR;
		case SwingConstants.CENTER:
			return CENTER_STR;
		case SwingConstants.BOTTOM:
			return BOTTOM_STR;
		case SwingConstants.RIGHT:
			return RIGHT_STR;
		default:
			return LEFT_STR;
		}
	}

	@Override
    public void setAsText(String s) {
		// Names must match exactly, case included; anything else, such as "left", throws
		// IllegalArgumentException and leaves the value unchanged.
		if (s.equals(LEFT_STR)) {
			setValue(new Integer(SwingConstants.LEFT));
		} else if (s.equals(TOP_STR)) {
			setValue(new Integer(SwingConstants.TOP));
		} else if (s.equals(CENTER_STR)) {
			setValue(new Integer(SwingConstants.CENTER));
		} else if (s.equals(BOTTOM_STR)) {
			setValue(new Integer(SwingConstants.BOTTOM));
		} else if (s.equals(RIGHT_STR)) {
			setValue(new Integer(SwingConstants.RIGHT));
		} else throw new IllegalArgumentException(s);
	}

	/** The initialization string for an alignment value
	 */
	@Override
    public String getJavaInitializationString() {
		// Same fallback as getAsText: unknown codes produce the LEFT constant, so the emitted
		// expression always names one of the five constants.
		switch(((Number)getValue()).intValue()) {
		case SwingConstants.LEFT:
			return "javax.swing.SwingConstants.LEFT";
		case SwingConstants.TOP:
			return "javax.swing.SwingConstants.TOP";
		case SwingConstants.CENTER:
			return "javax.swing.SwingConstants.CENTER";
		case SwingConstants.BOTTOM:
			return "javax.swing.SwingConstants.BOTTOM";
		case SwingConstants.RIGHT:
			return "javax.swing.SwingConstants.RIGHT";
		default:
			return "javax.swing.SwingConstants.LEFT";
		}
	}
}
