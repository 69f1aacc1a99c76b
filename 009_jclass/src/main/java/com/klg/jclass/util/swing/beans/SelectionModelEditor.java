package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

import javax.swing.ListSelectionModel;

/** SelectionModelEditor is a PropertyEditor for selection modes
 *  for lists, trees, etc
 */
public class SelectionModelEditor extends PropertyEditorSupport
{
	/** Resource string
	 */
	public static final String SINGLE_SELECTION_STR = "Single";

	/** Resource string
	 */
	public static final String SINGLE_INTERVAL_SELECTION_STR = "Single Interval";

	/** Resource string
	 */
	public static final String MULTIPLE_INTERVAL_SELECTION_STR = "Multiple Interval";

	/** Get the tags displayed as a list in the dialog.
     	 */
	@Override
    public String[] getTags()
	{
		// The order here is the order in which the choices are listed.
		return new String[] { SINGLE_SELECTION_STR, SINGLE_INTERVAL_SELECTION_STR, MULTIPLE_INTERVAL_SELECTION_STR };
	}

	/** Get the property value as a String.
	 */
	@Override
    public String getAsText()
	{
		// Any mode other than the three ListSelectionModel constants shows as Single; a null or
		// non-Number value fails the cast.
		switch(((Number)getValue()).intValue())
		{
		case ListSelectionModel.SINGLE_SELECTION:
			return SINGLE_SELECTION_STR;
		case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
			return SINGLE_INTERVAL_SELECTION_STR;
		case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
			return MULTIPLE_INTERVAL_SELECTION_STR;
		default:
			return SINGLE_SELECTION_STR;
		}
	}

	/** Set the property value using a String.
	 */
	@Override
    public void setAsText(String s)
	{
		// Only the three exact tag strings are accepted. Any other text throws
		// IllegalArgumentException carrying that text.
		if (s.equals(SINGLE_SELECTION_STR))
		{
			setValue(new Integer(ListSelectionModel.SINGLE_SELECTION));
		} else if (s.equals(SINGLE_INTERVAL_SELECTION_STR))
		{
			setValue(new Integer(ListSelectionModel.SINGLE_INTERVAL_SELECTION));
		} else if (s.equals(MULTIPLE_INTERVAL_SELECTION_STR))
		{
			setValue(new Integer(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION));
		} else
			throw new IllegalArgumentException(s);
	}

	/** The initialization string for a Number
	 */
	@Override
    public String getJavaInitializationString()
	{
		// An unknown mode emits SINGLE_SELECTION, so the generated code agrees with the displayed
		// tag.
		switch(((Number)getValue()).intValue())
		{
		case ListSelectionModel.SINGLE_SELECTION:
			return "javax.swing.ListSelectionModel.SINGLE_SELECTION";
		case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
			return "javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION";
		case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
			return "javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION";
		default:
			return "javax.swing.ListSelectionModel.SINGLE_SELECTION";
		}
	}
}
