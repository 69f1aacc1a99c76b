/*
 * Orders PieSortPoint objects by their y field, smallest first, and treats equal y values as ties
 * by returning 0.
 */
package com.klg.jclass.chart;

import java.util.Comparator;

/**
 * Sort for pie slices, by ascending values.
 */
class PieSortAscending implements Comparator {

    /**
     * Both arguments are cast to PieSortPoint, so passing any other type throws
     * ClassCastException.
     */
    public int compare(Object o1, Object o2) {
	if (((PieSortPoint) o1).y > ((PieSortPoint) o2).y) {
	    return 1;
	} else if (((PieSortPoint) o1).y < ((PieSortPoint) o2).y) {
	    return (-1);
	} else {
	    return 0;
	}
    }
}
