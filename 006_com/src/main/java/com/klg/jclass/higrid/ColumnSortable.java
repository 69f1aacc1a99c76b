/*
 * Orders two SortRowData rows by comparing their resultData entries in turn with one shared
 * comparator. The first entry that differs decides the order, and that entry's direction code can
 * reverse it.
 */
package com.klg.jclass.higrid;

import java.io.Serializable;
import java.util.Comparator;

/**
* The Comparator to sort the given column's datasource data.
*/
public class ColumnSortable implements Serializable, Comparator {
    static final long serialVersionUID =-961172651066613262L;
    protected Comparator sortable;
    protected int []     directions;

    public ColumnSortable (Comparator sortable, int [] directions) {
	this.sortable = sortable;
	this.directions = directions;
    }


    /**
     * Only the first directions.length entries are compared. Rows that match on all of them give
     * 0, and so does an empty directions array.
     */
    public int compare (Object data1, Object data2) {
	int   comparison = 0;
	for (int i=0; i<directions.length; i++) {
	    comparison = sortable.compare (((SortRowData)data1).resultData[i], ((SortRowData)data2).resultData[i]);
	    if (comparison != 0) {
		// direction 2 reverses the order
		if (directions[i] == 2) {
		    comparison = -comparison;
		}
		break;
	    }
	}
	return comparison;
    }
}
