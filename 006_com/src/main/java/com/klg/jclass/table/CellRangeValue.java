package com.klg.jclass.table;

import java.io.Serializable;

/**
  * This class represents a range of cells and an <code>Object</code> to be
  * set into that range.
  */
public class CellRangeValue implements Serializable {

    /** The number to the first row of cells in this CellRangeValue */
    public int start_row;
    /** The number to the first column of cells in this CellRangeValue */
    public int start_column;
    /** The number to the last row of cells in this CellRangeValue */
    public int end_row;
    /** The number to the last column of cells in this CellRangeValue */
    public int end_column;
    /** The data object to put into the specified range of cells */
    public Object value;


    /**
     * Returns a CellRangeValue object.
     * A CellRangeValue wraps a data object with a range of cells.
     * @param start_row The first row in the range.
     * @param start_column The first column in the range.
     * @param end_row The last row in the range.
     * @param end_column The last column in the range.
     * @param v The data to be set for the range of cells.
     */
    public CellRangeValue(int start_row,
    int start_column,
    int end_row,
    int end_column,
    Object v) {
        // The range is stored as given; nothing checks that start is at or before end.
        this.start_row = start_row;
        this.start_column = start_column;
        this.end_row = end_row;
        this.end_column = end_column;
        this.value = v;
    }

    /** For information purposes only, the range and the value */
    public String toString() {
        // For example, rows 1 to 3, columns 2 to 4 and value x give "R1C2:R3C4: x".
        return "R"+start_row+"C"+start_column+":R"+end_row+"C"+end_column+": "+value;
    }

}
