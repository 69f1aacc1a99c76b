/*
 * Orders RowObjects for a multi-column sort by comparing the two rows' data items column by column
 * through the supplied comparator. The first column that gives a non-zero result decides the
 * order; for example, with columns {2, 0}, ties in column 2 are broken by column 0. The directions
 * array must be at least as long as columns.
 */
package com.klg.jclass.table;

import java.util.Comparator;

/**
 * @undocumented 
 */
class ObjectComparator implements Comparator {

    TableDataModel tableData;
    int[] columns;
    int[] directions;
    Comparator comparator;

    ObjectComparator(TableDataModel tableData, int[] columns, int[] directions,
            Comparator comparator) {
        this.tableData	= tableData;
        this.columns 	= columns;
        this.directions = directions;
        this.comparator	= comparator;
    }

    public int compare(Object o1, Object o2) {
        Object row1, row2;
        int i, result = 0;

        for (i=0; i<columns.length && result==0; i++) {
            // Items are fetched by the RowObject's row index and the current sort column.
            row1    = tableData.getTableDataItem(((RowObject)o1).intValue(), columns[i]);
            row2    = tableData.getTableDataItem(((RowObject)o2).intValue(), columns[i]);
            result  = comparator.compare(row1, row2);
            // direction 1 reverses the order
            if (directions[i] == 1) {
                result = -result;
            }
        }
        return result;    
    }
}
