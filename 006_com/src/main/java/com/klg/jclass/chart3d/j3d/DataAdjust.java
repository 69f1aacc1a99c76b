package com.klg.jclass.chart3d.j3d;

/**
 * This class is the base class for the DataAdjustGrid and
 * DataAdjustPoint.
 *
 *
 */

public abstract class DataAdjust {
    
    /**
     * Applies a move amount, which may be negative, to the held data.
     */
    public abstract void adjustData( double factor );

    protected double xValue = 0.0;
    protected double yValue = 0.0;
    protected double radiusOfInfluence = 0.0;
    protected double holeValue = 0.0;    

} //end class DataAdjust
