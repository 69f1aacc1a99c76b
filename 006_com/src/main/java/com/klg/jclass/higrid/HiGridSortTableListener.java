package com.klg.jclass.higrid;

/**
 * The listener interface for receiving sort events, sent when a table is sorted by a column.
 * HiGridSortTableAdapter implements every method empty.
 */
public interface HiGridSortTableListener extends java.util.EventListener {

    public void beforeSortTable(HiGridSortTableEvent ste);

    public void afterSortTable(HiGridSortTableEvent ste);
}
