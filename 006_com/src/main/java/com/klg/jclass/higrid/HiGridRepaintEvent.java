package com.klg.jclass.higrid;

import java.awt.Rectangle;

/**
 * Sent before a row is drawn, with the part of the row that is drawn.
 */
public class HiGridRepaintEvent extends HiGridEvent {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = 1480460858286045318L;

    /** <code>BEFORE_REPAINT_ROW</code> event type constant */
    public static final int BEFORE_REPAINT_ROW = 1;

    protected Rectangle rect;

    public HiGridRepaintEvent(HiGrid grid, int eventType, RowNode node, Rectangle rect) {
        super(grid, eventType, node, "");
        this.rect = rect;
    }

    /** The part of the row that is drawn, in grid area coordinates. */
    public Rectangle getRect() {
        return rect;
    }
}
