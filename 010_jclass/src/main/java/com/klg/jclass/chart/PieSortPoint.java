package com.klg.jclass.chart;

/**
 * PieSortPoint is used for sorting a pie chart.  It contains the y
 * value from the ChartDataPoint and the index of the corresponding slice.
 * The algorithm to sort a chart is:
 * <ol>
 * <li> Create a PieSortPoint vector from ChartDataPoints for each visible
 * ChartDataPoint.
 * <li> Apply a PieSortPoint <i>compare</i> method (e.g. PieSortAscending is 
 * an Comparator that compares two
 * PieSortPoints).
 * <li> Create a data source and assign the ChartData from the sorted vector
 * in step 2.
 * </ol>
 */
public class PieSortPoint {
    /**
     * y is the sort key. index records the slice it came from, so the sorted order maps back to
     * slices.
     */
    public double y;
    public int index;

    public PieSortPoint (double sortY, int sortIndex) {
	y = sortY;
	index = sortIndex;
    }

    /**
     * Yields y 0.0 and index 0, which matches a real first slice with zero value.
     */
    public PieSortPoint () {
	y = 0.0;
	index = 0;
    }
}
