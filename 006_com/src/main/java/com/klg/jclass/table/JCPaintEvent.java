package com.klg.jclass.table;

import java.util.EventObject;

/**
 * An event that is triggered whenever a significant region
 * of the table is painted.
 */
public class JCPaintEvent extends EventObject{

    /**
     * The type values are 0 and 1.
     */
    public static final int BEFORE_PAINT = 0;
    public static final int AFTER_PAINT  = 1;

    /**
     * The fields have no setters, so an event's region is fixed at construction.
     */
    protected int type;
    protected int start_row;
    protected int start_column;
    protected int end_row;
    protected int end_column;

    
    /**
     * Constructs an object with the specified source object,
     * type and region coordinates.
     * @param source the Object that originated the event
     * @param type the value BEFORE_PAINT or AFTER_PAINT
     * @param start_row the region's starting row
     * @param start_column the region's starting column
     * @param end_row the region's ending row
     * @param end_column the region's ending column
     */
    public JCPaintEvent(Object source,
                        int type,
                        int start_row, int start_column,
                        int end_row, int end_column)
    {
        super(source);
        this.type = type;
        this.start_row = start_row;
        this.start_column = start_column;
        this.end_row = end_row;
        this.end_column = end_column;
    }

    /**
     * Return the type of the paint event.
     *
     * @return the paint event type
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the starting row.
     *
     * @return the starting row
     */
    public int getStartRow() {
        return start_row;
    }

    /**
     * Returns the starting column.
     *
     * @return the starting column
     */
    public int getStartColumn() {
        return start_column;
    }


    /**
     * Returns the ending row.
     *
     * @return the ending row
     */
    public int getEndRow() {
        return end_row;
    }

    /**
     * Returns the ending column.
     *
     * @return the ending column
     */
    public int getEndColumn() {
        return end_column;
    }

    /**
     * @return a JCCellRange object with the region information.
     */
    public JCCellRange getCellRange() {
        // A new range is built on each call, so changing it does not alter the event.
        return new JCCellRange(start_row, start_column, end_row, end_column);
    }

    /**
     * @return A String containing all of the attribute values for
     * this event.
     */
    public String toString() {
        // Any type other than BEFORE_PAINT prints as afterPaint. Both labels are 13 characters
        // wide, counting the two trailing spaces after "afterPaint:", so the coordinates line up.
        return "PAINT [" + (type == BEFORE_PAINT ? "beforePaint: " : "afterPaint:  ") +
                "R" + start_row +
                "C" + start_column +
                ":R" + end_row +
                "C" + end_column +
                "]";
    }
}
