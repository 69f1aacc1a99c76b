/*
 * Data-change event for 3D chart data organised as series of points. It hands a point index to the
 * base data event and adds series-level type codes. Its getters read the point and series numbers
 * back from that index.
 */
package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCData3dPointIndex;

public class Chart3dPointDataEvent extends Chart3dDataEvent
{
    /**
     * These codes also begin at DATA_EVENT_LAST + 1, so REMOVE_SERIES is DATA_EVENT_LAST + 5. The
     * same numbers appear among the grid event's codes with other meanings.
     */
    public static final int RELOAD_POINT              = DATA_EVENT_LAST + 1;
    public static final int RELOAD_SERIES             = DATA_EVENT_LAST + 2;
    public static final int ADD_SERIES                = DATA_EVENT_LAST + 3;
    public static final int INSERT_SERIES             = DATA_EVENT_LAST + 4;
    public static final int REMOVE_SERIES             = DATA_EVENT_LAST + 5;
    public static final int RELOAD_SERIES_LABEL       = DATA_EVENT_LAST + 6;
    public static final int RELOAD_ALL_SERIES_LABELS  = DATA_EVENT_LAST + 7;

    /**
     * Create a Chart3dPointDataEvent with an Object, an int, and a
     * JCData3dPointIndex
     */
    public Chart3dPointDataEvent(Object source, int type, JCData3dPointIndex index)
    {
        super(source, type, index);
    }
    
    /**
     * Return the index's point value
     */
    public int getPoint()
    {
        // Casts the inherited index to the point index type that the constructor takes.
        return ((JCData3dPointIndex)index).getPoint();
    }
    
    /**
     * Return the index's series value
     */
    public int getSeries()
    {
        return ((JCData3dPointIndex)index).getSeries();
    }
}
