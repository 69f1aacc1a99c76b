package com.klg.jclass.table;

import java.io.Serializable;

/**
 * The default DataSource/DataView for the JCTable.
 *
 */
public class TableDataView extends BaseDataView implements SortableDataViewModel, Serializable {
	
	protected TableDataModel dataSource;
	protected boolean isEditable = false;
	
	/**
	 * Maps view index to data index: column_map[viewColumn] is the data column shown there. Null
	 * means the identity mapping, and lookups then pass indices through unchanged.
	 */
	private int[] column_map;
	private int[] row_map;

	/**
	 * resizeColumnMap builds or grows a map only while this is true, so set it before resizing or
	 * the resize does nothing.
	 */
	private boolean needs_column_map = false;
	private boolean needs_row_map = false;

	/**
	 * Constructor.
	 * Create an empty TableDataView with no data source.
	 */
	public TableDataView() {
		super();
	}

	/**
	 * Constructor.
	 * @param table - Reference to the JCTable.
	 */
	public TableDataView(JCTable table) {
		super(table);
	}

	/**
	 * Called when the data associated with this DataView is changed.
	 * @param e the event occurring
	 */
	public void dataChanged(JCTableDataEvent e) {

		// Event indices are data coordinates and are turned into view coordinates before any table
		// call. Negative indices name labels and are left unmapped.
		int flag = 0;

		int view_row = e.getRow();
		if (view_row >= 0) {
			view_row = getViewRow(view_row);
		}
		int view_column = e.getColumn();
		if (view_column >= 0) {
			view_column = getViewColumn(view_column);
		}

		EditTraverseHandler editTraverseHandler = table.getEditTraverseHandler();

		switch (e.getCommand()) {
	
		case 3: // row added
			if (editTraverseHandler.getCellEditor() != null) {
				table.cancelEdit(true);
			}	
			DataViewSupport.addRow(table, view_row, 1, getNumRows(), getNumColumns());
			repaintRange(view_row, -1, getNumRows(), getNumColumns());
			break;

		case 4: // rows deleted
			if (editTraverseHandler.getCellEditor() != null) {
				table.cancelEdit(true);
			}
			// Mapped rows need not be adjacent in the view. Each deleted data row is therefore
			// located, dropped from the map and deleted from the table one at a time.
			if (needs_row_map) {
				for(int r = 0; r < e.getNumAffected(); r++) {
					view_row = getViewRow(e.getRow() + r);
					row_map = removeMapElement(row_map, view_row);
					DataViewSupport.deleteRow(table, view_row, 1, getNumRows(), getNumColumns());
				}
				// Data rows after the deleted block move up by the number deleted.
				if (row_map != null) {
					for (int i = 0; i < row_map.length; i++) {
						if (row_map[i] >= e.getRow() + e.getNumAffected()) {
							row_map[i] -= e.getNumAffected();
						}
					}
				}
			} else {
				// Without a map, data and view rows coincide, so the whole block goes in one call.
				DataViewSupport.deleteRow(table, e.getRow(), e.getNumAffected(), 
					getNumRows(), getNumColumns());	
			}
			table.doLayout();
			break;
		
		case 2: // row modified
			if (editTraverseHandler.getCellEditor() != null && view_row == table.current_row) {
				table.cancelEdit(true);
			}
			repaintRange(view_row, -1, view_row, getNumColumns());
			break;
	
		case 6: // column added
			if (editTraverseHandler.getCellEditor() != null) {
				table.cancelEdit(true);
			}
			DataViewSupport.addColumn(table, view_column, 1, getNumRows(), getNumColumns());
			repaintRange(-1, view_column, getNumRows(), getNumColumns());
			break;

		case 7: // columns deleted
			if (editTraverseHandler.getCellEditor() != null) {
				table.cancelEdit(true);
			}
			if (needs_column_map) {
				for(int c = 0; c < e.getNumAffected(); c++) {
					view_column = getViewColumn(e.getColumn() + c);
					column_map = removeMapElement(column_map, view_column);
					DataViewSupport.deleteColumn(table, view_column, 1, 
						getNumRows(), getNumColumns());
				}
				// Data columns after the deleted block move left by the number deleted.
				if (column_map != null) {
					for (int i = 0; i < column_map.length; i++) {
						if (column_map[i] >= e.getColumn() + e.getNumAffected()) {
							column_map[i] -= e.getNumAffected();
						}
					}
				}
			} else {
				DataViewSupport.deleteColumn(table, e.getColumn(), 
					e.getNumAffected(), getNumRows(), getNumColumns());
			}
			table.doLayout();
			break;
	
		case 5: // column modified
			if (editTraverseHandler.getCellEditor() != null && view_column == table.current_column) {
				table.cancelEdit(true);
			}
			repaintRange(-1, view_column, getNumRows(), view_column);
			break;
	
		case 1: // single cell modified
		{
			flag = 0;

			// 33001 and 33002 are the auto-sizing dimensions, which depend on the cell contents
			int pwidth = table.getPixelWidth(view_column);
			if ((pwidth == 33001)
				|| (pwidth == 33002)) {
				flag |= 0x80;
			}

			int pheight = table.getPixelHeight(view_row);
			if ((pheight == 33001)
				|| (pheight == 33002)) {
				flag |= 0x40;
			}

			// Only a row or column sized from its contents needs a layout change (0x80 for the
			// width, 0x40 for the height); otherwise repainting the cell is enough.
			if (flag != 0) {
				table.requestChange(flag, view_row, view_column);
			}

			repaintRange(view_row, view_column, view_row, view_column);
			break;
		}
	
		case 10: // rows moved
			if (editTraverseHandler.getCellEditor() != null) {
				table.cancelEdit(true);
			}
			// Moving rows in the model discards any view reordering and the sort indicator before
			// the table moves its own row state.
			resetRowMap();
			DataViewSupport.moveRows(table, e.getRow(), e.getNumAffected(), e.getDestination());
			table.doLayout();	
			table.repaint();
			break;
	
		case 11: // columns moved
			if (editTraverseHandler.getCellEditor() != null) {
				table.cancelEdit(true);
			}
			resetColumnMap();
			DataViewSupport.moveColumns(table, e.getColumn(), e.getNumAffected(),
				e.getDestination());
			table.doLayout();
			table.repaint();
			break;
	
		case 12: // row structure changed
			int rows = dataSource.getNumRows();
			// The edit is dropped only if the edited row no longer exists.
			if (editTraverseHandler.getCellEditor() != null && rows <= table.current_row) {
				table.cancelEdit(true);
			}
			// A current row past the new end is pulled back to the last row, which is -1 when the
			// model is empty.
			if (table.current_row >= rows) {
				table.setCurrentCell(rows - 1, table.current_column, 2);
			}
			resetRowMap();
			table.requestChange(2);
			break;
		
		case 13: // column structure changed
			int columns = dataSource.getNumColumns();
			if (editTraverseHandler.getCellEditor() != null && columns <= table.current_column) {
				table.cancelEdit(true);
			}
			// Same as for rows: a current column past the end moves to the last column, or -1 when
			// there are none.
			if (table.current_column >= columns) {
				table.setCurrentCell(table.current_row, columns - 1, 3);
			}
			resetColumnMap();
			table.requestChange(2);
			break;
	
		case 14: // whole data structure changed
			table.requestChange(2);
			break;
	
		case 8: // row label modified
			
			flag = 0;
			
			int pwidth = table.getPixelWidth(-1);
			if ((pwidth == 33001)
				|| (pwidth == 33002)) {
				flag |= 0x80;
			}
			
			int pheight = table.getPixelHeight(view_row);
			if ((pheight == 33001)
				|| (pheight == 33002)) {
				flag |= 0x40;
			}
			
			if (flag != 0) {
				table.requestChange(flag, view_row, -1);
			}
			
			repaintRange(view_row, -1, view_row, -1);
			break;
	
		case 9: // column label modified
			
			flag = 0;
			
			pwidth = table.getPixelWidth(view_column);
			if ((pwidth == 33001)
				|| (pwidth == 33002)) {
				flag |= 0x80;
			}
			
			pheight = table.getPixelHeight(-1);
			if ((pheight == 33001)
				|| (pheight == 33002)) {
				flag |= 0x40;
			}
			
			if (flag != 0) {
				table.requestChange(flag, -1, view_column);
			}
			
			repaintRange(-1, view_column, -1, view_column);
			break;
		}
	}

