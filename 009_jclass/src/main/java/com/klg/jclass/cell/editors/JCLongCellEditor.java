package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * An implementation of cell editor that works
 * with java.lang.Long data types.
 */
public class JCLongCellEditor extends BaseCellEditor
{
	/**
	 * Stop the cell editor, only one way.
	 */
	public boolean stopCellEditing()
	{
		String str = getText();
		Long i = null;
		boolean valid = false;
		// Empty text is valid and stands for null.
		if (str.length() == 0) {
			valid = true;
		}
		else {
			try {
				i = Long.valueOf(str.trim());
				valid = true;
			}
			catch(NumberFormatException e) {
				i = null;
				valid = false;
			}
		}

		JCValidateEvent ev = new JCValidateEvent(this, data, i, valid);
		return fireValidated(ev);
	}

	/**
	 * Get the value in the cell editor.
	 * @return the cell value, or null when the text is empty or no number
	 */
	public Object getCellEditorValue()
	{
		String str = getText();
		if (str.length() == 0)
			return null;
		try {
			return Long.valueOf(str.trim());
		}
		catch(NumberFormatException e) {
			return null;
		}
	}
}
