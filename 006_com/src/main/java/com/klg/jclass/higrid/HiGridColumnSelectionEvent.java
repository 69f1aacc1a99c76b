package com.klg.jclass.higrid;

import java.awt.event.InputEvent;

/**
 *    The HiGridColumnSelectionEvent is used notify listeners that their column has been selected.
 *    It includes a link back to the cell that was selected and an input event.
 */
public class HiGridColumnSelectionEvent extends HiGridEvent {

    static final long serialVersionUID = 8680049994504059562L;

    /**
     *    The type of event that has happened to this grid.
     */
    public static final int SELECT_COLUMN = 1;

    protected InputEvent inputEvent;
    protected CellPosition cellPosition;

    /**
     * Constructor
     */
    public HiGridColumnSelectionEvent(HiGrid grid, int eventId, 
        RowNode rowNode, CellPosition cp, InputEvent ie) {

		// cp must be non-null and have a cell format, because the column name is taken from it.
		super(grid, eventId, rowNode, cp.getCellFormat().getName());
		cellPosition = cp;
		inputEvent = ie;
    }

    /**
     * Return the event that generated this event
     * A HiGridColumnSelectionEvent will have inputEvent != null.
     * @return InputEvent
     */
    public InputEvent getInputEvent() {
	    return inputEvent;
    }

    /**
     * Return the cell position that was selected
     */
    public CellPosition getCellPosition() {
	    return cellPosition;
    }

}
