package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * An implementation of cell editor that works
 * with java.lang.Float data types.
 */
public class JCFloatCellEditor extends BaseCellEditor
{
	/**
	 * Stop the cell editor, only one way.
	 */
	public boolean stopCellEditing()
	{
		String str = getText();
		Float f = null;
		boolean valid = false;
		// Empty text is valid and stands for null.
		if (str.length() == 0) {
			f = null;
			valid = true;
		}
		else {
			try {
				// "infinity" in any case maps to positive infinity; Float.valueOf alone needs the
				// exact spelling "Infinity".
				if (str.trim().equalsIgnoreCase("infinity"))
					f = new Float(Float.POSITIVE_INFINITY);
				else
					f = Float.valueOf(str.trim());
				valid = true;
			}
			catch(Exception e) {
				f = null;
				valid = false;
			}
		}

		JCValidateEvent ev = new JCValidateEvent(this, data, f, valid);
		return fireValidated(ev);
	}

	/**
	 * Get the value in the cell editor.
	 * @return the cell value or null
	 */
	public Object getCellEditorValue()
	{
		Float f = null;
		String str = getText();
		if (str.length() == 0)
			f = null;
		else {
			try {
				if (str.trim().equalsIgnoreCase("infinity"))
					f = new Float(Float.POSITIVE_INFINITY);
				else
					f = Float.valueOf(str.trim());
			}
			catch(Exception e) {
				// Unparsable text returns null.
				return null;
			}
		}
		return f;
	}
}
