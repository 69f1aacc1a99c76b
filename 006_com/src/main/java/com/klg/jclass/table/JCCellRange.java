package com.klg.jclass.table;

import java.io.Serializable;

/**
 * This class represents a range of cells, from a start cell to an end cell.
 * A row or column of -1 stands for the labels; Integer.MAX_VALUE for all
 * rows or columns. The end may lie before the start (as while a selection is
 * dragged upwards); inside and overlaps take the range in either order.
 */
public class JCCellRange implements Serializable {

    /** The first row of the range */
    public int start_row;
    /** The first column of the range */
    public int start_column;
    /** The last row of the range */
    public int end_row;
    /** The last column of the range */
    public int end_column;

    /**
     * Creates an empty range at cell 0, 0.
     */
    public JCCellRange() {
    }

    /**
     * Creates a range of cells.
     * @param start_row The first row in the range.
     * @param start_column The first column in the range.
     * @param end_row The last row in the range.
     * @param end_column The last column in the range.
     */
    public JCCellRange(int start_row, int start_column, int end_row, int end_column) {
        this.start_row = start_row;
        this.start_column = start_column;
        this.end_row = end_row;
        this.end_column = end_column;
    }

    /**
     * Returns true if the cell at row, column lies in the range.
     */
    public boolean inside(int row, int column) {
        return Math.min(start_row, end_row) <= row && row <= Math.max(start_row, end_row)
            && Math.min(start_column, end_column) <= column
            && column <= Math.max(start_column, end_column);
    }

    /**
     * Returns true if the two ranges share at least one cell.
     */
    public boolean overlaps(JCCellRange r) {
        return Math.min(start_row, end_row) <= Math.max(r.start_row, r.end_row)
            && Math.min(r.start_row, r.end_row) <= Math.max(start_row, end_row)
            && Math.min(start_column, end_column) <= Math.max(r.start_column, r.end_column)
            && Math.min(r.start_column, r.end_column) <= Math.max(start_column, end_column);
    }

    /**
     * Two ranges are equal when their start and end cells are.
     */
    public boolean equals(Object o) {
        if (!(o instanceof JCCellRange)) return false;
        JCCellRange r = (JCCellRange) o;
        return r.start_row == start_row && r.start_column == start_column
            && r.end_row == end_row && r.end_column == end_column;
    }

    public int hashCode() {
        return ((start_row * 31 + start_column) * 31 + end_row) * 31 + end_column;
    }

    /**
     * Rows 1 to 3, columns 2 to 4 give "R1C2:R3C4".
     */
    public String toString() {
        return "R" + start_row + "C" + start_column + ":R" + end_row + "C" + end_column;
    }
}
