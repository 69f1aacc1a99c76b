package com.klg.jclass.util;

/**
 * Data laid out in rows and columns, as formulas read table cells and ranges.
 */
public interface JCTableDataModel {

    /**
     * Returns the value at the row and column.
     */
    public Object getTableDataItem(int row, int column);

    public int getNumRows();

    public int getNumColumns();
}