	/**
	 * Returns an object that implements the <code>TableDataModel</code> 
	 * interface.
	 * @return The <code>TableDataModel</code> being used.
	 */
	public TableDataModel getDataSource() {
		return dataSource;
	}

	/**
	 * Sets the <code>TableDataModel</code>.
	 * @param tableData A reference to the <code>TableDataModel</code> 
	 * implementation to use.
	 * @see #getDataSource()
	 */
	public void setDataSource(TableDataModel tableData) {	

		boolean dataSourceReset = false;
	
		// A null model is ignored and the current one stays attached.
		if (tableData == null) {
			return;
		}

		// Repainting stays off until the new model and fresh maps are in place, so nothing is
		// drawn from a half-switched state.
		table.setRepaintEnabled(false);
		
		if (dataSource != null) {
			dataSourceReset = true;
			// Detach first so the old model stops sending events into this view.
			dataSource.removeTableDataListener(this);
		}
		
		EditTraverseHandler editTraverseHandler = table.getEditTraverseHandler();
		if (editTraverseHandler != null) {
			// The editor's cell belongs to the old data, so any edit is cancelled before
			// switching.
			editTraverseHandler.cancel(true);
		}
	
		dataSource = tableData;
		
		dataSource.addTableDataListener(this);
		// Editability is decided here from the model's type.
		if ((dataSource instanceof EditableTableDataModel)) {
			isEditable = true;
		} else {
			isEditable = false;
		}

		// set the edit traverse handler up again
		if (dataSourceReset && editTraverseHandler != null) {
			editTraverseHandler.traverseInitial();
		}
		
		// Orderings and sort state built for the previous model no longer apply.
		resetColumnMap();
		resetRowMap();
				
		table.setRecalcRequired(true);
		table.setRepaintEnabled(true);
	}

