package com.klg.jclass.swing.gauge;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Internal JClass Polygon extension of <CODE>java.awt.Polygon</CODE>.
 * Adds <U>getExtrema()</U>, which returns the extrema of the
 * polygon points as a rectangle.
 *
 * @see java.awt.Polygon
 */
public abstract class JCPolygon extends Polygon implements Serializable {
    static final long serialVersionUID = -2201114721090353435L;

    /**
     * This caches the result of getExtrema. It is computed once and never refreshed, so points
     * added later are not reflected.
     */
    protected Rectangle boundingBox;

    /**
     * Constructor.
     * @param xpoints the x coordinates for the points of the polygon
     * @param ypoints the y coordinates for the points of the polygon
     * @param npoints the total number of points in the arrays
     */		
    public JCPolygon(int[] xpoints, int[] ypoints, int npoints) {
        super(xpoints, ypoints, npoints);
    }
    
    /**
     * Constructor method to make an empty Polygon
     */
    public JCPolygon() {
        super();
    }
    
    
    /**
     * Returns the extrema of the polygon points: the rectangle's x and y hold the
     * minimum coordinates and its width and height hold the maximum coordinates.
     * Calculates them on the first call only, then returns them in all subsequent
     * calls.
     *
     * @return Rectangle The extrema of the polygon.
     * @see java.awt.Rectangle
     *
     */
    public Rectangle getExtrema()
    {
        if (boundingBox == null) {
            Rectangle bounds = getBounds();
            // The width and height slots hold the maximum x and y, not a size. For example, bounds
            // at (5, 10) sized 20 x 30 give (5, 10, 25, 40).
            boundingBox = new Rectangle(
                bounds.x,
                bounds.y,
                bounds.x + bounds.width,
                bounds.y + bounds.height);
        }
        return boundingBox;
    }
}
