package com.klg.jclass.datasource;

import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * A table of rows of one level of a DataModel: the root table, or the detail table of one parent
 * row. A row is named by a bookmark, a number that stays with it while rows come and go. The table
 * keeps track of rows that are changed, inserted or deleted until they are committed, tells the
 * DataModel's listeners of every change, and has a cursor. BaseDataTable implements it.
 */
public interface DataTableModel {

    /** Number of rows held, changed ones included. */
    public int getRowCount();

    /** 1 modified, 2 inserted, 3 deleted, 4 unchanged, 5 unknown. */
    public int getRowStatus(long bookmark);

    /** The bookmark of the row at the given index. */
    public long getRowIdentifier(int row_index);

    /** The value of a column of a row; virtual columns are computed. */
    public Object getResultData(long bookmark, String col_id) throws DataModelException;

    /** The detail table of a row for the given level, read if it is not held yet. */
    public DataTableModel createTable(DataModelListener originator, long bookmark, TreeNode child) throws DataModelException;

    /** The detail table of a row for the given level if it is held, else null. */
    public DataTableModel getTable(long bookmark, TreeNode node);

    public MetaDataModel getMetaData();

    public long getParentBookmark();

    public long addRow(DataModelListener originator) throws DataModelException;

    public long addRow(DataModelListener originator, Object row, int status) throws DataModelException;

    public long addRow(DataModelListener originator, Object row, int status, int ordinal) throws DataModelException;

    public long addRow(DataModelListener originator, Object row) throws DataModelException;

    public void deleteRow(DataModelListener originator, long bookmark) throws DataModelException;

    public void updateCell(DataModelListener originator, long bookmark, String column_id, Object value) throws DataModelException;

    public boolean commitRow(DataModelListener originator, long bookmark) throws DataModelException;

    /** Commits the changes of this table and its detail tables. */
    public void commitAll(DataModelListener originator) throws DataModelException;

    /** Commits this table and its detail tables as their commit policies say. */
    public void conditionallyCommitYourselfAndChildren(DataModelListener originator) throws DataModelException;

    public void cancelAllRowChanges(DataModelListener originator) throws DataModelException;

    public void cancelRowChanges(DataModelListener originator, long bookmark) throws DataModelException;

    public long getRootAncestorBookmark(long bookmark);

    /** Adds the bookmarks of the parent rows, outermost first. */
    public void getAncestors(Vector ancestors);

    public void requeryRowAndDetails(DataModelListener originator, long bookmark) throws DataModelException;

    public DataTableModel requeryLevel() throws DataModelException;

    public boolean first();

    public boolean last();

    public boolean next();

    public boolean previous();

    public void beforeFirst();

    public void afterLast();

    public boolean isBeforeFirst();

    public boolean isAfterLast();

    public void relative(int rows) throws DataModelException;

    public void absolute(int ordinal_position) throws DataModelException;

    public long getCurrentBookmark() throws DataModelException;

    /** Data that a user of the table keeps on it. */
    public Object getUserData(Object user);

    public void setUserData(Object user, Object data);

    /** Data that a component keeps on the table for its own use. */
    public Object getInternalData(Object user);

    public void setInternalData(Object user, Object data);

    /** Clears the change flags of the rows saved since the last transaction commit. */
    public void processEventQueue(DataModelListener originator) throws DataModelException;

    public void clearEventQueue();

    public void moveCursorToRow(long bookmark) throws DataModelException;

    /** The index of the cursor row. */
    public int getCursor();

    /** The index of the row with the given bookmark, or -1. */
    public int getRowIndex(long bookmark);

    /** Drops the detail tables held for the rows of this table. */
    public void deleteCacheChildren(DataModelListener originator) throws DataModelException;

    public void moveToRow(long bookmark) throws DataModelException;

    /** True if the row or the tables below it hold uncommitted changes. */
    public boolean isSubTreeModified(long subTreeRootBookmark);

    public boolean isTableOrChildrenModified();

    public void commitSubTree(DataModelListener originator, long subTreeRootBookmark) throws DataModelException;

    /** True if this table holds uncommitted changes. */
    public boolean isModified();

    public long[] getUpdatedRowBookmarks();

    public long[] getInsertedRowBookmarks();

    public long[] getDeletedRowBookmarks();

    public void requeryTable(DataModelListener originator) throws DataModelException;

    public Object createNewRow() throws DataModelException;

    public void requeryRow(DataModelListener originator, long bookmark) throws DataModelException;

    /** True if the given table is this table or lies below it. */
    public boolean tableIsAncestor(DataTableModel table);
}
