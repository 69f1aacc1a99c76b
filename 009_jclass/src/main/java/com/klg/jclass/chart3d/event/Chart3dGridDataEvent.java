package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCData3dGridIndex;

/**
* An event that reflects a change in a 3D data source.
* 3D data sources must implement the 3D data interface.
* 
* @see Chart3dGridDataEvent
* @see Chart3dPointDataEvent
* @see Chart3dDataListener
*/
public class Chart3dGridDataEvent extends Chart3dDataEvent {
    

    /**
     * Grid types continue after DATA_EVENT_LAST. Their values overlap the point-event types, so a
     * type is read together with the event class.
     */
    public static final int RELOAD_XVALUE       = 5;
    public static final int RELOAD_XGRID 		= 6;
    public static final int RELOAD_YVALUE 		= 7;
    public static final int RELOAD_YGRID 	    = 8;
    public static final int RELOAD_ZVALUE 	    = 9;
    public static final int RELOAD_ZARRAY   	= 10;
    public static final int RELOAD_ZALL         = 11;
    public static final int RELOAD_XLABEL 		= 12;
    public static final int RELOAD_ALL_XLABELS  = 13;
    public static final int RELOAD_YLABEL 		= 14;
    public static final int RELOAD_ALL_YLABELS  = 15;

   
/**
 * Takes only a grid index, which the casts in getX and getY rely on.
 */
public Chart3dGridDataEvent(Object dataSrc,
                		    int    type,
			   			    JCData3dGridIndex gridIndex) {
	super(dataSrc, type, gridIndex);
}


/**
* Get the X index of the first value affected by the event.
*/
public int getX() {
  JCData3dGridIndex gridIndex = (JCData3dGridIndex)index;
  return gridIndex.getX();
}


/**
* Get the Y index of the first value affected by the event.
*/
public int getY() {
  JCData3dGridIndex gridIndex = (JCData3dGridIndex)index;
  return gridIndex.getY();
}


}
