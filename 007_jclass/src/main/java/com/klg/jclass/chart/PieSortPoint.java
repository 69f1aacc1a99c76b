/*
 * Pairs a double y with an int index; the PieSort comparators order these by y.
 */
package com.klg.jclass.chart;

public class PieSortPoint
{
    public double y;
    public int index;

    public PieSortPoint()
    {
        y = 0.0;
        index = 0;
    }
    
    public PieSortPoint(double a, int b)
    {
        y = a;
        index = b;
    }
}
