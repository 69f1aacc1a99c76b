package com.klg.jclass.swing.gauge;

import java.io.Serializable;

/**
 * Some default indicator polygons.
 */
public class JCIndicatorStyle extends JCPolygon implements Serializable {

    /**
     * Changing this value makes styles serialized under the old value fail to deserialize.
     */
    static final long serialVersionUID = 2928285666017554237L;

    /**
     * A simple "pointing" indicator
     */
    public static final JCIndicatorStyle POINTER = new JCIndicatorStyle(
            new int[]{ 0, 0, 90, 100, 90, 0 },
            new int[]{ -5, 5, 5, 0, -5, -5 },
            6);
    /**
     * An "arrow" indicator
     */
    public static final JCIndicatorStyle ARROW = new JCIndicatorStyle(
            new int[]{ 0, 0, 100, 100, 120, 100, 100, 0 },
            new int[]{ 5, -5, -5, -10, 0, 10, 5, 5 },
            8);
    /**
     * A "triangle" indicator
     */
    public static final JCIndicatorStyle TRIANGLE = new JCIndicatorStyle(
            new int[]{ 0, 100, 0 },
            new int[]{ -7, 0, 7 },
            3);
    /**
     * A "rectangle" indicator
     */
    public static final JCIndicatorStyle RECTANGLE = new JCIndicatorStyle(
            new int[]{ 0, 0, 10, 10 },
            new int[]{ 5, -5, -5, 5 },
            4);
    /**
     * A "circle" indicator
     */
    public static final JCIndicatorStyle CIRCLE = new JCIndicatorStyle();

    /**
    * A tailed "pointing" indicator
     */
    public static final JCIndicatorStyle TAILED_POINTER = new JCIndicatorStyle(
            new int[]{ -20, -20, 90, 100, 90, -20 },
            new int[]{ -5, 5, 5, 0, -5, -5 },
            6);
    /**
     * A tailed "arrow" indicator
     */
    public static final JCIndicatorStyle TAILED_ARROW = new JCIndicatorStyle(
            new int[]{ -20, -20, 100, 100, 120, 100, 100, -20 },
            new int[]{ 5, -5, -5, -10, 0, 10, 5, 5 },
            8);

    /**
     * Create the indicator style.
     * @param xpoints an array of <i>x</i> points of the polygon
     * @param ypoints an array of <i>y</i> points of the polygon
     * @param numPoints the number of points in the polygon
     */
    public JCIndicatorStyle(int xpoints[], int ypoints[], int numPoints) {
        super(xpoints, ypoints, numPoints);
    }

    /**
     * Create the default indicator style.
     */
    public JCIndicatorStyle() {
    }

}
