/*
 * Pairs a double percentage with an int index; the no-argument constructor sets both to zero.
 */
package com.klg.jclass.chart;

public class PiePercent {
    public double    pct;
    public int index;
    
    public PiePercent(double p, int i) {
        pct = p;
        index = i;
    }
      
    public PiePercent() {
        pct = 0.0;
        index = 0;
    }
}