	/**
	 * Tells whether or not the model is <code>EditableTableDataModel</code>
	 * @return <code>True</code> if the model is <code>EditableTableDataModel</code>
	 * or <code>False</code> if it is not.
	 */
	public boolean isEditable() {
		return isEditable;
	}

	/**
	 * Gets the object at the specified row and column.
	 * A row of -1 retrieves the column label; any other negative
	 * row or column retrieves the row label.
	 * @param row - the row from which to retrieve data.
	 * @param column - the column from which to retrieve data.
	 * @return An Object that was in the given cell, or null if none exists.
	 */
	public Object getObject(int row, int column) {

		if (dataSource == null)
			return null;
			
		// A row of -1 with any column gives the column label. Any other negative row, or a
		// negative column with a non-negative row, gives the row label.
		if (row >= 0 && column >= 0) {
			return dataSource.getTableDataItem(getDataRow(row), getDataColumn(column));
		} else if (row == -1) {
			return dataSource.getTableColumnLabel(getDataColumn(column));
		} 

		return dataSource.getTableRowLabel(getDataRow(row));
	}

	/**
	 * Used by the <code>EditTraverseHandler</code> to
	 * set the text in a cell.
	 * @param o - the <code>Object</code> to put in the cell.
	 * @param row - The the row for the data to be added to
	 * @param column - The column for the data to be added to
	 * @return boolean <code>true</code> if successful; <code>false</code> if not.
	 * @see #getTableDataItem
	 */
	public boolean setTableDataItem(Object o, int row, int column) {

		if (dataSource == null) {
			return false;
		}
		
		// A model that is not editable stores nothing, yet the call still reports success.
		if (isEditable) {
			EditableTableDataModel edm = (EditableTableDataModel)dataSource;
			return edm.setTableDataItem(o, getDataRow(row), getDataColumn(column));
		}
		
		return true;
	}

