package com.klg.jclass.table;

/**
 * Interface for the data associated with JCTable.
 */
public interface TableDataModel {

    /**
     * Return a single element from the data model.
     * @param row the row position of the data to return.
     * @param col the column position of the data to return.
     */
    public Object getTableDataItem(int row, int col);

    /**
     * @return the current number of rows in the model.
     */
    public int getNumRows();

    /**
     * @return the current number of columns in the model.
     */
    public int getNumColumns();

    /**
     * @return the row label for the specified row.
     */
    public Object getTableRowLabel(int row);

    /**
     * @return the column heading for the specified column.
     */
    public Object getTableColumnLabel(int column);

    /**
     * Adds a JCTableDataListener to the list of JCTableDataListener listeners
     * for this model.
     * @param l the listener.
     */
    public void addTableDataListener(JCTableDataListener l);

    /**
     * Removes a JCTableDataListener from the list of JCTableDataListener listeners
     * for this model.
     * @param l the listener.
     */
    public void removeTableDataListener(JCTableDataListener l);
}
