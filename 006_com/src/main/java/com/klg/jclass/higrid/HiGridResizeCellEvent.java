package com.klg.jclass.higrid;

/**
 * This event extends the HiGridEvent class, and is specifically used
 * for cell resize events.  See {@link HiGridResizeCellListener}
 * and {@link HiGridResizeCellAdapter} for more information.
 *
 */
public class HiGridResizeCellEvent extends HiGridEvent {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = 8893069602788712767L;

    // Event type constants
    
    /** <code>BEFORE_RESIZE_ROW</code> event type constant */
    public static final int BEFORE_RESIZE_ROW = 1;

    /** <code>BEFORE_RESIZE_COLUMN</code> event type constant */
    public static final int BEFORE_RESIZE_COLUMN = 2;

    /** <code>AFTER_RESIZE_ROW</code> event type constant */
    public static final int AFTER_RESIZE_ROW = 3;

    /** <code>AFTER_RESIZE_COLUMN</code> event type constant */
    public static final int AFTER_RESIZE_COLUMN = 4;
    
    
    /**
     * HiGridResizeCellEvent constructor.
     * 
     * @param grid HiGrid instance
     * @param type event type
     * @param node row node associated with this event
     * @param columnName column name associated with this event
     */
    public HiGridResizeCellEvent(HiGrid grid, int type, RowNode node, String columnName) {
        // columnName is the empty string when the event applies to all columns.
        super(grid, type, node, columnName);
    }
    
    // Resize all column constructor
    
    /**
     * HiGridResizeCellEvent constructor for sizing all columns
     * 
     * @param grid HiGrid instance
     * @param type event type
     * @param node row node associated with this event
     */
    public HiGridResizeCellEvent(HiGrid grid, int type, RowNode node) {
        // The empty column name marks a resize of every column, not of a single named one.
        this(grid, type, node, "");
    }

    /** {@inheritDoc} */
    public boolean isCancelable() {
        // Only the before row and column events can be cancelled. The after events report a resize
        // that has already been applied.
        switch (getEventType()) {
            case BEFORE_RESIZE_ROW:
            case BEFORE_RESIZE_COLUMN:
                return true;

            default:
                return false;
        }
    }
}
