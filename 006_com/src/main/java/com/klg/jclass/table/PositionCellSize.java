package com.klg.jclass.table;

import java.io.Serializable;

/**
 * PositionCellSize describes a position within the table and the size of its
 * cell.
 */
public class PositionCellSize implements Serializable {
	/**
	 * The position.
	 */
	public int position;
	/**
	 * The cell size.
	 */
	public CellSize cell_size;
	/**
	 * Constructor
	 * @param position position
	 * @param cell_size CellSize object
	 */
	public PositionCellSize(int position, CellSize cell_size) {
		// Stores the CellSize reference itself, so later changes to it show through this object.
		this.position = position;
		this.cell_size = cell_size;
	}
	/**
	 * Convert to a string.
	 */
	public String toString() {
		return "Position " + position + ": " + cell_size;
	}
}
