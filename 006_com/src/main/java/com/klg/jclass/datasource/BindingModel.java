package com.klg.jclass.datasource;

/**
 * An interface corresponding to <a href="Binding.html">Binding</a>.
 * A Binding provides indirection to a real <a href="DataModel.html">DataModel</a>
 * underneath. If the real DataModel changes this won't affect bindings (of course
 * you need to make sure the metadata for old model and new model is similar.)
 * Binding provides the following methods:<br>
 * deleteRows, deleteCurrentRow, addRow, cancelRowChanges, cancelCurrentRowChanges,
 * cancelAll, commitRow, commitCurrentRow, commitAll, setCell, setCurrentCell,
 * isRowModified, isCurrentRowModified, getRowStatus, getCurrentRowStatus, requeryLevel,
 * moveToBestRowAfterDelete, isColumnEditable.
 *
 */
public interface BindingModel extends ReadOnlyBindingModel {

    /**
     * Returns true if the column is editable, otherwise (non-existent or virtual columns) it returns false.
     *
     * @param columnName Column name to lookup to see if it is editable.
     */
    public boolean isColumnEditable(String columnName);

    /**
     * Returns true if the column is editable, otherwise (non-existent or virtual columns) it returns false.
     *
     * @param columnIndex Column index to lookup to see if it is editable.
     */
    public boolean isColumnEditable(int columnIndex);

    /**
     * Delete rows of data from the table containing the current row which begin
     * with the row having the specified index
     * and continue for the specified number of indices.  For example, if rowIndex is 1
     * and number is 3, then rows with indices 1, 2, and 3 will be deleted.
     * <p>Note that this will delete from the table containing the current row
     * and not just the currently selected row.
     *
     * @param originator The listener that can be used to determine what event caused this.
     * @param rowIndex The index of the first row to be deleted.
     * @param numberOfRows The number of rows that should be deleted.
     */
    public void deleteRows(DataModelListener originator, int rowIndex, int numberOfRows) throws DataModelException;

    /**
     * Delete the row of data from the table containing the current row which has
     * the specified index.
     * <p>Note that this will delete from the table containing the current row
     * and not just the currently selected row.
     *
     * @param originator The listener that can be used to determine what event caused this.
     * @param rowIndex The index of the row to be deleted.
     */
    public void deleteRow(DataModelListener originator, int rowIndex) throws DataModelException;

    /**
     * Delete the current row.
     *
     * @param originator The listener that can be used to determine what event caused this.
     */
    public void deleteCurrentRow(DataModelListener originator) throws DataModelException;

    /**
     * Adds a new row to current table.
     *
     * @param originator The listener that can be used to determine what event caused this.
     */
    public void addRow(DataModelListener originator) throws DataModelException;

    /**
     * Cancel changes to a row. Will revert changes back to last cached value.
     *
     * @param originator The listener that can be used to determine what event caused this.
     * @param rowIndex Row index to cancel.
     */
    public void cancelRowChanges(DataModelListener originator, int rowIndex) throws DataModelException;

    /**
     * Cancel changes to current row. Will revert changes back to last cached value.
     *
     * @param originator The listener that can be used to determine what event caused this.
     */
    public void cancelCurrentRowChanges(DataModelListener originator) throws DataModelException;

    /**
     * Abandon changes to all tables.
     *
     * @param originator The listener that can be used to determine what event caused this.
     */
    public void cancelAll(DataModelListener originator) throws DataModelException;

    /**
     * Write changes for a given row. All changes are submitted for this record.
     *
     * @param originator The listener that can be used to determine what event caused this.
     * @param rowIndex Row index to commit.
     */
    public void commitRow(DataModelListener originator, int rowIndex) throws DataModelException;

    /**
     * Commit the current row.
     *
     * @param originator The listener that can be used to determine what event caused this.
     */
    public void commitCurrentRow(DataModelListener originator) throws DataModelException;

    /**
     * Commit changes for all tables.
     *
     * @param originator The listener that can be used to determine what event caused this.
     */
    public void commitAll(DataModelListener originator) throws DataModelException;

    /**
     * Sets the value for the cell at the specified row and column index.
     * <p>This is similar to the <a href="#setCurrentCell(java.lang.String, java.lang.Object)">setCurrentCell()</a>
     * method except that this lets you specify the row index.
     *
     * @param originator The listener that can be used to determine what event caused this.
     * @param rowIndex Row index of cell to modify.
     * @param columnIndex Column index of cell to modify.
     * @param value New value inserted into the cell.
     */
    void setCell(DataModelListener originator, int rowIndex, int columnIndex, Object value) throws DataModelException;

    /**
     * Sets the value for the specified cell of the current row.
     * <p>Note that this will set the cell contents for the table
     * containing the current row and not just the currently selected row.
     * @param originator The listener that can be used to determine what event caused this.
     * @param columnName Column name to modify.
     * @param value New value inserted into the cell.
     */
    void setCurrentCell(DataModelListener originator, String columnName, Object value) throws DataModelException;

    /**
     * Gets the modification status of a row for the table that contains the
     * current row.  A row can be marked as new (not yet in the database),
     * modified, or marked for deletion.
     * @param rowIndex The row index of the real table to use to lookup modification flags.
     */
    public boolean isRowModified(int rowIndex) throws DataModelException;

    /**
     * Gets the modification status of the current row for the table that
     * contains the current row.  A row can be marked as new (not yet in the
     * database), modified, or marked for deletion.
     */
    public boolean isCurrentRowModified() throws DataModelException;

    /**
     * Return the row status for a row in the table containing the current row.
     *
     * @param rowIndex The row index of the real table to use to lookup the row status.
     */
    public int getRowStatus(int rowIndex) throws DataModelException;

    /**
     * Return the row status for the current row in the current table.
     */
    public int getCurrentRowStatus() throws DataModelException;

    /**
     * Requery the current level.
     *
     * @param originator The listener that can be used to determine what event caused this.
     */
    @Override
    public void requeryLevel(DataModelListener originator) throws DataModelException;

    /**
     * After a delete move to the next best row in the table.
     *
     * @param originator The listener that can be used to determine what event caused this.
     * @param event The event used to determine the best row to move to after action.
     */
    public void moveToBestRowAfterDelete(DataModelListener originator, DataModelEvent event) throws DataModelException;
}
