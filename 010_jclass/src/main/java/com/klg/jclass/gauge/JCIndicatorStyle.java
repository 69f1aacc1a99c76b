package com.klg.jclass.gauge;

import java.io.Serializable;

/**
 * Extends JCPolygon for styling the indicator shape
 */
public class JCIndicatorStyle extends JCPolygon implements Serializable {
    /**
     * The shape constants below are shared instances that are compared by identity (see the
     * accessibility states in JCLinearGauge). A new style with equal points is therefore not
     * recognized as, for example, POINTER. In these shapes, x runs along the needle and y across
     * it. POINTER runs from x=0 to a tip at (100,0), with a half-width of 5 that narrows from
     * x=90. ARROW has a shaft of half-width 5 up to x=100, then widens to 10 for a head ending at
     * x=120. The TAILED_ variants start at x=-20 instead of 0.
     */
    static final long serialVersionUID = 2928285666017554237L;

    /**
     * Pointer indicator style for use in defining your own indicator shape.
     * The Y coordinate of the points are relative to the tip end of the pointer.
     *
     * Uses x-y coordinates to render the line drawn needle of the gauge
     */
    public static final JCIndicatorStyle POINTER = new JCIndicatorStyle(
            new int[] { 0, 0, 90,100, 90,0},
            new int[] {-5, 5,  5,  0, -5,-5}, 6);

    /**
     * Arrow indicator style.
     */
    public static final JCIndicatorStyle ARROW = new JCIndicatorStyle(
            new int[] { 0,  0,100,100,120,100,100,0     },
            new int[] { 5, -5, -5,-10,  0, 10,  5,5     }, 8);

    /**
     * Triangle indicator style for use in defining your own indicator shape.
     */
    public static final JCIndicatorStyle TRIANGLE = new JCIndicatorStyle(
            new int[] { 0,100,  0},
            new int[] {-7,  0,  7}, 3);

    /**
     * Rectangle indicator style for use in defining your own indicator shape.
     */
    public static final JCIndicatorStyle RECTANGLE = new JCIndicatorStyle(
            new int[] { 0,  0, 10,10},
            new int[] { 5, -5, -5, 5}, 4);

    /**
     * Circular indicator style for use in defining your own indicator shape.
     */
    public static final JCIndicatorStyle CIRCLE = new JCIndicatorStyle();

    /**
     * Pointer indicator style for use in defining your own indicator shape.
     * The Y coordinate of the points are relative to the tip end of the pointer.
     *
     * Uses x-y coordinates to render the line drawn needle of the gauge
     */
    public static final JCIndicatorStyle TAILED_POINTER = new JCIndicatorStyle(
            new int[] { -20,-20, 90,100, 90, -20},
            new int[] { -5,  5,  5,  0, -5,  -5}, 6);
    /**
     * Arrow indicator style.
     *
     */
    public static final JCIndicatorStyle TAILED_ARROW = new JCIndicatorStyle(
             new int[] { -20, -20,100,100,120,100,100,-20      },
             new int[] {  5,  -5, -5,-10,  0, 10,  5,  5      }, 8);


    /**
     * Constructs an indicator style using the given array of x & y points.
     */
    public JCIndicatorStyle(int[] xpoints, int[] ypoints, int numPoints) {
        // numPoints is the number of points taken from the arrays. Every constant passes the exact
        // length of its arrays.
        super(xpoints, ypoints, numPoints);
    }

    /**
     * Constructs a CIRCLE indicator style
     */
    public JCIndicatorStyle() {

    }

} // JCIndicatorStyle