	/**
	 * Gets the object at the specified row and column.
	 * @param row - the row in the table to retrieve data from
	 * @param column - the column in the table to retrieve data from
	 * @return An Object that was in the given cell, or null if none exists.
	 * @see #setTableDataItem
	 */
	public Object getTableDataItem(int row, int column) {

		if (dataSource == null)
			return null;
			
		return dataSource.getTableDataItem(
			getDataRow(row), getDataColumn(column));
	}

	/**
	 * Gets the number of rows in the model.
	 * @return The number of rows in this table.
	 */
	public int getNumRows() {

		if (dataSource == null)
			return 0;
			
		return dataSource.getNumRows();
	}
	
	/**
	 * Gets the number of columns in the model.
	 * @return The number of columns in this table.
	 */
	public int getNumColumns() {

		if (dataSource == null)
			return 0;
			
		return dataSource.getNumColumns();
	}

	/**
	 * Returns the label at the given row.
	 * @param row - the row for which we want the label.
	 * @return Returns the object at the given row.
	 */
	public Object getTableRowLabel(int row) {

		if (dataSource == null)
			return null;
			
		return dataSource.getTableRowLabel(getDataRow(row));
	}

	/**
	 * Returns the label at the given column.
	 * @param column - the column for the we want the label.
	 * @return Returns the object at the given column.
	 */
	public Object getTableColumnLabel(int column) {

		if (dataSource == null)
			return null;
			
		return dataSource.getTableColumnLabel(getDataColumn(column));
	}

	/**
	 * Adds a listener that reports data changes to cells.
	 * @param l A object that implements the <code>JCTableDataListener</code> interface.
	 * @see #removeTableDataListener
	 */
	public void addTableDataListener(JCTableDataListener l) {

		if (dataSource == null)
			return;

		dataSource.addTableDataListener(l);
	}

	/**
	 * Removes a table data listener.
	 * If no listener is found, do nothing.
	 * @see #addTableDataListener
	 */
	public void removeTableDataListener(JCTableDataListener l) {

		if (dataSource == null)
			return;

		dataSource.removeTableDataListener(l);
	}

	/**
	 * Gets the ColumnMap.
	 * Use sparingly.
	 * @return The mapped column array
	 */
	public int[] getColumnMap() {
		// Needs a data source. The live map is returned, not a copy, and it is null when no map
		// exists and needs_column_map is false.
		int columns = dataSource.getNumColumns();
		if (column_map == null || column_map.length < columns) {
			resizeColumnMap();
		}
		return column_map;
	}

	/**
	 * Gets the RowMap.
	 * Use sparingly.
	 * @return The mapped row array
	 */
	public int[] getRowMap() {
		int rows = dataSource.getNumRows();
		if (row_map == null || row_map.length < rows) {
			resizeRowMap();
		}
		return row_map;
	}

	/**
	 * Maps a view column to the column in the data.
	 * @param column - A column specifier.
	 * @return The data column, or -999 if the column is out of range.
	 */
	public int getDataColumn(int column) {
		// Without a map, any index passes through, even a negative or out-of-range one. With a
		// map, indices outside 0..columns-1 give -999. The map is grown first if columns were
		// added.
		if (column_map == null) {
			return column;
		} else {
			int columns = dataSource.getNumColumns();
			if (column_map.length < columns) {
				resizeColumnMap();
			}
			if (column >= 0 && column < columns) {
				return column_map[column];
			} 
		}
		return -999;
	}

	/**
	 * Same mapping for rows: view row to data row, with -999 outside 0..rows-1 when a map exists.
	 */
	public int getDataRow(int row) {
		if (row_map == null) {
			return row;
		} else {
			int rows = dataSource.getNumRows();
			if (row_map.length < rows) {
				resizeRowMap();
			}
			if (row >= 0 && row < rows) {
				return row_map[row];
			} 
		}		
		return -999;
	}
	

