package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCData3dPointIndex;

/** An event that reflects a change in a 3D data source.
* 3D data sources must implement the 3D data interface.
* 
* @see Chart3dGridDataEvent
* @see Chart3dPointDataEvent
* @see Chart3dDataListener
*/
public class Chart3dPointDataEvent extends Chart3dDataEvent {


    /**
     * Point types also start at 5 and share values with the grid types. Check the event class
     * before reading the type.
     */
    public static final int RELOAD_POINT            	= 5;
	public static final int RELOAD_SERIES           	= 6;
    public static final int ADD_SERIES              	= 7;	
    public static final int INSERT_SERIES           	= 8;			
    public static final int REMOVE_SERIES           	= 9;
    public static final int RELOAD_SERIES_LABEL      	= 10;
    public static final int RELOAD_ALL_SERIES_LABELS 	= 11;




/**
 * Takes only a point index, which the casts in getPoint and getSeries rely on.
 */
public Chart3dPointDataEvent(Object dataSrc,
					int    type,
					JCData3dPointIndex pointIndex) {
    super(dataSrc, type, pointIndex);
}


public int getPoint() {
  JCData3dPointIndex pointIndex = (JCData3dPointIndex)index;
  return pointIndex.getPoint();
}


public int getSeries() {
  JCData3dPointIndex pointIndex = (JCData3dPointIndex)index;
  return pointIndex.getSeries();
}


}
