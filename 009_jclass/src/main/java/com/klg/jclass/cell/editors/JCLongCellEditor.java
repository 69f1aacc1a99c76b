package com.klg.jclass.cell.editors;

/**
 * An implementation of cell editor that works
 * with java.lang.Long data types.
 */
public class JCLongCellEditor extends BaseCellEditor
{
	/**
	 * Get the value in the cell editor.
	 * @return the cell value, or null when the text is empty or no number
	 */
	public Object getCellEditorValue()
	{
		String str = getText().trim();
		if (str.length() == 0)
			return null;
		try {
			return Long.valueOf(str);
		}
		catch(NumberFormatException e) {
			return null;
		}
	}
}
