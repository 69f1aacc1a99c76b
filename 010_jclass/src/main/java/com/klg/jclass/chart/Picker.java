package com.klg.jclass.chart;

/**
 * A class that locates a point or object in the chart.
 *
 */
public class Picker {
    /*
     * The distance from the point where we clicked.
     */
    protected int distance;
    /*
     * The distance to the nearest picker point.
     */
    protected int pickDistance;
    /*
     * Position where the user clicked.
     */
    protected int pix_x;
    protected int pix_y;
    /*
     * The series closest to the user's clicked point.
     */
    protected int series;
    /*
     * The index of the picked data point.
     */
    protected int point;
    protected int tag_series;
    protected int tag_point;
    protected int tag_point2;
    /*
     * true if the picked point is within a hole.
     */
    protected boolean isHole;

    protected int focus;

    /**
     * distance and pickDistance start at Integer.MAX_VALUE so any measured distance is closer. An
     * index of -1 means nothing has been picked yet.
     */
    public Picker ( int x, int y, int f ) {
        pix_x = x;
        pix_y = y;
        distance      = Integer.MAX_VALUE;
        pickDistance  = Integer.MAX_VALUE;
        series        = -1;
	tag_series    = -1;
        point         = -1;
	tag_point2    = -1;
	tag_point     = -1;
        focus         = f;
        isHole        = false;
    }
}
