/*
 * Orders PieSortPoint values by ascending y, and breaks ties on index only when doSecondarySort
 * was passed to the constructor.
 */
package com.klg.jclass.chart;

import java.util.Comparator;

class PieSortAscending implements Comparator<PieSortPoint> {
    protected boolean doSecondarySort = false;

    PieSortAscending (boolean doSecondarySort) {
	this.doSecondarySort = doSecondarySort;
    }

    public int compare(PieSortPoint psp1, PieSortPoint psp2) {
        if (psp1.y > psp2.y) {
	    return 1;
	} else if (psp1.y < psp2.y) {
	    return -1;
	} else {
	    if (doSecondarySort) {
		/* Sort based on index. */
		if (psp1.index < psp2.index) {
		    return 1;
		} else if (psp1.index > psp2.index) {
		    return -1;
		} else {
		    return 0;
		}
	    } else {
		return 0;
	    }
	}
    }
}