	/**
	 * Maps a data column to the column shown in the view.
	 * @param column - A column specifier.
	 * @return The view column, or -999 if it cannot be found.
	 */
	public int getViewColumn(int column) {
		// This is the inverse lookup. An identity entry is answered directly; otherwise the map is
		// scanned, so the cost grows with the column count.
		if (column_map == null) {
			return column;
		} else {
			int columns = dataSource.getNumColumns();
			if (column_map == null || column_map.length < columns) {
				resizeColumnMap();
			}
			if (column < columns) {
				if (column_map[column] == column) {
					return column;
				} else {
					for (int i = 0; i < columns; i++) {
						if (column_map[i] == column) {
							return i;
						}
					}
					return -999;
				}
			} 
		}
		return -999;
	}

	/**
	 * Maps a data row to the row shown in the view.
	 * @param row - A row specifier.
	 * @return The view row, or -999 if it cannot be found.
	 */
	public int getViewRow(int row) {
		if (row_map == null) {
			return row;
		} else {
			int rows = dataSource.getNumRows();
			if (row_map == null || row_map.length < rows) {
				resizeRowMap();
			}
			if (row < rows) {
				if (row_map[row] == row) {
					return row;
				} else {
					for(int i = 0; i < rows; i++) {
						if (row_map[i] == row) {
							return i;
						}
					}	
					return -999;
				}
			} 
		}
		return -999;
	}
	
	/**
	 * Resize the column map.  
	 */
	protected void resizeColumnMap() {
		// Existing entries are kept and new slots get identity values; a smaller model truncates
		// the map. Example: map {2,0,1} with 5 columns becomes {2,0,1,3,4}.
		if (!needs_column_map) {
			return;
		} else {

			int columns = dataSource.getNumColumns();
			int[] temp = new int[columns];

			for (int i = 0; i < columns; i++) {
				if (column_map != null && i < column_map.length) {
					temp[i] = column_map[i];
				} else {
					temp[i] = i;
				}
			}
			column_map = temp;
		}
	}

	/**
	 * Resize the row map.  
	 */
	protected void resizeRowMap() {
		if (!needs_row_map) {
			return;
		} else {

			int rows = dataSource.getNumRows();
			int[] temp = new int[rows];

			for (int i = 0; i < rows; i++) {
				if (row_map != null && i < row_map.length) {
					temp[i] = row_map[i];
				} else {
					temp[i] = i;
				}
			}
			row_map = temp;
		}
	}

	/**
	 * Reset all column moves.
	 */
	public void resetColumnMap() {

		needs_column_map = false;
		
		// The identity map goes through setColumnMap. When series data is sorted, DataViewSupport
		// then sees the change from the old map back to identity before the map is dropped.
		// setColumnMap ignores it if the column count has changed.
		if (column_map != null) {
			int columns = column_map.length;
			int[] temp = new int[columns];
			for (int i = 0; i < columns; i++) {
				temp[i] = i;
			}
			setColumnMap(temp);
		}
		
		column_map = null;
		needs_column_map = false;

		// Resetting the order also forgets the sort column and direction.
		table.sort_column = -999;
		table.sort_direction = -999;
	}

	/**
	 * Reset all row moves.
	 */
	public void resetRowMap() {

		needs_row_map = false;

		if (row_map != null) {
			int rows = row_map.length;
			int[] temp = new int[rows];
			for (int i = 0; i < rows; i++) {
				temp[i] = i;
			}
			setRowMap(temp);
		}
	
		row_map = null;
		needs_row_map = false;
		
		table.sort_column = -999;
		table.sort_direction = -999;
	}

	/**
	 * Shift one member of a mapped array to a new position.
	 * @param array - The mapped array
	 * @param item1 - The item to move
	 * @param item2 - The new position of the item
	 */
	protected int[] shiftMappedArray(int[] array, int item1, int item2) {

		// item1 and item2 must differ and item2 may be at most the array length. dragColumn and
		// dragRow return early on equal indices.
		int size = array.length;
		int[] temp = new int[size];

		// Integer.MAX_VALUE moves the element to the end. Example: {a,b,c,d} with item1 = 1 gives
		// {a,c,d,b}.
		if (item2 == Integer.MAX_VALUE) {
			for (int i = 0; i < item1; i++) {
				temp[i] = array[i];
			}
			for (int i = item1+1; i < size; i++) {
				temp[i - 1] = array[i];
			}
			temp[size - 1] = array[item1];
		} else {
			// Moving forward places the element just before the original item2 slot: {a,b,c,d}
			// from 0 to 3 gives {b,c,a,d}. Moving back places it at item2: from 3 to 1 gives
			// {a,d,b,c}.
			if (item1 < item2) {
				for (int i = 0; i < size; i++) {
					temp[i] = array[i];
				}	
				for (int i = item1+1; i < item2; i++) {
					temp[i-1] = array[i];
				}
				temp[item2-1] = array[item1];
			} else if (item1 > item2) {
				for (int i = 0; i < size; i++) {
					temp[i] = array[i];
				}	
				for (int i = item2; i < item1; i++) {
					temp[i+1] = array[i];
				}
				temp[item2] = array[item1];
			}
		}
		return temp;
	}

