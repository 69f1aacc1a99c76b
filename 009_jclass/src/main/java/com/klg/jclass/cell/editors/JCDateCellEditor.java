package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * An implementation of cell editor that works
 * only with dates. Only supports date/time format.
 */
public class JCDateCellEditor extends BaseCellEditor
{
	/**
	 * Stop the cell editor, only one way.
	 */
	public boolean stopCellEditing()
	{
		String str = getText();
		Date dat = null;
		boolean valid = false;
		// Empty text is valid and stands for null.
		if (str.length() == 0) {
			dat = null;
			valid = true;
		}
		else {
			try {
				// Uses the default locale's date-time format, the same one initData displays, so
				// shown text parses back; text holding only a date fails and is reported invalid.
				dat = DateFormat.getDateTimeInstance().parse(str.trim());
				valid = true;
			}
			catch(ParseException e) {
				dat = null;
				valid = false;
			}
		}

		JCValidateEvent ev = new JCValidateEvent(this, data, dat, valid);
		return fireValidated(ev);
	}

	/**
	 * Initialize the cell editor display
	 */
	public void initData()
	{
		// Only Date values are formatted; anything else falls back to the base display.
		if (data != null && data instanceof Date)
			setText(DateFormat.getDateTimeInstance().format((Date)data));
		else
			super.initData();
	}

	/**
	 * Get the value in the cell editor.
	 * @return the cell value or null
	 */
	public Object getCellEditorValue()
	{
		Date dat = null;
		String str = getText();
		if (str.length() == 0)
			dat = null;
		else {
			try {
				dat = DateFormat.getDateTimeInstance().parse(str.trim());
			}
			catch(ParseException e) {
				// Text that does not match the format gives null.
				return null;
			}
		}
		return dat;
	}
}
