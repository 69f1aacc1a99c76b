/*
 * Carries a data-change notification from a source object to chart data listeners, tagged with one
 * of the integer type codes below and a data index.
 */
package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCData3dIndex;

import java.util.EventObject;

public class Chart3dDataEvent extends EventObject {
    protected int type;

    protected JCData3dIndex index;

    public static final int RELOAD_DATA_SOURCE_NAME = 1;

    public static final int RESET = 2;

    public static final int RELOAD = 3;

    public static final int RELOAD_HOLE_VALUE = 4;

    /**
     * Equals the highest defined type code, 4.
     */
    public static final int DATA_EVENT_LAST = RELOAD_HOLE_VALUE;

    public Chart3dDataEvent(Object source, int type, JCData3dIndex i) {
	super(source);
	this.type = type;
	this.index = i;
    }

    public JCData3dIndex getIndex() {
	return index;
    }

    public int getType() {
	return type;
    }
}
