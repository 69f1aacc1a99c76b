package com.klg.jclass.chart;

import java.util.EventObject;
import java.util.Locale;

/**
 * A basic events specifically for notifying observers of JChart
 * changes.
 */
public class JCChartEvent extends EventObject {

    protected JCAxis modifiedAxis;    // the axis that was modified

    /**
     * Construct a JCChartEvent
     *
     * @param chart     the chart that is the source of the event
     * @param axis      the modified axis
     */
    JCChartEvent(JCChart chart, JCAxis axis) {
        // The source is always a JCChart, which toString relies on when it casts it back.
        super(chart);
        this.modifiedAxis = axis;
    }
    
    /**
     * The returned JCAxis is the axis that was modified. 
     *
     * @return the modified axis
     */
    public JCAxis getModifiedAxis() {
        return modifiedAxis;
    }

    /**
     * Return a string representation of this JCChartEvent
     */
    public String toString() {
	// Uses the chart's locale to look up the localized label.
	Locale locale = ((JCChart) getSource()).getLocale();
	return super.toString() + " " +
	JCChartBundle.string("com.klg.jclass.chart.Key6", locale) + 
	" : " + this.modifiedAxis;
    }

}
