package com.klg.jclass.chart;

import java.util.EventObject;

/**
 * Event carrying the result of a pick operation on a chart.
 */

public class JCPickItemEvent extends EventObject {

    /**
     * Holds the pick result exactly as passed to the constructor; it is not copied or checked.
     */
    protected JCPickItem pickResult = null;

    /**
     * Instantiate the event.
     */
    public JCPickItemEvent (JCChart source, JCPickItem pickItem) {
	super (source);
	pickResult = pickItem;
    }

    /**
     * Get the JCPickItem that is the result of the picking operation.
     */
    public JCPickItem getPickResult() {
	return pickResult;
    }
}
