package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

import java.math.BigDecimal;

/**
 * An implementation of cell editor that works
 * with java.math.BigDecimal data types.
 */
public class JCBigDecimalCellEditor extends BaseCellEditor
{
	/**
	 * Stop the cell editor, only one way.
	 */
	public boolean stopCellEditing()
	{
		String str = getText();
		BigDecimal d = null;
		boolean valid = false;
		// Empty text counts as a valid entry and stands for null.
		if (str.length() == 0) {
			d = null;
			valid = true;
		}
		else {
			try {
				// Surrounding blanks are trimmed; any parse failure marks the entry invalid
				// instead of throwing.
				d = new BigDecimal(str.trim());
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
		BigDecimal d = null;
		String str = getText();
		if (str.length() == 0)
			d = null;
		else {
			try {
				// Unparsable text gives null here rather than an exception.
				d = new BigDecimal(str.trim());
			}
			catch(Exception e) {
				return null;
			}
		}
		return d;
	}
}
