package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Class that gives the X and Y coordinate information
 * for a point in a two dimensional space.
 */
public class DoubleCoord implements Serializable {
    /**
     * the x position of the point
     */
    public double x;
    /**
     * the y position of the point
     */
    public double y;
    /**
     * Constructs a DoubleCoord.
     */
    public DoubleCoord(double xval, double yval) {
        // Stores the values as given, without checks; both fields are public and mutable.
        x = xval;
        y = yval;
    }
}
