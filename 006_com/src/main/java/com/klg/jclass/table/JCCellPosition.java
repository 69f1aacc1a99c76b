package com.klg.jclass.table;

import java.io.Serializable;

/**
*  This class is used for storing row/column information.
*  It can be used to store the location of a cell selection,
*  the location of a cell's value etc.
*/
public class JCCellPosition implements java.io.Serializable {
    /**
     *  The cell's row.
     */
    public int row = -999;

    /**
     *  The cell's column.
     */
    public int column = -999;

    /**
     *  Creates a new CellPosition object with default row and column values.
     */
    public JCCellPosition() { }
    
    /**
     *  Creates a new CellPosition object with the values you provide.
     *  @param r The row for this new object.
     *  @param c The column for this new object.
     */
    public JCCellPosition(int r, int c) {
        row = r;
        column = c;
    }
    
    /**
     *  Tests whether the current CellPosition is equal to another
     *  CellPosition.
     *  @param p The other CellPosition object.
     *  @return True if the two CellPositions are equal.
     */
    public boolean equals(JCCellPosition p) {
        if (p.row == row && p.column == column) 
            return true;
        return false;
    }
    
    /**
     *  Tests whether the current CellPosition is equal to some 
     *  other CellPosition characterized by the specified row and column.
     *
     *  @param r The row of the other CellPosition.
     *  @param c The column of the other CellPosition.
     *  @return <i>true<i> if the two CellPositions are equal.
     */
    public boolean equals(int r, int c) {
        if (r == row && c == column) 
            return true;
        return false;
    }
    
    /**
     *  Resets the current object's row and column.
     *
     *  @param r The row for this new object.
     *  @param c The column for this new object.
     */
    public void reshape(int r, int c) {
        row = r;
        column = c;
    }
    
    /**
     *  From java.lang.Object.
     *  Returns a String representation of the object.
     *  @see java.lang.Object#toString
     */
    public String toString() {
	// Row 2, column 3 gives "R2C3".
	return "R" + row + "C" + column;
    }
}
