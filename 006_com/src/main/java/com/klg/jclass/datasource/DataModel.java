package com.klg.jclass.datasource;

import javax.swing.tree.TreeModel;

/**
 * A hierarchical data source: a tree of MetaDataModel nodes that describes the levels, and a
 * tree of DataTableModel nodes that holds the rows read so far. It keeps the current row of each
 * level and tells its DataModelListeners of every change. TreeData implements it.
 */
public interface DataModel {

    /** The tree of MetaDataModel nodes, one for each level. */
    public TreeModel getMetaDataTree();

    /** The tree of DataTableModel nodes that have been read. */
    public TreeModel getDataTableTree();

    public void addDataModelListener(DataModelListener listener);

    public void removeDataModelListener(DataModelListener listener);

    /** The registered listeners, for a caller that fires events of its own. */
    public Object getListeners();

    /**
     * Makes the row with the given bookmark of the given table the current row of its level,
     * and its ancestors the current rows above. Returns false when a listener vetoes the move.
     */
    public boolean moveToRow(DataModelListener originator, DataTableModel dataTable,
                             long bookmark) throws DataModelException;

    public boolean moveToRow(DataModelListener originator, DataTableModel dataTable,
                             long bookmark, boolean moveIdeCursor) throws DataModelException;

    /** Commits the changes of all tables. */
    public void updateAll(DataModelListener originator) throws DataModelException;

    /** Abandons the changes of all tables. */
    public void cancelAll(DataModelListener originator) throws DataModelException;

    /** Reads all tables again. */
    public void requeryAll(DataModelListener originator) throws DataModelException;

    /** Forgets the current tables below the given level. */
    public void clearCurrentPath(MetaDataModel parentMeta);

    /** Tells one listener of an event; returns false if the listener vetoes it. */
    public boolean fireDataModelEvent(DataModelEvent event, DataModelListener listener);

    /** Tells all listeners of an event; returns false if one of them vetoes it. */
    public boolean fireDataModelEvent(DataModelEvent event);

    public void enableDataModelEvents(boolean value);

    public boolean getEventsEnabled();

    public void setModelName(String modelName);

    public String getModelName();

    /** The table that holds the current row of the lowest current level. */
    public DataTableModel getCurrentGlobalTable();

    /** The bookmark of the current row of the lowest current level. */
    public long getCurrentGlobalBookmark();

    /** The table that holds the current row of the given level. */
    public DataTableModel getCurrentDataTable(DataModelListener originator,
                                              MetaDataModel level) throws DataModelException;

    /** The value of a column in the current row of the given level. */
    public Object getCurrentDataItem(DataModelListener originator, MetaDataModel level,
                                     String column) throws DataModelException;

    /** The level with the given description. */
    public MetaDataModel getMetaData(String metaDataName);

    /** True if a table holds changes that are not committed. */
    public boolean isModified();

    /** Drops the user data that the given user keeps on every table. */
    public void clearDataTableTreeUserData(Object user);

    /** Drops the internal data that the given user keeps on every table. */
    public void clearDataTableTreeInternalData(Object user);
}
