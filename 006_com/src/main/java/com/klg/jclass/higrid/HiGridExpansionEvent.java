package com.klg.jclass.higrid;

/**
 * This event extends the HiGridEvent class, and is specifically used
 * for row expansion and collapse events.
 * See {@link HiGridExpansionListener}
 * and {@link HiGridExpansionAdapter} for more information.
 *
 */
public class HiGridExpansionEvent extends HiGridEvent {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = -740567490819129068L;

    // Event type constants

    /** <code>BEFORE_EXPAND_ROW</code> event type constant */
    public static final int BEFORE_EXPAND_ROW = 1;

    /** <code>BEFORE_COLLAPSE_ROW</code> event type constant */
    public static final int BEFORE_COLLAPSE_ROW = 2;

    /** <code>AFTER_EXPAND_ROW</code> event type constant */
    public static final int AFTER_EXPAND_ROW = 3;

    /** <code>AFTER_COLLAPSE_ROW</code> event type constant */
    public static final int AFTER_COLLAPSE_ROW = 4;


    /**
     * HiGridExpansionEvent constructor.
     *
     * @param grid HiGrid instance
     * @param eventType event type
     * @param node row node associated with this event
     */
    public HiGridExpansionEvent(HiGrid grid, int eventType, RowNode node) {
        // Expansion concerns a whole row, so the column name is the empty string.
        super(grid, eventType, node, "");
    }

    /** {@inheritDoc} */
    public boolean isCancelable() {
        // Only the before events can be cancelled. The after events report an expansion or
        // collapse that has already happened.
        switch (getEventType()) {
            case BEFORE_EXPAND_ROW:
            case BEFORE_COLLAPSE_ROW:
                return true;

            default:
                return false;
        }
    }
}
