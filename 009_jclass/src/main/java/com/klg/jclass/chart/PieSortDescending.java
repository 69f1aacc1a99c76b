/*
 * Orders PieSortPoint objects by y, largest first, with results reversed from the ascending
 * comparator.
 */
package com.klg.jclass.chart;

import java.util.Comparator;

/**
 * Sort for pie slices, by descending values.
 */
class PieSortDescending implements Comparator {
    /**
     * For example, o1.y of 2 and o2.y of 5 returns 1, which places 5 before 2.
     */
    public int compare(Object o1, Object o2) {
	if (((PieSortPoint) o1).y < ((PieSortPoint) o2).y) {
	    return 1;
	} else if (((PieSortPoint) o1).y > ((PieSortPoint) o2).y) {
	    return (-1);
	} else {
	    return 0;
	}
    }
}
