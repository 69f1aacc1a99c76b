package com.klg.jclass.swing.gauge;

import java.io.Serializable;

/**
 * The JCTickStyle class is used to draw the tick marks for
 * JCLinearTick and JCCircularTick objects.
 */
public class JCTickStyle extends JCPolygon implements Serializable
{
    /**
     * Changing this breaks deserialization of streams written with the current value.
     */
    static final long serialVersionUID = 4105970466169281582L;

    /**
     * Use this constant as the tick style for your JCLinearTick and JCCircularTick objects.
     */
    public static final JCTickStyle DIAMOND;

    static {
        // A diamond with radius 10 around the origin; the fifth point repeats the first to close
        // the outline.
        int xa[] = { 0, 10, 0,  -10, 0};
        int ya[] = { 10, 0, -10, 0, 10};
        DIAMOND = new JCTickStyle(xa, ya, 5);
    }

    /**
     * Use this constant as the tick style for your JCLinearTick and JCCircularTick objects.
     */
    public static final JCTickStyle TRIANGLE;

    static {
        // Base on x = -10 and apex at (10, 0); the first point is repeated to close it.
        int ta[] = {-10, 10, -10, -10};
        int atb[] = { -10, 0, 10, -10};
        TRIANGLE = new JCTickStyle(ta, atb, 4);
    }

    /**
     * Use this constant as the tick style for your JCLinearTick and JCCircularTick objects.
     */
    public static final JCTickStyle REVERSE_TRIANGLE;

    static {
        // The mirror image of TRIANGLE, with its apex at (-10, 0).
        int ra[] = {10, -10, 10, 10};
        int rab[] = {10, 0, -10, 10};
        REVERSE_TRIANGLE = new JCTickStyle(ra, rab, 4);
    }

    /**
     * Use this constant as the tick style for your JCLinearTick and JCCircularTick objects.
     */
    public static final JCTickStyle RECTANGLE;

    static {
        // A 2-by-6 box centred on the origin; its four corners are not closed by a repeated point.
        int xb[] = {-1, -1, 1, 1};
        int yb[] = {3, -3, -3, 3};
        RECTANGLE = new JCTickStyle(xb, yb, 4);
    }

    /**
     * Use this constant as the tick style for your JCLinearTick and JCCircularTick objects.  This
     * option causes the tick to be drawn as a straight line in the tick's foreground color.
     */
    public static final JCTickStyle LINE = new JCTickStyle();

    /**
     * Use this constant as the tick style for your JCLinearTick and JCCircularTick objects.  This
     * option causes the tick to be drawn as a circle in the tick's foreground color.
     */
    public static final JCTickStyle CIRCLE = new JCTickStyle();

    /**
     * Creates a tick style from the given polygon points.
     */    
    public JCTickStyle(int[] xpoints, int[] ypoints, int numPoints)
    {
        super(xpoints, ypoints, numPoints);
    }

    /**
     * Creates a tick style without polygon points.
     */
    public JCTickStyle()
    {    
    }
}
