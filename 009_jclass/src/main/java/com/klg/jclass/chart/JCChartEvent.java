package com.klg.jclass.chart;

import java.util.EventObject;

/**
 * Event object for chart events.
 */
public class JCChartEvent
	extends EventObject
{
	/**
	 * The axis that was modified.
	 */
    protected JCAxis modifiedAxis;
	
    /**
     * Package-wide constructor for this class.
     */
	JCChartEvent( JCChart source, JCAxis modifiedAxis )
    {
		// The chart is the event source returned by getSource.
		super( source );
		this.modifiedAxis = modifiedAxis;
    }
 
    /**
     * Returns the JCAxis modified by this event.
     */
	public JCAxis getModifiedAxis()
    {
		return modifiedAxis;
    }

	/**
     * Returns a string describing this event.
     */
    @Override
    public String toString()
    {
	// The axis part reads "null" when no axis was given.
	return super.toString() + " " +  JCChartBundle.string("com.klg.jclass.chart.Key6") + " : " + modifiedAxis;
    }
}
