package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * An implementation of cell editor that works
 * only with Java boolean data types.
 */
public class JCBooleanCellEditor extends BaseCellEditor
{
	/**
	 * Stop the cell editor, only one way.
	 */
	public boolean stopCellEditing()
	{
		String str = getText();
		Boolean d = null;
		boolean valid = false;
		// Empty text is valid and stands for null.
		if (str.length() == 0) {
			d = null;
			valid = true;
		}
		else if (str.equalsIgnoreCase("false") || str.equalsIgnoreCase("f")) {
			d = new Boolean(false);
			valid = true;
		}
		else if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("t")) {
			d = new Boolean(true);
			valid = true;
		}
		else {
			d = null;
			valid = false;
		}

		// Invalid text still fires the event, carrying null with valid set to false.
		JCValidateEvent ev = new JCValidateEvent(this, data, d, valid);
		return fireValidated(ev);
	}

	/**
	 * Get the value in the cell editor.
	 * @return the cell value or null
	 */
	public Object getCellEditorValue()
	{
		String str = getText();
		// Empty and unrecognized text both return null, so the two cannot be told apart here.
		if (str.length() == 0)
			return null;
		else if (str.equalsIgnoreCase("false") || str.equalsIgnoreCase("f")) {
			return new Boolean(false);
		}
		else if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("t")) {
			return new Boolean(true);
		}
		else
			return null;
	}
}
