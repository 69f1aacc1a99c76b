/*
 * Pairs a double pct with an int index, both public and zero by default.
 */
package com.klg.jclass.chart;

public class PiePercent
{
    public double pct;
    public int index;

    public PiePercent()
    {
        pct = 0.0;
        index = 0;
    }
    
    public PiePercent(double a, int b)
    {
        pct = a;
        index = b;
    }
}
