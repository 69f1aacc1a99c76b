package com.klg.jclass.chart;

import java.util.EventObject;

/**
 * The JCChartEvent class represents the event that occurs when an axis of
 * <code>JCChart</code> is modified.
 *
 * @see JCChart
 * @see JCAxis
 */
public class JCChartEvent extends EventObject {

    protected JCAxis modifiedAxis;

    /**
     * The chart is the event source; the changed axis is stored separately.
     */
    JCChartEvent(JCChart chart, JCAxis axis) {
        super(chart);
        modifiedAxis = axis;
    }

    /**
     * Returns the axis being modified as <code>JCAxis</code>.
     */
    public JCAxis getModifiedAxis() {
        return modifiedAxis;
    }

    /**
     * Returns a string representation of this object.
     */
    @Override
    public String toString() {
        // Adds a localized label from the chart bundle and the axis string.
        return super.toString() + " "
                + JCChartBundle.string("com.klg.jclass.chart.Key6") + " : "
                + modifiedAxis;
    }

}
