package com.klg.jclass.chart;

/**
 * Represents double-based coordinates.
 */
public class DoubleCoord {

    /*
     * The x coordinate. 
     */
    public double x;

    /*
     * The y coordinate.
     */
    public double y;

    /**
     * Basic constructor.  Initializes the coordinates using the given
     * parameters.
     *
     * @param tx The x coordinate
     * @param ty The y coordinate
     */
    public DoubleCoord(double tx, double ty) {
	// Values are stored as given with no range check, so NaN and infinities pass through.
	x = tx;
	y = ty;
    }
}
