package com.klg.jclass.util.swing;

import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another sorted.
 * @see DefaultRowSortTableModel
 * @see JCSortableTable
 */
public interface JCRowSortTableModel extends TableModel, JCRowSortModel {
    /**
     * The row of the unsorted model that shows at a sorted row.
     */
    public int getUnsortedRow(int row);
    /**
     * The sorted row at which a row of the unsorted model shows.
     */
    public int getSortedRow(int row);
}
