/*
 * Wraps a row index so that rows can be sorted through Comparable while rows outside
 * comparatorInfo's startRow..endRow range keep their places. Rows before the range sort by index
 * ahead of everything else, rows after it sort behind, and rows inside the range are ordered by
 * comparatorInfo.c.
 */
package com.klg.jclass.table;

import java.lang.Comparable;

/**
 * @undocumented
 */
class RowObject implements Comparable {
    
    int value;
    ComparatorInfo comparatorInfo;
    
    RowObject(ComparatorInfo comparatorInfo, int row) {
        this.value          = row;
        this.comparatorInfo = comparatorInfo;
    }
    
    public int intValue() {
        return value;
    }
    
    public int compareTo(Object o) {
        int row1, row2, result = 0;
        row1 = intValue();
        row2 = ((RowObject)o).intValue();
        // rows outside the sorted range keep their order around it
        if (row1 < comparatorInfo.startRow) {
            // For example, with startRow 5, row 3 compared with row 7 gives -1, and row 3 compared
            // with row 1 gives 2.
            result = row2 < comparatorInfo.startRow ? (row1 - row2) : -1;
        }
        else if (row1 > comparatorInfo.endRow) {
            result = row2 > comparatorInfo.endRow ? (row1 - row2) : 1;
        }
        else {
            // The comparator receives the two RowObjects themselves, not their row indices.
            result = comparatorInfo.c.compare(this, o);
        }
        return result; 
    }
}
