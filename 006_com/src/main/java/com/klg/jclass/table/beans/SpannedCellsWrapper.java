/*
 * Holds an array of cell ranges as a serializable property value, and can write it out as Java
 * source that rebuilds the same wrapper.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;

import java.io.Serializable;

/**
 * SpannedCellsWrapper
 * A wrapper for a list of spanned cells.
 */
public class SpannedCellsWrapper implements Serializable {
    public SpannedCellsWrapper(JCCellRange[] _spannedCells) {
        spannedCells = _spannedCells;
    }

    public String toString() {
        return "...";
    }

    public String getJavaInitializationString() {
        return "new " + getClass().getName() + "(\n\t\t" +
                    "new com.klg.jclass.table.JCCellRange[] {\n\t\t\t" +
                    makeArrayString() +
                    "})";
    }

    /**
     * Writes one JCCellRange constructor call per entry, with its arguments in start_row,
     * start_column, end_row, end_column order. A separator goes only between entries, so ranges
     * 0,0,1,1 and 2,2,3,3 give two calls joined by a comma, a newline and tabs. An empty array
     * gives an empty string.
     */
    protected String makeArrayString() {
        String s = "";
        for (int i = 0; i < spannedCells.length; i++) {
            s = s + "new com.klg.jclass.table.JCCellRange(" +
                spannedCells[i].start_row + ", " +
                spannedCells[i].start_column + ", " +
                spannedCells[i].end_row + ", " +
                spannedCells[i].end_column + ")" +
                (i < spannedCells.length - 1 ? ",\n\t\t\t" : "");
        }
        return s;
    }

    public JCCellRange[] spannedCells = null;
}
