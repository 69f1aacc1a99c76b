package com.klg.jclass.swing.gauge;

import java.io.Serializable;

/**
 * Creates a shape for the JClass Gauge tick mark.
 * Takes an array of points of the x-axis, an array of points of the Y-axis,
 * and the number of points, and creates shape coordinates for a scale
 * tick that have the specified coordinates.<br><br>
 * JCTickStyle also includes several predefined static constants for basic shapes.
 *
 * <b>Values:</b><br>
 * <ul>
 * <li><code>CIRCLE</code></li>
 * <li><code>DIAMOND</code></li>
 * <li><code>LINE</code></li>
 * <li><code>RECTANGLE</code></li>
 * <li><code>TRIANGLE</code></li>
 * <li><code>REVERSE_TRIANGLE</code></li>
 * </ul>
 */
public class JCTickStyle extends JCPolygon implements Serializable {
    /**
     * A fixed serial version keeps serialized styles readable. The predefined shapes are point
     * lists centred on the origin. LINE and CIRCLE are empty polygons that tick painting
     * recognises by identity and draws specially.
     */
    static final long serialVersionUID = 4105970466169281582L;
    /**
     * DIAMOND mark style.
     */
    public static final JCTickStyle DIAMOND = new JCTickStyle(
        new int[] { 0, 10, 0, -10, 0 },
        new int[] { 10, 0, -10, 0, 10 }, 5);
    /**
     * TRIANGLE mark style.
     */
    public static final JCTickStyle TRIANGLE = new JCTickStyle(
        new int[] { -10, 10, -10, -10 }, new int[] { -10, 0, 10, -10 }, 4);
    /**
     * REVERSE_TRIANGLE mark style.
     */
    public static final JCTickStyle REVERSE_TRIANGLE = new JCTickStyle(
        new int[] { 10, -10, 10, 10 }, new int[] { 10, 0, -10, 10 }, 4);
    /**
     * RECTANGLE mark style.
     */
    public static final JCTickStyle RECTANGLE = new JCTickStyle(
        new int[] { -1, -1, 1, 1 }, new int[] { 3, -3, -3, 3 }, 4);
    /**
     * LINE mark style.
     */
    public static final JCTickStyle LINE = new JCTickStyle();
    /**
     * CIRCLE mark style.
     */
    public static final JCTickStyle CIRCLE = new JCTickStyle();
    
    /**
     * Creates a new instance of TickStyle
     *
     * @param xpoints array of x-coordinates
     * @param ypoints array of y-coordinates
     * @param npoints total number of points
     */
    public JCTickStyle(int[] xpoints, int[] ypoints, int npoints) {
        // Points are relative to the tick position. For example, DIAMOND spans -10 to 10 on both
        // axes.
        super(xpoints, ypoints, npoints);
               
    }
    
    /**
     * This creates an empty polygon, as used for LINE and CIRCLE, whose points are never read for
     * drawing.
     */
    public JCTickStyle() {
    }    
}
