package com.klg.jclass.table;

import java.util.Collection;

/**
 * Defines a model of selected data in a JClass Table.
 * The selection model may support to select rows only, columns, 
 * rows and columns or discontinuous cells.
 */
public interface SelectionModel extends Moveable {
    /** Operation: simply select cells. Should clear previous selection. */    
    int SELECT      = 0;
    /** Operation: extend current selection. Should not clear previous selection. */
    int ADD         = 1;
    /** Operation: extend current selection. Should not clear previous selection. */
    int EXTEND      = 2;
    /** Operation: deselect current selection. */
    int DESELECT    = 3;
    /** Operation: end operation. Marks end of selection. */
    int END         = 4;

    /** Selection policy: no selection possible. */
    int SELECT_NONE = 0;
    /** Selection policy: single cell selection. */
    int SELECT_SINGLE = 1;
    /** Selection policy: single range. Selects a contiguous block of cell values*/
    int SELECT_RANGE = 2;
    /** Selection policy: multiple ranges can be selected.*/
    int SELECT_MULTIRANGE = 3;

    /**
     * Returns the table associated with this model.
     */
    public JCTable getTable();

    /**
     * Sets the table associated with this model.
     * \param value Reference to a table.
     */
    public void setTable(JCTable value);
    /**
     * Obtain the selection policy for this selection model.
     * \returns SELECT_NONE, SELECT_SINGLE, SELECT_RANGE, SELECT_MULTIRANGE
     */
    public int getSelectionPolicy();

    /**
     * Set the selection policy.
     * @see com.klg.jclass.table.SelectionModel#getSelectionPolicy
     * \param policy SELECT_NONE, SELECT_SINGLE, SELECT_RANGE, SELECT_MULTIRANGE
     */
    public void setSelectionPolicy(int policy);

    /**
     * Extend selection by adding columns to the current selection.
     * \param startColumn Starting column.
     * \param endColumn Ending column.
     */
    public boolean addColumnSelection(int startColumn, int endColumn);

    /**
     * Extend selection by adding rows to the current selection.
     * \param startRow Starting row.
     * \param endRow Ending row.
     */
    public boolean addRowSelection(int startRow, int endRow);

    /**
     * Extend selection.
     * \param startRow Starting row.
     * \param startColumn Starting column.
     * \param endRow Ending row.
     * \param endColumn Ending column.
     */
    public boolean addSelection(int startRow, int startColumn, int endRow, int endColumn);

    /**
     * Extend selection.
     * \param range A range of cells.
     *
     */
    public boolean addSelection(JCCellRange range);

    /**
      * Cleanup.
      *
      */
    public void cleanup();

    /**
     * Clear Selection.
     */
    public void clearSelection();

    /**
     * Extend selection in both the row and column directions.
     * @param row Row.
     * @param column Column.
     */
    public boolean extendSelection(int row, int column);

    /**
     * Select all of the rows, columns, and/or cells. 
     */
    public boolean selectAll();

    /**
     * Obtains a collection of selected cell values.
     * \returns a collection of selected cell values.
     */
    public Collection getSelectedCells();

    /**
     * Is a particular cell selected.
     * \param row Row to check.
     * \param column Column to check.
     * \returns true if the cell is selected.
     */
    public boolean isSelected(int row, int column);


    /**
     * Sets entire columns as the selection.
     * \param start Starting column.
     * \param end Ending column.
     */
    public boolean setColumnSelection(int start, int end);

    /**
     * Sets entire rows as the selection.
     * \param start Starting row.
     * \param end Ending row.
     */
    public boolean setRowSelection(int start, int end);

    /**
     * Sets a range of cells as the selection.
     * \param start_row Starting row.
     * \param start_column Starting column.
     * \param end_row Ending row.
     * \param end_column Ending column.
     */
    public boolean setSelection(int start_row, int start_column, int end_row, int end_column);



    /**
     * Sets a collection of cells as the selection.
     * \param cells Reference to a collection.
     */
    public boolean setSelection(Collection cells);

    /**
     * Sets a range of cells as the selection.
     * \param range Reference to a range object.
     */
    public boolean setSelection(JCCellRange range);

    /**
     * Calling this method initiates selection of a location. The operation
     * can be one of SELECT, ADD, EXTEND, DESELECT or END.
     * @param operation Operation.
     * @param r Row.
     * @param c Column.
     */
    public boolean select(int operation, int r, int c);
}
