package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * An implementation of cell editor that works
 * with java.lang.Byte data types.
 */
public class JCByteCellEditor extends BaseCellEditor
{
	/**
	 * Stop the cell editor, only one way.
	 */
	public boolean stopCellEditing()
	{
		String str = getText();
		Byte b = null;
		boolean valid = false;
		// Empty text is valid and stands for null.
		if (str.length() == 0) {
			b = null;
			valid = true;
		}
		else {
			try {
				// Byte.valueOf accepts only -128 to 127; "128" throws and is reported as invalid.
				b = Byte.valueOf(str.trim());
				valid = true;
			}
			catch(Exception e) {
				b = null;
				valid = false;
			}
		}

		JCValidateEvent ev = new JCValidateEvent(this, data, b, valid);
		return fireValidated(ev);
	}

	/**
	 * Get the value in the cell editor.
	 * @return the cell value or null
	 */
	public Object getCellEditorValue()
	{
		Byte b = null;
		String str = getText();
		if (str.length() == 0)
			b = null;
		else {
			try {
				b = Byte.valueOf(str.trim());
			}
			catch(Exception e) {
				// Out-of-range or non-numeric text returns null.
				return null;
			}
		}
		return b;
	}
}
