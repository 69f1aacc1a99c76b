package com.klg.jclass.cell.editors;

/**
 * An implementation of cell editor that works
 * with java.lang.String data types.
 */
public class JCStringCellEditor extends BaseCellEditor
{
	/**
	 * Get the value in the cell editor: the text as typed, empty text included.
	 * @return the cell value
	 */
	public Object getCellEditorValue()
	{
		return getText();
	}

	/**
	 * An empty text is no change from a null value.
	 */
	public boolean isModified()
	{
		if (data == null)
			return getText().length() != 0;
		return !data.toString().equals(getText());
	}
}
