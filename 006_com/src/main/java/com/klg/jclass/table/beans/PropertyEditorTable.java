package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.TableDataModel;

/**
 * A subclass of com.klg.jclass.table.beans.LiveTable used in the
 * construction of Table Editor windows.
 */
public class PropertyEditorTable extends LiveTable {

     /**
      * When true, isTraversable limits traversal to cells that have a non-null cell style instead
      * of using the LiveTable rule.
      */
     protected boolean	traversable = false;

	public PropertyEditorTable(boolean editable) {
		super(editable);
	}

	/**
	 * These counts are static, so a change applies to every PropertyEditorTable.
	 */
	public static int getNumEditorColumns() {
		return numColumns;
	}

	public static void setNumEditorColumns(int v) {
		numColumns = v;
	}

	public static int getNumEditorRows() {
		return numRows;
	}

	public static void setNumEditorRows(int v) {
		numRows = v;
	}

	/**
	* Returns true if the specified cell is traversable, false otherwise.
	* @param row		the row location
	* @param column		the column location
	*/
	public boolean isTraversable(int row, int column) {
		return traversable ? (getCellStyle(row, column) != null)
				   : super.isTraversable(row, column);
	}

	/**
	* Sets whether cells are traversable.
	*/
	public void setTraversable(boolean value) {
		traversable = value;
	}

	/**
	* Return the selection in such a way that row/column values equal to
	* DataSource row/column constants.
	*/
	protected JCCellRange getRangedSelection() {

		JCCellRange	r = getSelectedRange();
		if (r == null)
		    return null;

		// Sort the start and end values so that the start is always
		// the smaller row/column.
		JCCellRange	range = new JCCellRange(
					    Math.min(r.start_row, r.end_row),
					    Math.min(r.start_column, r.end_column),
					    Math.max(r.start_row, r.end_row),
					    Math.max(r.start_column, r.end_column)
		);

		TableDataModel	dataSource = getDataSource();
		// A row span ending at Integer.MAX_VALUE or at the row count covers the whole extent. An
		// unsorted start row of -1 turns both ends into -998, and a start of 0 into -997. Any
		// other start keeps the sorted range.
		if (range.end_row == Integer.MAX_VALUE
		    || range.end_row == dataSource.getNumRows()) {
		    if (r.start_row == -1) {
			range.start_row = -998;
			range.end_row = -998;
		    } else if (r.start_row == 0) {
			range.start_row = -997;
			range.end_row = -997;
		    }
		}

		// Columns follow the same rule as rows.
		if (range.end_column == Integer.MAX_VALUE
		    || range.end_column == dataSource.getNumColumns()) {
		    if (r.start_column == -1) {
			range.start_column = -998;
			range.end_column = -998;
		    } else if (r.start_column == 0) {
			range.start_column = -997;
			range.end_column = -997;
		    }
		}

		return range;
	}

	protected static int toIntValue(EnumString[] EnumStrings, String value) {

	    // Names match case-insensitively and take precedence over numeric text. Blank or
	    // unparseable text yields Integer.MIN_VALUE.
	    value = value.trim();
	    if (value == null || value.length() <= 0)
		return Integer.MIN_VALUE;

	    if (EnumStrings != null) {
		for (int i = 0; i < EnumStrings.length; i++) {
		    if (value.equalsIgnoreCase(EnumStrings[i].name)) {
			return EnumStrings[i].enum1;
		    }
		}
	    }


	    try {
		return Integer.valueOf(value);
	    } catch (Exception e) {}

	    return Integer.MIN_VALUE;
	}

	/**
	 * Inverse of toIntValue: the first name whose value equals v, else v in decimal, e.g. 7 gives
	 * "7".
	 */
	public static String toString(EnumString[] EnumStrings, int v) {
	    if (EnumStrings != null) {
		for (int i = 0; i < EnumStrings.length; i++) {
		    if (v == EnumStrings[i].enum1) {
			return EnumStrings[i].name;
		    }
		}
	    }
	    return String.valueOf(v);
	}
}
