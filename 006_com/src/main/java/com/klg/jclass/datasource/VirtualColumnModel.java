package com.klg.jclass.datasource;

/**
 * A column that the data source does not hold: its value for a row is computed from other
 * columns of the row. BaseVirtualColumn implements it.
 */
public interface VirtualColumnModel extends ColumnModel {

    /** The column's value for the row with the given bookmark. */
    public Object getResultData(DataTableModel table, long bookmark) throws DataModelException;
}
