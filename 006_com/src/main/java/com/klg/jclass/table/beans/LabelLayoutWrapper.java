/*
 * Holds the six label layout values as public fields and writes them out as Java source that calls
 * the constructor with the same argument order.
 */
package com.klg.jclass.table.beans;

import java.io.Serializable;

/**
 * Wrapper class for the label layout properties
 */

public class LabelLayoutWrapper implements Serializable{
    
    public boolean  rowDisplay;
    public boolean  columnDisplay;
    public int      rowOffset;
    public int      columnOffset;
    public int      rowPlacement;
    public int      columnPlacement;
    
    
    public LabelLayoutWrapper(boolean rowDisplay, boolean columnDisplay,
        int rowOffset, int columnOffset, int rowPlacement, int columnPlacement) {
        this.rowDisplay = rowDisplay;
        this.columnDisplay = columnDisplay;
        this.rowOffset = rowOffset;
        this.columnOffset = columnOffset;
        this.rowPlacement = rowPlacement;
        this.columnPlacement = columnPlacement;
    }


    public String toString() {
        return "...";
    }
    
    public String getJavaInitializationString() {
        // Example: true, false, 5, 0, 2, 1 gives "new
        // com.klg.jclass.table.beans.LabelLayoutWrapper(true, false, 5, 0, 2, 1)".
        // getClass().getName() puts the runtime class name in the source, so a subclass would be
        // named instead.
        return
            "new " + getClass().getName() +
            "(" +
            rowDisplay + ", " +
            columnDisplay + ", " +
            rowOffset + ", " +
            columnOffset + ", " +
            rowPlacement + ", " +
            columnPlacement +
            ")";
    }

}
