package com.klg.jclass.datasource;

import javax.swing.tree.TreeNode;

/**
 * The row-level operations that a DataTableModel leaves to the data source behind it: reading,
 * copying and writing rows, and making the detail table of a row. BaseDataTable keeps rows in
 * memory; a subclass backed by a real data source overrides them.
 */
public interface DataTableAbstractionLayer {

    /** A copy of the row's values. */
    public Object cloneRow(long bookmark) throws DataModelException;

    /** Sets one value of the row, with no events and no change flags. */
    public void setValueAt(long bookmark, String columnIdentifier, Object value)
        throws DataModelException;

    /** Puts the row's values back as they were before its first change. */
    public void restoreRow(long bookmark);

    /** Reads the row again from the data source. */
    public void refreshRow(long bookmark) throws DataModelException;

    /** Writes the row's change (update, insert or delete) to the data source. */
    public void saveRow(long bookmark) throws DataModelException;

    /** One value of the row as it is held. */
    public Object getCell(long bookmark, String columnIdentifier) throws DataModelException;

    /** Reads the detail table of the given level for the row with the given bookmark. */
    public DataTableModel materializeTable(DataModelListener originator, long bookmark,
                                           TreeNode node) throws DataModelException;
}
