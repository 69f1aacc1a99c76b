package com.klg.jclass.datasource;

/**
 * Holds the rows of a table in order, each under its bookmark. Store implements it.
 */
public interface StoreModel {

    public int getRowCount();

    /** The row with the given bookmark, or null. */
    public Object getRow(long bookmark);

    /** Appends a row. */
    public void addRow(long bookmark, Object row);

    /** Puts a row at the given position. */
    public void addRow(long bookmark, Object row, int ordinal);

    public void removeRow(long bookmark);

    /** The position of the row with the given bookmark, or -1. */
    public int getIndex(long bookmark);

    /** The bookmark of the row at the given position. */
    public long getBookmark(int ordinal);

    public void clear();
}
