/*
 * Data-change event for 3D chart data laid out on a grid. It passes a grid index up to the base
 * data event and adds reload type codes. Its getX and getY read the x and y positions back out of
 * that stored index.
 */
package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCData3dGridIndex;

public class Chart3dGridDataEvent extends Chart3dDataEvent
{                              
    /**
     * These codes continue after DATA_EVENT_LAST, so RELOAD_ZALL is DATA_EVENT_LAST + 7.
     * Chart3dPointDataEvent starts its codes at the same value, so the meaning of a code depends
     * on which event class carries it.
     */
    public static final int RELOAD_XVALUE      = DATA_EVENT_LAST + 1;
    public static final int RELOAD_XGRID       = DATA_EVENT_LAST + 2;
    public static final int RELOAD_YVALUE      = DATA_EVENT_LAST + 3;
    public static final int RELOAD_YGRID       = DATA_EVENT_LAST + 4;
    public static final int RELOAD_ZVALUE      = DATA_EVENT_LAST + 5;
    public static final int RELOAD_ZARRAY      = DATA_EVENT_LAST + 6;
    public static final int RELOAD_ZALL        = DATA_EVENT_LAST + 7;
    public static final int RELOAD_XLABEL      = DATA_EVENT_LAST + 8;
    public static final int RELOAD_ALL_XLABELS = DATA_EVENT_LAST + 9;
    public static final int RELOAD_YLABEL      = DATA_EVENT_LAST + 10;
    public static final int RELOAD_ALL_YLABELS = DATA_EVENT_LAST + 11;

    /**
     * Create a Chart3dGridDataEvent with an Object, an int, and a
     * JCData3dGridIndex
     */
    public Chart3dGridDataEvent(Object source, int type, JCData3dGridIndex index)
    {
        super(source, type, index);
    }
    
    /**
     * Return the index's x value 
     */
    public int getX()
    {
        // Casts the inherited index back to the grid index type that the constructor accepts.
        return ((JCData3dGridIndex)index).getX();
    }

    /**
     * Return the index's y value
     */
    public int getY()
    {
        return ((JCData3dGridIndex)index).getY();
    }
}
