package com.klg.jclass.higrid;

/**
 * This event extends the HiGridEvent class, and is specifically used
 * for cell movement events.  See {@link HiGridMoveCellListener}
 * and {@link HiGridMoveCellAdapter} for more information.
 *
 */
public class HiGridMoveCellEvent extends HiGridEvent {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = 5269101248236955812L;

    // Event type constants

    /** <code>BEFORE_MOVE_COLUMN</code> event type constant */
    public static final int BEFORE_MOVE_COLUMN = 1;

    /** <code>AFTER_MOVE_COLUMN</code> event type constant */
    public static final int AFTER_MOVE_COLUMN = 2;


    /**
     * HiGridMoveCellEvent constructor.
     */
    public HiGridMoveCellEvent(HiGrid grid, int eventType, RowNode node, String colKey) {
        // colKey names the column being moved.
        super(grid, eventType, node, colKey);
    }

    /**
     * Only BEFORE_MOVE_COLUMN can be cancelled. AFTER_MOVE_COLUMN reports a completed move.
     */
    public boolean isCancelable() {
        switch (getEventType()) {
            case BEFORE_MOVE_COLUMN:
                return true;

            default:
                return false;
        }
    }
}
