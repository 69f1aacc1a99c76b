package com.klg.jclass.chart;

/**
 * The JCChartAdapter class is intended to make it easier for you to create
 * your own JCChartListener for receiving change notifications from the
 * JClass Chart. This adapter provides empty implementations for the two
 * listener methods.
 *
 * @see JCChartListener
 */

public class JCChartAdapter implements JCChartListener {

    /**
     * changeChart is called when a property on the chart is changed.
     * This method provides an empty implementation and does nothing.
     * @param evt the JCChartEvent object containing information
     * about the change
     */
    public void changeChart(JCChartEvent evt) {
    }

    /**
     * Called when the chart is painted.
     * This method provides an empty implementation and does nothing.
     * @param chart  The Chart being painted.
     */
    public void paintChart(JCChart chart) {
    }
}
