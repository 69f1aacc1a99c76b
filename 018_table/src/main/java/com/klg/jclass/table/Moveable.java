package com.klg.jclass.table;

/**
 * This interface defines the methods that must be implemented for moving 
 * cells, rows, and columns.
 */
public interface Moveable {
    /**
     * This function is called when a row needs to be swapped with another row.
     */
    public void swapRows( int row1, int row2 );

    /**
     * This function is called when a column needs to be swapped with another column.
     */
    public void swapColumns( int column1, int column2 );

    /**
     * This function is called when a row needs to be shifted.
     */
    public void shiftRow( int start, int end, int offset );

    /**
     * This function is called when a column needs to be shifted.
     */
    public void shiftColumn( int start, int end, int offset );

    /**
     * This function is called when a row needs to be moved to another location.
     */
    public void moveRows( int start, int end, int to );

    /**
     * This function is called when a column needs to be moved to another location.
     */
    public void moveColumns( int start, int end, int to );

    /**
     * This function is called when rows are to be remapped to a different order of rows.
     */
    public void remapRows( int[] newrows );

    /**
     * This function is called when columns are to be remapped to a different order of
     * columns.
     */
    public void remapColumns( int[] newcolumns );
}