	/**
	 * Remove one member of a mapped array
	 * @param array - The mapped array
	 * @param element - The item to remove
	 */
	protected int[] removeMapElement(int[] array, int element) {
		// Returns an array one shorter with the entry at element dropped. element must lie in
		// 0..length-1, and the array must not be empty. Example: {2,0,1} without element 1 gives
		// {2,1}.
		if (array == null) {
			return null;
		}
		int size = array.length;
		int[] temp = new int[size - 1];
		for (int i = 0; i < size; i++) {
			if (i < element) {
				temp[i] = array[i];
			} else if (i > element) {
				temp[i-1] = array[i];
			}
		}
		return temp;
	}

	/**
	 * Swap the places of two columns in the table.
	 * If either of the columns is out of range the operation
	 * will not occur.
	 * @param column1 - The column to be swapped.
	 * @param column2 - The column to take column1's place.
	 * @return Returns true if the move was allowed or false
	 * if it was not.
	 */
	public boolean swapColumns(int column1, int column2) {
	
		int columns = dataSource.getNumColumns();

		if (column1 < 0 || column1 >= columns) {
			return false;
		}  else if (column2 < 0 || column2 >= columns) {
			return false;
		} else if (column1 == column2) {
			return true;
		} else {
		
			// An open editor holds view indices, so it is cancelled before they change meaning.
			table.cancelEdit(true);  // cancel any edits in progress	
			// Must be set before the resize below, which does nothing while the flag is false.
			needs_column_map = true;
	
			// swap the columns
			if (column_map == null || column_map.length < columns) {
				resizeColumnMap();
			}
			
			int c1 = column_map[column1];
			column_map[column1] = column_map[column2];
			column_map[column2] = c1;
	
			// notify the table
			DataViewSupport.swapColumns(table, column1, column2);
			table.doLayout();
			table.repaint();
	
			return true;
		}
	
	}


	/**
	 * Swap the places of two rows in the table.
	 * If either of the rows is out of range the operation
	 * will not occur.
	 * @param row1 - The row to be swapped.
	 * @param row2 - The row to take row1's place.
	 * @return Returns true if the move was allowed or false
	 * if it was not.
	 */
	public boolean swapRows(int row1, int row2) {
	
		// Mirrors swapColumns for rows.
		int rows = dataSource.getNumRows();

		if (row1 < 0 || row1 >= rows) {
			return false;
		}  else if (row2 < 0 || row2 >= rows) {
			return false;
		} else if (row1 == row2) {
			return true;
		} else {	

			table.cancelEdit(true);  // cancel any edits in progress	
			needs_row_map = true;
	
			// swap the rows
			if (row_map == null || row_map.length < rows) {
				resizeRowMap();
			}

			int r1 = row_map[row1];
			row_map[row1] = row_map[row2];
			row_map[row2] = r1;
	
			// notify the table
			DataViewSupport.swapRows(table, row1, row2);
			table.doLayout();
			table.repaint();
		
			return true;
		}
	}

