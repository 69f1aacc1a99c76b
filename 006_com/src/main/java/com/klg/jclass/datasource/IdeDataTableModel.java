package com.klg.jclass.datasource;

/**
 * A table whose rows mirror those of a data source of a development environment.
 * IdeDataTable implements it.
 */
public interface IdeDataTableModel extends DataTableModel {

    /** The value held in the environment's data source. */
    public Object getCell2(long bookmark, String columnIdentifier) throws DataModelException;

    /** Sets a value without the events and flags of updateCell. */
    public void setValueAt2(long bookmark, String columnIdentifier, Object value)
        throws DataModelException;

    /** Reads the rows again from the environment's data source. */
    public void requeryFromIdeDataSource() throws DataModelException;

    /** Copies all rows of the environment's data source into the table. */
    public void copyTable() throws DataModelException;

    /** The values of the row at the given index of the environment's data source. */
    public Object[] duplicateRow(int ideRowIndex) throws DataModelException;
}
