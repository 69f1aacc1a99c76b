/*
 * Pairs an ActionInitiator with an integer action code and decides whether an AWT event should
 * trigger that action. isMatch first asks the initiator whether the event matches. Only for the
 * three selection actions does it then find the affected row, from the mouse point or from the
 * current cell for key events, and check that row's format. Any other action code matches whenever
 * the initiator does.
 */
package com.klg.jclass.higrid;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;

public class HiGridAction implements Serializable {

    static final long serialVersionUID = 2539170986365960859L;

    protected ActionInitiator initiator;
    protected int action;

    public static final int NO_ACTION = 0;
    public static final int MOVE_LEFT_ACTION = 1;
    public static final int MOVE_RIGHT_ACTION = 2;
    public static final int MOVE_UP_ACTION = 3;
    public static final int MOVE_DOWN_ACTION = 4;
    public static final int MOVE_PAGE_UP_ACTION = 5;
    public static final int MOVE_PAGE_DOWN_ACTION = 6;
    public static final int MOVE_PAGE_LEFT_ACTION = 7;
    public static final int MOVE_PAGE_RIGHT_ACTION = 8;	    
    public static final int MOVE_HOME_ACTION = 9;
    public static final int MOVE_END_ACTION = 10;
    public static final int MOVE_GRID_HOME_ACTION = 11;
    public static final int MOVE_GRID_END_ACTION = 12;		    
    public static final int MOVE_NEXT_ACTION = 13;
    public static final int MOVE_PREVIOUS_ACTION = 14;	
    
	public static final int OPEN_TABLE_ACTION = 15;    
    public static final int CLOSE_TABLE_ACTION = 16;
    
    public static final int STOP_EDIT_ACTION = 17;
    public static final int CANCEL_EDIT_ACTION = 18;
    
    public static final int POPUP_MENU_ACTION = 19;    
 
    public static final int COLUMN_SELECT_ACTION = 20;
    public static final int SINGLE_ROW_SELECT_ACTION = 21;

	public static final int GROUP_ROW_SELECT_ACTION = 22;
	
	public static final int IGNORE_ACTION = 23;
	
	public static final int COPY_ACTION = 24;
	public static final int PASTE_ACTION = 25;
	
    /**
     * Goes through the setters, so a subclass that overrides them also sees the values given at
     * construction.
     */
    public HiGridAction(ActionInitiator initiator, int action) {
        setInitiator(initiator);
        setAction(action);
    }

    public ActionInitiator getInitiator() {
        return initiator;
    }

    public void setInitiator(ActionInitiator initiator) {
        this.initiator = initiator;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * This needs to handle mouse AND keyboard events
     * 
     * @param grid HiGrid
     * @param event the mouse or keyboard event
     * @return whether the event matches this action
     */


    public boolean isMatch(HiGrid grid, AWTEvent event) {

    	// The initiator test runs first, so a rejected event never triggers a cell lookup in the
    	// grid.
    	boolean match = initiator.isMatch(event);

		if (match == false) {
		    return match;
		}

		switch (action) {

		    case COLUMN_SELECT_ACTION :
		    case SINGLE_ROW_SELECT_ACTION :
		    case GROUP_ROW_SELECT_ACTION :
			CellPosition cellPosition = null;

			// A mouse event is mapped through the horizontally scrollable cell positions at its x
			// and y. A key event uses the grid's current cell. Any other event type leaves
			// cellPosition null and so returns false.
			if (event instanceof MouseEvent) {
	            MouseEvent mouseEvent = (MouseEvent) event;
	            cellPosition = grid.getHorizontalScrollableCellPositionFromPoint(new Point(mouseEvent.getX(), mouseEvent.getY()));
			} else if (event instanceof KeyEvent) {
	            cellPosition = grid.getCurrentCellPosition();
			}

			if (cellPosition == null) {
	            return false;
			}

			RowNode parentRowNode = cellPosition.getRowNode();

			if (parentRowNode == null) {
	            return false;
			}

			// Column selection matches only on a row whose format is a HeaderFormat. Both row
			// selections match only on a RecordFormat row, so clicking a header row never selects
			// rows.
			if (action == COLUMN_SELECT_ACTION) {

	            return (parentRowNode.getRowFormat() instanceof HeaderFormat);

			} else if (action == SINGLE_ROW_SELECT_ACTION || action == GROUP_ROW_SELECT_ACTION) {

	            return (parentRowNode.getRowFormat() instanceof RecordFormat);
			}
		    // All three selection cases return inside the branch above, so only other action codes
		    // reach the final true.
		    default :
		}
		return true;
    }


    public String toString() {
        return "Initiator: " + initiator + " Action=" + action;
    }

}
