package com.klg.jclass.table;

/**
 * Adapter abstract class for receiving cell display events.  The methods in this class are empty; this class is provided as a convenience for easily creating listeners by extending this class and overriding only the methods of interest.
 * <p>
 * The event object has get methods for the row and column of the cell being displayed. JCCellDisplayEvent also includes methods to set the data to be displayed, instead of the cell data. 
 */


public abstract class JCCellDisplayAdapter implements JCCellDisplayListener {
	/**
	 * Subclasses override only cellDisplay; leaving it empty keeps the displayed data equal to the
	 * cell data.
	 */
	public JCCellDisplayAdapter() {
	}

	/**
	 * Called when a cell is displayed.
	 *
	 * @see JCCellDisplayEvent
	 */
	public void cellDisplay(JCCellDisplayEvent event) {}
}
