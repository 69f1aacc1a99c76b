package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataTableModel;

/**
 * This event extends the HiGridEvent class, and is specifically used
 * for dataset sorting events.  See {@link HiGridSortTableListener}
 * and {@link HiGridSortTableAdapter} for more information.
 *
 */
public class HiGridSortTableEvent extends HiGridEvent {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = 2815827159337485885L;

    // Event type constants

    /** <code>BEFORE_SORT_TABLE</code> event type constant */
    public static final int BEFORE_SORT_TABLE = 1;

    /** <code>AFTER_SORT_TABLE</code> event type constant */
    public static final int AFTER_SORT_TABLE = 2;


    /**
     * HiGridSortTableEvent constructor.
     */
    public HiGridSortTableEvent(HiGrid grid, int eventType, RowNode node, String colKey) {
        // colKey names the column whose header requested the sort.
        super(grid, eventType, node, colKey);
    }

    /** {@inheritDoc} */
    public boolean isCancelable() {
        switch (getEventType()) {
            case BEFORE_SORT_TABLE:
                return true;

            default:
                return false;
        }
    }

    /**
     * Get origin table for the header associated with the sort
     * request.
     *
     * @return origin DataTableModel
     */
    public DataTableModel getDataTable() {
        // Without a row node there is no origin table, so null is returned.
        if (rowNode != null)
            return rowNode.getDataTableModel();
        else
            return null;
    }
}
