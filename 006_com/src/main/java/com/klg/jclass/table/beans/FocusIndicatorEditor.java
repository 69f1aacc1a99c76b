package com.klg.jclass.table.beans;

import com.klg.jclass.beans.EnumEditor;

/**
 * The <code>FocusIndicatorEditor</code> class enables
 * selecting from the menu one of the 
 * <ul>
 * <li>FOCUS_NONE</li>
 * <li>FOCUS_HIGHLIGHT</li>
 * <li>FOCUS_RECTANGLE</li>
 * <li>FOCUS_DASHED_RECTANGLE.</li>
 * </ul>
 */
public class FocusIndicatorEditor extends EnumEditor {
//	-----------------------------------------------------------------------
//	members
//	-----------------------------------------------------------------------

	/**	String labels for the menu */
	static final String[]	strings = {"FOCUS_NONE", "FOCUS_HIGHLIGHT", "FOCUS_RECTANGLE", "FOCUS_DASHED_RECTANGLE"};

	/** Enumeration values associated with the labels */
	static final int[]	values	= {0, 1,
									2, 4};

//	-----------------------------------------------------------------------

/**
 * Constructor
 */
public FocusIndicatorEditor() {
	// values[i] belongs to strings[i]. FOCUS_DASHED_RECTANGLE maps to 4, not 3.
	super(strings, values, "com.klg.jclass.table.JCTableEnum.");
} // FocusIndicatorEditor()
}
