package com.klg.jclass.table;

import java.awt.Rectangle;

/**
 *   This interface describes a cell layout mechanism that attempts to
 * define the space an individual cell requires for display.
 * <p>
 *   Ideally, a <code>CellLayoutModel</code> would respond to the
 * contents of each cell and size the layout appropriately.  Instead of optimum
 * layouts, we have opted for the simplicity of providing a default row height
 * and column width, which can, however, be modified by row or column.
 */
public interface CellLayoutModel {

    /**
     * Adds a range columns to the current layout.   This is called when
     * columns are added to the actual table.
     *
     * @param start_column     starting column id.
     * @param num_columns      number of columns to add.
     */
    public void addColumns(int start_column, int num_columns);

    /**
     * Adds a range rows to the current layout.   This is called when
     * rows are added to the actual table.
     *
     * @param start_row       starting row id.
     * @param num_rows        number of rows to add.
     */
    public void addRows(int start_row, int num_rows);

    /**
     * Removes the given columns from the layout.
     */
    public void deleteColumns(int start_column, int num_columns);

    /**
     * Removes the specified rows from the layout.
     */
    public void deleteRows(int start_row, int num_rows);

    /**
     * Returns the calculated bounding box for a cell.
     */
    public Rectangle getBounds(int row, int col);

    /**
     * Returns the rectangular (cell specific) coordinates of the boundaries of
     * the cell at the given row and column.
     */
    public Rectangle getBounds(int row, int col, Rectangle cell_rect);

    /**
     * Returns the bounding box containing multiple cells.
     */
    public Rectangle getBounds(int start_row, int start_col, int end_row,
	    int end_col);

    /**
     * Returns the rectangular (cell specific) coordinates of the boundaries of
     * the cells described by the starting and ending range of the cell.
     */
    public Rectangle getBounds(int start_row, int start_col, int end_row,
	    int end_col, Rectangle cell_rect);

    /**
     * Returns the column identifier of the cell that falls within the
     * designated (x, y) location in the table.
     *
     * @param x   the x coordinate of the location
     * @param y   the y coordinate of the location
     *
     * @return the column id.
     */
    public int getColumn(int x, int y);

    /**
     * Returns the start position of the column boundary in the x coordinate
     * space of the table.  Since the grid lines are accounted for in the trailing
     * edge of each column, the beginning of each column is the x position on the
     * last grid line of the preceding column.
     *
     * @param column column id, where column < getNumColumns()
     *
     * @return column x position within the table.
     */
    public int getColumnPosition(int column);

    /**
     * Returns the height of a row.
     *
     * @param row row id, where row < getNumRows()
     *
     * @return row height
     */
    public int getHeight(int row);

    /**
     * Returns the row identifier of the cell that falls within the
     * designated (x, y) location in the table.
     *
     * @param x   the x coordinate of the location
     * @param y   the y coordinate of the location
     *
     * @return the row id.
     */
    public int getRow(int x, int y);

    /**
     * Returns the start position of the row boundary in the y coordinate
     * space of the table.  Since the grid lines are accounted for in the trailing
     * edge of each column, the beginning of each column is the y position on the
     * last grid line of the preceding row.
     *
     * @param row row id, where row < getNumRows()
     *
     * @return row y position within the table.
     */
    public int getRowPosition(int row);

    /** 
     * return JCTable
     */
    public JCTable getTable();

    /**
     * Returns the width of a column.
     *
     * @param column column id, where column < getNumColumns()
     *
     * @return column width
     */
    public int getWidth(int column);

    /**
     * Moves one or more columns from <code>from</code> to the position before
     * <code>to</code>.
     *
     * @param from starting column
     * @param to   ending column
     * @param count    total number of columns to move.
     */
    public void moveColumns(int from, int to, int count);

    /**
     * Moves one or more rows from <code>from</code> to the position before
     * <code>to</code>.
     *
     * @param from starting row
     * @param to   ending row
     * @param count    total number of rows to move.
     */
    public void moveRows(int from, int to, int count);

    /**
     * Remaps the columns based upon the given map and order.
     */
    public void remapColumns(int[] map, int[] order);

    /**
     * Remaps the rows based upon the given map and order.
     */
    public void remapRows(int[] map, int[] order);

    /**
     * Sets the height of a row.
     *
     * @param row    the row affected.
     * @param height the number of pixels able to display the largest fonts.
     */
    public void setHeight(int row, int height);

    /** 
     * set JCTable
     */
    public void setTable(JCTable t);
 
    /**
     * Sets the width of a column.
     *
     * @param column the column affected.
     * @param width  the number of pixels able to display the longest string.
     */
    public void setWidth(int column, int width);

    /**
     * Sets the height of the rows start_row to end_row, and the width of the
     * columns start_column to end_column.
     */
    public void setHeight(int start_row, int end_row, int height);

    public void setWidth(int start_column, int end_column, int width);

    /**
     * Drops all row heights or column widths set, so that the defaults apply.
     */
    public void resetRows();

    public void resetColumns();
}
