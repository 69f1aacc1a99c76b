package com.klg.jclass.higrid;

/**
 * A record row while SortGrid sorts the rows of a level: the row, and its values of the sort
 * columns in the order of the columns.
 */
public class SortRowData {

    public RowNode rowNode;
    public Object[] resultData;

    public SortRowData(RowNode rowNode, int numberOfColumns) {
        this.rowNode = rowNode;
        this.resultData = new Object[numberOfColumns];
    }
}
