package com.klg.jclass.datasource;

import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * Describes one level of a DataModel: its columns, which operations are allowed on its
 * tables, how changes are committed, and which table and row are current at this level. The
 * levels form a tree, children being detail levels. BaseMetaData implements it.
 */
public interface MetaDataModel extends TreeNode {

    /** The data model this level belongs to. */
    public DataModel getDataModel();

    /** A number that tells this level from the others of its data model. */
    public int getMetaID();

    public void setMetaID(int metaID);

    /** The level's name, as shown to users and used by DataModel.getMetaData. */
    public String getDescription();

    public void setDescription(String description);

    public boolean getAutoCommit() throws DataModelException;

    public void setAutoCommit(boolean b) throws DataModelException;

    /** Commits the transaction of the underlying data source. */
    public void commitTransaction() throws DataModelException;

    /** Rolls back the transaction of the underlying data source. */
    public void rollbackTransaction() throws DataModelException;

    /**
     * When changes are written: 1 at once for each change, 2 when the current row changes, 3
     * only when commitAll is called.
     */
    public int getCommitPolicy();

    public void setCommitPolicy(int commitPolicy) throws DataModelException;

    /** The ColumnModel objects of this level, in column order. */
    public Vector getColumnObjects();

    public int getColumnCount() throws DataModelException;

    public void addColumn(ColumnModel column) throws DataModelException;

    public String getColumnIdentifier(int columnIndex) throws DataModelException;

    /** The java.sql.Types code of the column. */
    public int getJavaColumnType(String columnIdentifier) throws DataModelException;

    public ColumnModel getColumnObject(String columnIdentifier) throws DataModelException;

    public int getColumnIndex(String columnIdentifier) throws DataModelException;

    /** True if the column may be changed: its table is known and allows updates. */
    public boolean isUpdateAllowedOnColumn(String columnIdentifier) throws DataModelException;

    public void setInsertAllowed(String table, boolean v);

    public void setUpdateAllowed(String table, boolean v);

    public void setDeleteAllowed(String table, boolean v);

    /** Whether a deleted row stays in its table, marked, until it is committed. */
    public boolean getShowDeletedRows();

    public void setShowDeletedRows(boolean value) throws DataModelException;

    /** Whether the tables of this level are kept after their parent row is left. */
    public boolean getCacheChildren();

    public void setCacheChildren(boolean cacheChildren);

    /** The table that holds this level's current row. */
    public DataTableModel getCurrentDataTable();

    public void setCurrentDataTable(DataTableModel currentDataTable);

    /** The bookmark of this level's current row. */
    public long getCurrentBookmark();

    public void setCurrentBookmark(long currentBookmark);

    /** The StoreModel class that the tables of this level keep their rows in. */
    public Class getStoreClass() throws DataModelException;

    /** The binding that reads this level's rows, or null. */
    public BindingModel getBinding();

    public void setBinding(BindingModel binding);

    /** The data source's own description of the level (for JDBC, its ResultSetMetaData). */
    public Object getNativeMetaData();

    /** The provider that hands this level's rows in, or null. */
    public ProviderModel getProvider();
}
