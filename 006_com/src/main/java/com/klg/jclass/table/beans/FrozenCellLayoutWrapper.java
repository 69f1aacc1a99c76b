/*
 * Holds the four frozen cell layout values as public fields and writes them out as Java source
 * that calls the constructor with the same argument order.
 */
package com.klg.jclass.table.beans;

import java.io.Serializable;

/**
 *
 * Wrapper class for the frozen cell layout properties
 *
 */
public class FrozenCellLayoutWrapper implements Serializable{
    public int rows;
	public int columns;
	public int rowPlacement;
	public int columnPlacement;

	public FrozenCellLayoutWrapper(int rows, int columns, int rowPlacement, int columnPlacement) {
        this.rows = rows;
        this.columns = columns;
        this.rowPlacement = rowPlacement;
        this.columnPlacement = columnPlacement;
    }


    public String toString() {
        return "...";
    }

    public String getJavaInitializationString() {
        // Example: 1, 2, 1, 2 gives "new com.klg.jclass.table.beans.FrozenCellLayoutWrapper(1, 2,
        // 1, 2)".
        return "new " + getClass().getName() +
            "(" + rows + ", " + columns + ", " + rowPlacement + ", " + columnPlacement + ")";
    }
}
