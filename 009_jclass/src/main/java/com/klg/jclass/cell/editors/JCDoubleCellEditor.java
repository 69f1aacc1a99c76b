package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * An implementation of cell editor that works
 * with java.lang.Double data types.
 */
public class JCDoubleCellEditor extends BaseCellEditor
{
	/**
	 * Stop the cell editor, only one way.
	 */
	public boolean stopCellEditing()
	{
		String str = getText();
		Double d = null;
		boolean valid = false;
		// Empty text is valid and stands for null.
		if (str.length() == 0) {
			d = null;
			valid = true;
		}
		else {
			try {
				// "infinity" in any case maps to positive infinity; Double.valueOf alone accepts
				// only the exact spelling "Infinity".
				if (str.trim().equalsIgnoreCase("infinity"))
					d = new Double(Double.POSITIVE_INFINITY);
				else
					d = Double.valueOf(str.trim());
				// Non-numeric text is caught and reported as invalid rather than thrown.
				valid = true;
			}
			catch(Exception e) {
				d = null;
				valid = false;
			}
		}

		JCValidateEvent ev = new JCValidateEvent(this, data, d, valid);
		return fireValidated(ev);
	}

	/**
	 * Get the value in the cell editor.
	 * @return the cell value or null
	 */
	public Object getCellEditorValue()
	{
		Double d = null;
		String str = getText();
		if (str.length() == 0)
			d = null;
		else {
			try {
				if (str.trim().equalsIgnoreCase("infinity"))
					d = new Double(Double.POSITIVE_INFINITY);
				else
					d = Double.valueOf(str.trim());
			}
			catch(Exception e) {
				// Unparsable text returns null.
				return null;
			}
		}
		return d;
	}
}
