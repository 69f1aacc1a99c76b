package com.klg.jclass.higrid;

import java.util.EventObject;

/**
 * The base class of the events a HiGrid sends to its listeners: the grid, the kind of event,
 * and the row and column it concerns. A listener can cancel a cancelable event, which stops
 * the action that the event announces.
 */
public class HiGridEvent extends EventObject {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = 2571370287232860624L;

    protected HiGrid grid;
    protected int eventType;
    protected RowNode rowNode;
    protected String columnName;
    protected boolean cancelled = false;

    /**
     * @param grid the grid that sends the event
     * @param eventType the kind of event, one of the constants of the subclass
     * @param rowNode the row the event concerns, or null
     * @param columnName the column the event concerns, or the empty string
     */
    public HiGridEvent(HiGrid grid, int eventType, RowNode rowNode, String columnName) {
        super(grid);
        this.grid = grid;
        this.eventType = eventType;
        this.rowNode = rowNode;
        this.columnName = columnName;
    }

    public HiGrid getGrid() {
        return grid;
    }

    public int getEventType() {
        return eventType;
    }

    public RowNode getRowNode() {
        return rowNode;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * Whether a listener may cancel the event. Subclasses answer true for their before-events.
     */
    public boolean isCancelable() {
        return false;
    }

    /**
     * Asks the grid not to carry out the action; ignored for events that cannot be cancelled.
     */
    public void cancelProposedAction() {
        if (isCancelable()) {
            cancelled = true;
        }
    }

    public boolean getCancelled() {
        return cancelled;
    }
}
