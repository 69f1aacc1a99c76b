package com.klg.jclass.util.swing;

/**
 * A model whose rows can be shown sorted on a column: FORWARD (1) or REVERSE (-1) order, with
 * optional key columns per sort column, and optionally sorted again on every change.
 */
public interface JCRowSortModel {
    public boolean getAutoSort();
    public void setAutoSort(boolean autoSort);
    public int[] getKeyColumns(int column);
    public void setKeyColumns(int column, int[] keyColumns);
    public boolean isDataSorted();
    /**
     * Sorts the rows (true) or shows them unsorted (false).
     */
    public void setDataSorted(boolean sorted);
    public int getSortColumn();
    public void setSortColumn(int column);
    public int getSortOrder();
    public void setSortOrder(int order);
    public void toggleSortOrder();
}
