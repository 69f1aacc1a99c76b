package com.klg.jclass.util.swing;

/**
 * Compares two table rows on their key columns, for sorting.
 * @see DefaultRowComparator
 */
public interface JCRowComparator {
    /**
     * @return less than zero, zero or more than zero as the first row sorts before, with or
     * after the second
     */
    public int compare(JCComparableRow first, JCComparableRow second);
    /**
     * Sets the columns compared, in order of precedence.
     */
    public void setKeyColumns(int[] keyColumns);
}
