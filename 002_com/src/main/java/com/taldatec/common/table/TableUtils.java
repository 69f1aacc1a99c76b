package com.taldatec.common.table;

import com.klg.jclass.table.DataViewModel;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.SortableDataViewModel;
import com.klg.jclass.table.data.JCVectorDataSource;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Helpers for the selections of JClass tables.
 */
public final class TableUtils {

  private TableUtils() {
  }

  /**
   * Orders a range taken from a table's selection so that it runs from its
   * start to its end: a selection dragged upwards or leftwards has its start
   * after its end.
   */
  public static void setRangeAfterCopy(JCCellRange range) {
    if (range.start_row > range.end_row) {
      int r = range.start_row;
      range.start_row = range.end_row;
      range.end_row = r;
    }
    if (range.start_column > range.end_column) {
      int c = range.start_column;
      range.start_column = range.end_column;
      range.end_column = c;
    }
  }

  /**
   * Returns the selected rows in ascending order, an empty array if none is
   * selected.
   */
  public static int[] getSelectedRows(JCTable table) {
    TreeSet<Integer> rows = new TreeSet<Integer>();
    Collection sel = table.getSelectedCells();
    if (sel != null) {
      for (Iterator it = sel.iterator(); it.hasNext(); ) {
        JCCellRange r = (JCCellRange) it.next();
        int start = Math.min(r.start_row, r.end_row);
        int end = Math.max(r.start_row, r.end_row);
        for (int i = Math.max(0, start); (i <= end) && (i < table.getNumRows()); i++) {
          rows.add(i);
        }
      }
    }
    int[] result = new int[rows.size()];
    int i = 0;
    for (Integer row : rows) {
      result[i++] = row;
    }
    return result;
  }

  /**
   * Returns the first selected row, or -1 if none is selected.
   */
  public static int getFirstSelectedRow(JCTable table) {
    int[] rows = getSelectedRows(table);
    return (rows.length == 0) ? -1 : rows[0];
  }

  /**
   * Deletes the selected rows from the data source, mapping the rows shown
   * to the rows of the data source when the table is sorted.
   */
  public static void removeSelectedRows(JCTable table, JCVectorDataSource dataSource) {
    int[] rows = getSelectedRows(table);
    DataViewModel view = table.getDataView();
    TreeSet<Integer> dataRows = new TreeSet<Integer>();
    for (int row : rows) {
      dataRows.add((view instanceof SortableDataViewModel) ?
                   ((SortableDataViewModel) view).getDataRow(row) : row);
    }
    table.clearSelection();
    for (Integer row : dataRows.descendingSet()) {
      dataSource.deleteRows(row, 1);
    }
  }
}
