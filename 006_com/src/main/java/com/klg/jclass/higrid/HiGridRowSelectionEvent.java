package com.klg.jclass.higrid;

import java.util.Vector;

/**
 * This event extends the HiGridEvent class, and is specifically used
 * for row selection changes.  See {@link HiGridRowSelectionListener}
 * and {@link HiGridRowSelectionAdapter} for more information.
 *
 */
public class HiGridRowSelectionEvent extends HiGridEvent {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = 7536446993729196705L;

    // Event type constants

    /** <code>BEFORE_SELECT_ROW</code> event type constant */
    public static final int BEFORE_SELECT_ROW = 1;

    /** <code>AFTER_SELECT_ROW</code> event type constant */
    public static final int AFTER_SELECT_ROW = 2;

    protected boolean select;
    protected Vector selectedRows = null;


    /**
     * HiGridRowSelectionEvent constructor.
     *
     * @param grid HiGrid instance
     * @param eventType event type
     * @param select selection state
     * @param selectedRows selected rows
     */
    public HiGridRowSelectionEvent(HiGrid grid, int eventType, boolean select, Vector selectedRows) {
        // Selection can span rows, so no single row node is set. The affected rows travel in
        // selectedRows instead.
        super(grid, eventType, null, "");
        this.select = select;
        // The vector is stored by reference, so changes the caller makes to it afterwards show
        // through getNewRows.
        this.selectedRows = selectedRows;
    }

    /** {@inheritDoc} */
    public boolean isCancelable() {
        switch (getEventType()) {
            case BEFORE_SELECT_ROW:
                return true;

            default:
                return false;
        }
    }

    /**
     * Get the new selections state.  This is only valid in the before
     * state event.  In the after state event, make a call to
     * {@link #getSelectedRows} to see new active selections.
     *
     * @return boolean whether to select or deselect the row(s)
     */
    public boolean getSelectState() {
        return select;
    }

    /**
     * Get list of new rows to be selected or deselected.
     *
     * @return new rows
     */
    public Vector getNewRows() {
        // Returns the vector passed to the constructor, which may be null.
        return selectedRows;
    }
    
    /**
     * Get the rows currently selected in the grid.
     *
     * @return selected rows
     */
    public Vector getSelectedRows() {
        // Read live from the controller at call time, not captured when the event was built.
        return grid.getController().getSelectedRows();
    }
}
