package com.klg.jclass.table;

import java.util.EventObject;

/**
 * This class represents a cell display event.
 * <p>
 * The event object has get methods to determine the row and column of the cell, the original data for the cell, and the data to be displayed. The methods setDisplayData() and getDisplayData() can be used by CellDisplayListeners to change the data that will be displayed. If the display data has not been changed with setDisplayData(), it is by default the data of the cell. getDisplayData() returns the display data. 
 */

public class JCCellDisplayEvent extends EventObject {
	protected int row;
	protected int column;

	protected Object cell_data;
	/**
	 * The constructor sets this to the cell value, so a listener that never calls setDisplayData
	 * shows the original data.
	 */
	protected Object display_data=null;

	/**
	 * Constructs a new cell display event object.
	 *
	 * @param source  object on which the event instance occurred
	 * @param row     row of the cell
	 * @param column  column of the cell
	 * @param value   data for the cell
	 */
	public JCCellDisplayEvent(Object source, int row, int column, Object value){
		super(source);

		this.row = row;
		this.column = column;

		// cell_data is never changed after construction, so getCellData keeps the original value
		// whatever listeners set.
		cell_data = value;
		display_data = value;
	}

	/**
	 * Return the row of the cell.
	 */
	public int getRow() {
		return row;
	}

	/**
	 * Return the column of the cell.
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * Return the original data of the cell.
	 */
	public Object getCellData() {
		return cell_data;
	}

	/**
	 * Set the data to be displayed for the cell. By default, this is the original data of the cell.
	 */
	public void setDisplayData(Object value) {
		// Null is stored as given; getDisplayData then returns null rather than the cell data.
		display_data = value;
	}

	/**
	 * Returns the display data for the cell.
	 */
	public Object getDisplayData() {
		return display_data;
	}

	/**
	 * Returns a string representation of the event.
	 */
	public String toString() {
		// Row 2, column 5 holding "x" gives "CELLDISPLAY [R2C5, data: x, display: x]".
		return "CELLDISPLAY [R" + row + "C" + column + ", data: " + getCellData()+
		", display: "+ getDisplayData() + "]";
	}
}
