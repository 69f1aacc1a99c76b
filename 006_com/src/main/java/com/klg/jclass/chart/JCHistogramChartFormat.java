/*
 * Bar chart format that adds a bin spacing value, 1.0 by default, with a plain getter and setter.
 */
package com.klg.jclass.chart;

public class JCHistogramChartFormat extends JCBarChartFormat {
    private double binSpacing = 1.0;

    /**
     * Stores the value unchecked, so zero or negative spacing is kept as given.
     */
    public void setBinSpacing (double binSpacing) {
	this.binSpacing = binSpacing;
    }

    public double getBinSpacing () {
	return binSpacing;
    }
}
