package com.klg.jclass.util.swing;

/**
 * Interface for retrieving values out of a row from a table/list/data source. 
 */

public interface JCComparableRow {
	/**
	 * Returns the position of this row in its source.
	 * @return the position of this row in its source
	 */
	int getRowIndex();
	
	/**
	 * Retrieves a value from a row
	 * @param column the column to be retrieved
	 * @return the value in the specified column
	 */
	Object getValueAt(int column);
}