	/**
	 * Set the ColumnMap.
	 * @param new_map - The new column map
	 * @return Returns false if the length of the map does not match
	 * the number of columns, true otherwise.
	 */
	public boolean setColumnMap(int[] new_map) {
		int columns = dataSource.getNumColumns();
		// The map must cover every column exactly; a map of any other length is refused with no
		// change.
		if (new_map.length != columns) {
			return false;
		}
		
		table.cancelEdit(true);  // cancel any edits in progress
		needs_column_map = true;

		if (column_map == null || column_map.length < columns) {
			resizeColumnMap();
		}

		// With sorted series data, the map changes only if DataViewSupport accepts the
		// rearrangement, but true is returned either way. The caller's array becomes the live map
		// without a copy.
		if (table.isSeriesDataSorted()) {
			if (DataViewSupport.swapColumnArrays(table, column_map, new_map)) {
				column_map = new_map;
			}
		} else {
			column_map = new_map;
		}
		table.repaint();
		return true;

	}

	/**
	 * Set the RowMap.
	 * @param new_map - The new row map
	 * @return Returns false if the length of the map does not match
	 * the number of rows, true otherwise.
	 */
	public boolean setRowMap(int[] new_map) {
		int rows = dataSource.getNumRows();
		if (new_map.length != rows) {
			return false;
		}
		
		table.cancelEdit(true);  // cancel any edits in progress
		needs_row_map = true;

		if (row_map == null || row_map.length < rows) {
			resizeRowMap();
		}

		if (table.isSeriesDataSorted()) {
			if (DataViewSupport.swapRowArrays(table, row_map, new_map)) {
				row_map = new_map;
			}
		} else {
			row_map = new_map;
		}
		table.repaint();
		return true;
	}


	/*
	 * Drag the column to a new position
	 * @param column1  - index of the column to move
	 * @param column2 - index of the position to move to
	 */
	public boolean dragColumn(int column1, int column2) {

		int columns = dataSource.getNumColumns();
		int frozenColumns = table.getFrozenColumns();

		if (column1 < 0 || column1 >= columns) {
			return false;
		}  else if (column2 < 0 || (column2 > columns && column2 != Integer.MAX_VALUE)) {
			return false;
		} else if (column1 < frozenColumns || column2 < frozenColumns) {
			return false;
		} else if (column1 == column2) {
			return true;
		} else {

			needs_column_map = true;

			// swap the columns
			if (column_map == null || column_map.length < columns) {
				resizeColumnMap();
			}

			// The map is shifted before the table is told, and it stays shifted even when
			// DataViewSupport reports failure.
			column_map = shiftMappedArray(column_map, column1, column2);

			// notify the table
			boolean status = DataViewSupport.dragColumn(table, column1, column2);
			table.doLayout();
			table.repaint();

			return status;
		}
	}


	/*
	 * Drag the row to a new position
	 * @param row1  - index of the row to move
	 * @param row2 - index of the position to move to
	 */
	public boolean dragRow(int row1, int row2) {

		int rows = dataSource.getNumRows();
		int frozenRows = table.getFrozenRows();

		if (row1 < 0 || row1 >= rows) {
			return false;
		}  else if (row2 < 0 || (row2 > rows && row2 != Integer.MAX_VALUE)) { 
			return false;
		} else if (row1 < frozenRows || row2 < frozenRows) {
			return false;
		} else if (row1 == row2) {
			return true;
		} else {
			
			needs_row_map = true;

			// swap the rows
			if (row_map == null || row_map.length < rows) {
				resizeRowMap();
			}

			row_map = shiftMappedArray(row_map, row1, row2);

			// notify the table
			boolean status = DataViewSupport.dragRow(table, row1, row2);
			table.doLayout();
			table.repaint();

			return status;
		}
	}

	
	/** 
	 * Redraws the given area.
	 * @param start_row - starting row identifier
	 * @param start_column - starting column identifier
	 * @param end_row - ending row identifier
	 * @param end_column - ending column identifier
	 */
	protected void repaintRange(int start_row, int start_column, int end_row, int end_column) {
		CellAreaRenderer car = table.getCellAreaHandler().getCellAreaRenderer();
		car.repaintRange(start_row, start_column, end_row, end_column);	
	}

	public void dispose() {
		// Detaching lets the model drop its reference to this view.
		if (dataSource != null) {
			dataSource.removeTableDataListener(this);
		}
	}
	
} // TableDataView
