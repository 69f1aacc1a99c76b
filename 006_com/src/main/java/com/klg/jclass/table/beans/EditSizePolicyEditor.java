package com.klg.jclass.table.beans;

import com.klg.jclass.beans.EnumEditor;

/**
 * The <code>EditSizePolicyEditor</code> class enables
 * selecting from the menu one of the:
 * <ul>
 * <li>EDIT_SIZE_TO_CELL</li>
 * <li>EDIT_ENSURE_MINIMUM_SIZE</li>
 * <li>EDIT_ENSURE_PREFERRED_SIZE.</li>
 * </ul>
 */
public class EditSizePolicyEditor extends EnumEditor {
//	-----------------------------------------------------------------------
//	members
//	-----------------------------------------------------------------------

	/**	String labels for the menu */
	static final String[]	strings = {
								"EDIT_SIZE_TO_CELL",
								"EDIT_ENSURE_MINIMUM_SIZE",
								"EDIT_ENSURE_PREFERRED_SIZE" 
							};

	/** Enumeration values associated with the labels */
	static final int[]	values	= {
								0, 
								1,
								2 
						 };

//	-----------------------------------------------------------------------

/**
 * Constructor
 */
public EditSizePolicyEditor() {
	// values[i] belongs to strings[i], so both arrays must keep the same length and order.
	super(strings, values, "com.klg.jclass.table.JCTableEnum.");
} // EditSizePolicyEditor()
}
