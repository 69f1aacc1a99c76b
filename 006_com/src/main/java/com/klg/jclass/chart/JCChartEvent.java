package com.klg.jclass.chart;

import java.util.EventObject;

public class JCChartEvent extends EventObject
{

	protected JCAxis modifiedAxis;

    /**
     * Creates an event for a chart whose axis was modified.
     * @param chart the chart that is the event source
     * @param modifiedAxis the axis that was modified
     */
	JCChartEvent(JCChart chart, JCAxis modifiedAxis)
	{
		// EventObject rejects a null source, so a null chart throws IllegalArgumentException here.
		super(chart);
	    this.modifiedAxis = modifiedAxis;
	}

    public JCAxis getModifiedAxis()
    {
    	return modifiedAxis;
    }

    @Override
    public String toString()
    {
    	// The cast holds because the only constructor sets a JCChart as the source.
    	return super.toString() + " " + JCChartBundle.string("com.klg.jclass.chart.Key6", ((JCChart) getSource()).getLocale()) + " : " + modifiedAxis;
    }
}
