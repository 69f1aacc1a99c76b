package com.klg.jclass.datasource;

/**
 * Describes one column of a level: its name and table in the data source, the identifier under
 * which the level knows it, and its type. BaseColumn implements it.
 */
public interface ColumnModel {

    /** The name under which the level's rows hold the column. */
    public String getIdentifier();

    /** The column's title, as the data source suggests showing it. */
    public String getColumnLabel();

    /** The column's name in its table. */
    public String getColumnName();

    /** The name of the table the column comes from. */
    public String getTableName();

    public void setTableName(String tableName);

    /** The column's java.sql.Types code. */
    public int getColumnType();

    /** The data source's name for the column's type. */
    public String getColumnTypeName();

    /** The column's meta type, derived from its java.sql.Types code unless set. */
    public int getMetaColumnType();

    public boolean isReadOnly();

    /** True if the column holds money. */
    public boolean isCurrency();
}
