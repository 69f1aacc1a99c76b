package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCData3dIndex;

import java.util.EventObject;

/**
* An event that reflects a change in a 3D data source.
* 3D data sources must implement the 3D data interface.
* 
* @see Chart3dGridDataEvent
* @see Chart3dPointDataEvent
* @see Chart3dDataListener
*/
public class Chart3dDataEvent extends EventObject {

    protected int                 type;
    protected JCData3dIndex       index;


    // Event Types
    public static final int RELOAD_DATA_SOURCE_NAME = 1;
    /**
     * Base event types run 1 to DATA_EVENT_LAST. Subclasses number their own types from 5 on.
     */
    public static final int RESET   	            = 2;
	public static final int RELOAD                  = 3;
	public static final int RELOAD_HOLE_VALUE       = 4;
    /**
     * Kept equal to the highest base type. Subclass constants start right after it.
     */
    public static final int DATA_EVENT_LAST         = 4;


/**
* Create a Chart3d Data Event.
* @param dataSrc The source of the data event.
* @param type The event type.
* @param index The point or grid at which the the data has changed.
*/
public Chart3dDataEvent(Object dataSrc,
			   			int    type,
			   			JCData3dIndex index) {
    super(dataSrc);  
    this.type  = type;
    this.index = index;
}


/**
* Get the type or ID of the event.
*/
public int getType() {
    return type;
}


/**
* Get the first index affected by the event.
*/
public JCData3dIndex getIndex() {
    return index;
}


}
