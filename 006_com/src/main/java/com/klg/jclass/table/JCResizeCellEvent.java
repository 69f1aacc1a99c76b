package com.klg.jclass.table;

import java.util.EventObject;

/**
 * The JCResizeCellEvent class represents the 4 events that occur while a
 * table cell is being resized: beforeResizeCell, resizeCell, resizeCellDragged,
 * and afterResizeCell.
 * <P>
 * An JCResizeCellEvent will always have a type.
 * <UL>
 * <LI> The beforeResizeCell event returns false from isCancelled().</LI>
 * <LI> The resizeCell event returns false from isCancelled().</LI>
 * <LI> The afterResizeCell event always returns false from isCancelled, and
 * 	-999 from getNewRowHeight() and getNewColumnWdith</LI>
 * </UL>
 * The implementation of listener methods can call getType() to check what
 * event occured or implement the appropriate listener interface.
 */
public class JCResizeCellEvent extends EventObject {
    
    /**
     * The event type for beforeResize.
     */
    public static final int BEFORE_RESIZE = 1;

    /**
     * The event type for resize.
     */
    public static final int RESIZE = 2;

    /**
     * The event type for resizeDrag.
     */
    public static final int RESIZE_DRAG = 3;

    /**
     * The event type for afterResize.
     */
    public static final int AFTER_RESIZE = 4;

    /**
     * Type of this event (BEFORE_RESIZE, RESIZE, RESIZE_DRAG, or AFTER_RESIZE).
     */
    protected int type;
    /**
     * The resize row position.
     */
    protected int row;

    /**
     * The resize column position.
     */
    protected int column;

    /**
     * The current row height of the row being resized.
     */
    protected int current_row_height;

    /**
     * The current column width of the column being resized.
     */
    protected int current_column_width;

    /**
     * The new row height of the row being resized.
     */
    protected int new_row_height;

    /**
     * The new column width of the column being resized.
     */
    protected int new_column_width;

    /**
     * true if this event is cancelled.
     */
    protected boolean cancelled = false;

    /**
     * Create an JCResizeCellEvent object.
     *
     * @param       source  The 'source' of the event.
     * @param	type	The type of this event (see above).
     * @param	row	The row position for the table.
     * @param	column	The column position for the table.
     * @param	current_column_width  the current column width of the resizing column.
     * @param	current_row_height  the current row height of the resizing row.
     */
    public JCResizeCellEvent( Object source, int type, int row, int column, int current_column_width, int current_row_height ) {
        // The parameters take column width before row height. Both new sizes start at -999,
        // meaning not set, and stay so unless a listener assigns them during RESIZE or
        // RESIZE_DRAG.
        super( source );
        this.type            = type;
        this.row             = row;
        this.column          = column;
        this.current_row_height = current_row_height;
        this.current_column_width = current_column_width;
        this.new_row_height     = -999;
        this.new_column_width = -999;
    }

    /**
     * Return the row position for this resizing.
     *
     * @return    Row position of the cell.
     */
    public int getRow() {
        return row;
    }

    /**
     * Return the column position for this resizing
     *
     * @return    Column position of the cell.
     */
    public int getColumn() {
        return column;
    }

    /**
     * Return the current row height of the row being resized.
     *
     * @return    Current row height
     */
    public int getCurrentRowHeight() {
        return current_row_height;
    }

    /**
     * Return the new row height of the row being resized.  This will return
     * -999 unless it was set during resizeCell or resizeCellDragged.
     * @return    New row height
     */
    public int getNewRowHeight() {
        return new_row_height;
    }

    /**
     * This allows the developer to change the new row height of the row being
     * resized.
     * This method is only allowed during resizeCell and resizeCellDragged
     * or an ImmutableEventException will be thrown.
     * @param new_row_height is the row height to use.
     */
    public void setNewRowHeight(int new_row_height) {
        // The check excludes only BEFORE_RESIZE and AFTER_RESIZE. RESIZE, RESIZE_DRAG and any
        // unrecognised type value may all set the height.
        if (this.type != JCResizeCellEvent.BEFORE_RESIZE && this.type != JCResizeCellEvent.AFTER_RESIZE) {
            this.new_row_height = new_row_height;
        } else {
            throw new ImmutableEventException("setNewRowHeight is only available in resizeCell/resizeCellDragged");
        }
    }

    /**
     * Return the current column width of the column being resized.
     *
     * @return    Current column width
     */
    public int getCurrentColumnWidth() {
        return current_column_width;
    }

    /**
     * Return the new column width of the column being resized.  This will return
     * -999 unless it was set during resizeCell or resizeCellDragged.
     * @return    New column width
     */
    public int getNewColumnWidth() {
        return new_column_width;
    }

    /**
     * This allows the developer to change the new column width of the column
     * being resized.
     * This method is only allowed during resizeCell and resizeCellDragged
     * or an ImmutableEventException will be thrown.
     * @param new_column_width is the column width to use.
     */
    public void setNewColumnWidth(int new_column_width) {
        // This applies the same type rule as setNewRowHeight.
        if (this.type != JCResizeCellEvent.BEFORE_RESIZE && this.type != JCResizeCellEvent.AFTER_RESIZE) {
            this.new_column_width = new_column_width;
        } else {
            throw new ImmutableEventException("setNewColumnWidth is only available in resizeCell/resizeCellDragged");
        }
    }

    /**
     * Return true if the resize is cancelled from firing.
     * The default cancel flag is false.
     * For AFTER_RESIZE, isCancelled will always return false.
     *
     * @return isCancelled true if the event is cancelled.
     */
    public boolean isCancelled() {
	// For AFTER_RESIZE this is always false, because the flag defaults to false and setCancelled
	// throws for that type.
	return this.cancelled;
    }

    /**
     * Call this method to cancel the event from firing.
     * Cancelling the event is not supported for the afterResize event.
     * Calling setCancelled for RESIZE_DRAG will not cause an exception
     * to occur.
     * 
     * @param cancelled true if the event should be cancelled.
     * @exception ImmutableEventException thrown if user is trying to set
     *             cancel event on the AFTER_RESIZE
     */
    public void setCancelled(boolean cancelled) {
	// Every type except AFTER_RESIZE may set the flag, including RESIZE_DRAG and unrecognised
	// values.
	if (this.type != JCResizeCellEvent.AFTER_RESIZE)
	 this.cancelled = cancelled;
	else {
	    throw new ImmutableEventException("setCancelled is not available in afterResize");
	}
    }

    /**
     * Get the event type.
     *
     * @return    The type of this event as an integer.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Return the type String of this class.
     */
    public String toString() {
        // An unrecognised type adds no label. Sizes print as width x height. For example, a resize
        // of row 3, column 2 from 80 by 20 with nothing set yet prints "RESIZE [resize R3C2,
        // cancelled=false 80x20 to -999x-999]".
        String to_string = "RESIZE [";
	if (type == BEFORE_RESIZE)
	    to_string += "beforeResize ";
	else if (type == RESIZE)
	    to_string += "resize ";
	else if (type == RESIZE_DRAG)
	    to_string += "resizeDrag ";
	else if (type == AFTER_RESIZE)
	    to_string += "afterResize ";

	to_string += "R"+row+"C"+column+", cancelled="+isCancelled()+" "+current_column_width+"x"+current_row_height +
	    " to "+new_column_width+"x"+new_row_height+"]";
	return to_string;

    }
}
