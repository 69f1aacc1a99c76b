package com.klg.jclass.table;

/**
 * A TableDataModel whose cells can be changed: the table writes edited
 * values back through it.
 */
public interface EditableTableDataModel extends TableDataModel {

    /**
     * Changes the data item at the specified row and column.
     * @return true if the value was stored
     */
    public boolean setTableDataItem(Object value, int row, int column);
}
