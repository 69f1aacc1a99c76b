package com.klg.jclass.table;

/**
 * Pairs a row range with the comparator used for sorting those rows.
 */
class ComparatorInfo {

    // Starting row.
    int startRow;

    // Ending row.
    int endRow;

    // Comparator used for sorting the rows.
    ObjectComparator c;

    ComparatorInfo(int startRow, int endRow, 
	    ObjectComparator c) {
	this.startRow = startRow;
	this.endRow = endRow;
	this.c = c;
    }

}
