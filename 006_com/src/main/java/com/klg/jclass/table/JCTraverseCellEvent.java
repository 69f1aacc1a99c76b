package com.klg.jclass.table;

import java.util.EventObject;

public class JCTraverseCellEvent extends EventObject {
	/**
	 * Indicates that the user traversed to a new cell location.  <br>
	 * The type returned by the traverseCellEvent.getType() method.	
	 */
	public static final int TRAVERSE_CELL = 1;

	/**
	 * Indicates that a traversal has completed.  The type returned
	 * by the traverseCellEvent.getType() method.
	 */
	public static final int AFTER_TRAVERSE_CELL = 2;

	protected int current_row;
	protected int current_column;
	protected int next_row;
	protected int next_column;
	protected int traverse_type;
	protected int type;
	protected boolean cancelled = false;

	public JCTraverseCellEvent(Object w, int type, int current_row, int current_column,
		int next_row, int next_column, int traverse_type) {
		super(w);
		this.type = type;
		this.current_row = current_row;
		this.current_column = current_column;
		this.next_row = next_row;
		this.next_column = next_column;
		this.traverse_type = traverse_type;
	}


	/**
	 * Return the row.
	 */
	public int getRow() {
		return current_row;
	}

	/**
	 * Return the column.
	 */
	public int getColumn() {
		return current_column;
	}

	/**
	 * Return the next row.
	 */
	public int getNextRow() {
		return next_row;
	}

	/**
	 * Return the next column.
	 */
	public int getNextColumn() {
		return next_column;
	}

	/**
	 * Set the next row. Only valid during a
	 * TRAVERSE_CELL event.
	 */
	public void setNextRow(int row) {
		// Only TRAVERSE_CELL events can be redirected. The type check runs before the range check,
		// and negative (label) rows are rejected.
		if (type == AFTER_TRAVERSE_CELL)
			throw new ImmutableEventException("setNextRow is not available following AFTER_TRAVERSE_CELL");
		if (row < 0)
			throw new IllegalArgumentException("Row locations must be >= 0");
		next_row = row;
	}
	
	/**
	 * Set the next column.  Only valid during a 
	 * TRAVERSE_CELL event
	 */
	public void setNextColumn(int column) {
		// Same rules as setNextRow: TRAVERSE_CELL only, and no negative columns.
		if (type == AFTER_TRAVERSE_CELL)
			throw new ImmutableEventException("setNextColumn is not available following AFTER_TRAVERSE_CELL");
		if (column < 0)
			throw new IllegalArgumentException("Column locations must be >= 0");
		next_column = column;
	}


	/**
	 * Return the traverse type performed
	 */
	public int getTraverseType() {
		return traverse_type;
	}

	/**
	 * Returns the cause of the traverse cell.
	 */
	public String getTraverseTypeString() {
		String s = "";
		// Codes 5 and 6, and any value outside 0..11, give an empty string.
		switch(traverse_type) {
			case 0:
				s = "POINTER";
				break;
			case 1:
				s = "DOWN";
				break;
			case 2:
				s = "UP";
				break;
			case 3:
				s = "LEFT";
				break;
			case 4:
				s = "RIGHT";
				break;
			case 7:
				s = "HOME";
				break;
			case 8:
				s = "END";
				break;
			case 9:
				s = "TOP";
				break;
			case 10:
				s = "BOTTOM";
				break;
			case 11:
				s = "PROGRAMMATIC";
				break;
			default :
				s = "";
				break;
		}
		return s;
	}


	/**
	 * Return the cancelled flag
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Set the cancelled flag
	 */
	public void setCancelled(boolean cancel) {
		// Cancelling is only possible before the traversal completes.
		if (type == AFTER_TRAVERSE_CELL)
			throw new ImmutableEventException("setCancelled is not available in afterResize");
		cancelled = cancel;
	}

	/**
	 * Returns the event type - one of TRAVERSE_CELL or AFTER_TRAVERSE_CELL.
	 */
	public int getType() {
		return type;
	}

	public String toString() {
		// Any type other than TRAVERSE_CELL prints as afterTraverseCell.
		return "TRAVERSE ["+(type== TRAVERSE_CELL?"traverseCell: ":"afterTraverseCell: ")+
			"cancelled="+isCancelled()+" from "+
			"R"+current_row+"C"+current_column+
			" to R"+next_row+"C"+next_column+", "+
			"traverse:"+getTraverseTypeString()+"]";
	}
}
