package com.klg.jclass.datasource;

/**
 * Reads the rows of one level of a DataModel for a component: the rows of the table that holds
 * the level's current row, its cells and its current row, and tells the component's listener of
 * changes to them. ReadOnlyBinding implements it; BindingModel adds the changes.
 */
public interface ReadOnlyBindingModel {

    /** The table that holds the level's current row. */
    public DataTableModel getCurrentDataTableModel(DataModelListener originator)
        throws DataModelException;

    /** The level this binding reads. */
    public MetaDataModel getMetaDataModel();

    public void setMetaDataModel(MetaDataModel metaDataModel);

    public DataModel getDataModel();

    public void addBindingListener(DataModelListener listener);

    public void removeBindingListener(DataModelListener listener);

    /** Number of rows of the current table. */
    public int getRowCount();

    public int getColumnCount();

    /** Makes the row at the given index of the current table the current row. */
    public boolean moveToRowIndex(DataModelListener originator, int rowIndex)
        throws DataModelException;

    /** True if the level has a current table with rows. */
    public boolean isDataAvailable();

    public String getColumnIdentifier(int colIndex);

    /** Index of the named column in the level, or -1. */
    public int getColumnIndex(String columnName);

    /** The named column of the level, or null. */
    public ColumnModel getColumnObject(String columnName);

    /** The java.sql.Types code of the column. */
    public int getJavaColumnType(String columnName);

    public Object getCell(DataModelListener originator, int rowIndex, int columnIndex)
        throws DataModelException;

    public Object getCell(DataModelListener originator, int rowIndex, String columnName)
        throws DataModelException;

    /** A value of the current row. */
    public Object getCurrentCell(DataModelListener originator, String columnName)
        throws DataModelException;

    /** Index of the current row in the current table. */
    public int getCurrentRowIndex();

    /** Reads the row again. */
    public void requeryRow(DataModelListener originator, int rowIndex) throws DataModelException;

    /** Reads the row and its detail rows again. */
    public void requeryRowAndDetails(DataModelListener originator, int rowIndex)
        throws DataModelException;

    /** Reads all tables of the data model again. */
    public void requeryAll(DataModelListener originator) throws DataModelException;

    /** Reads the current table again. */
    public void requeryLevel(DataModelListener originator) throws DataModelException;
}
