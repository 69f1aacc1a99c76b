package com.taldatec.common;

import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.Sort;
import com.klg.jclass.table.TableDataModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Sorts a table by its sort columns. A click on a column label makes that
 * column the sort column (a second click reverses the direction), unless
 * the sorter is made without it. Frozen rows, and a hidden placeholder row
 * 0, keep their places.
 */
public class TableSorter {

  private final JCTable table;
  private final TableDataModel dataModel;
  private final List<Integer> columns = new ArrayList<Integer>();
  private final List<Integer> directions = new ArrayList<Integer>();

  public TableSorter(JCTable table, TableDataModel dataModel) {
    this(table, dataModel, true);
  }

  /**
   * @param sortOnLabelClick true to sort by a column when its label is clicked.
   */
  public TableSorter(JCTable table, TableDataModel dataModel, boolean sortOnLabelClick) {
    this.table = table;
    this.dataModel = dataModel;
    if (sortOnLabelClick) {
      table.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          JCCellPosition pos = TableSorter.this.table.XYToCell(e.getX(), e.getY());
          if ((pos != null) && (pos.row == -1) && (pos.column >= 0)) {
            int direction = Sort.ASCENDING;
            if (!columns.isEmpty() && (columns.get(0) == pos.column) &&
                (directions.get(0) == Sort.ASCENDING)) {
              direction = Sort.DESCENDING;
            }
            columns.clear();
            directions.clear();
            columns.add(pos.column);
            directions.add(direction);
            sort();
          }
        }
      });
    }
  }

  /**
   * Adds a column to sort by, ascending, after the ones already added.
   */
  public void addSortColumn(int column) {
    columns.add(column);
    directions.add(Sort.ASCENDING);
  }

  /**
   * Sorts the rows again by the sort columns; does nothing without one.
   */
  public void sort() {
    if (columns.isEmpty() || (dataModel.getNumRows() < 2)) {
      return;
    }
    int first = table.getFrozenRows();
    if ((first == 0) && table.isRowHidden(0)) {
      first = 1;
    }
    int[] c = new int[columns.size()];
    int[] d = new int[directions.size()];
    for (int i = 0; i < c.length; i++) {
      c[i] = columns.get(i);
      d[i] = directions.get(i);
    }
    table.sortByColumn(c, d, first, table.getNumRows() - 1);
  }
}
