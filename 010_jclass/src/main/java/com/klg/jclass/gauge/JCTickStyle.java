/*
 * Named tick shapes for the gauge: the polygon constants are drawn around the origin within plus
 * or minus 10 units, while LINE and CIRCLE carry no points and serve as markers that JCLinearTick
 * compares by reference.
 */
package com.klg.jclass.gauge;

import java.io.Serializable;

public class JCTickStyle extends JCPolygon implements Serializable
{
    static final long serialVersionUID = 4105970466169281582L;

    public static final JCTickStyle DIAMOND           = new JCTickStyle(new int[] {0, 10, 0, -10, 0}, new int[] {10, 0, -10, 0, 10}, 5);
    /**
     * TRIANGLE has its apex at (10, 0) and so points toward positive x; REVERSE_TRIANGLE mirrors
     * it toward negative x.
     */
    public static final JCTickStyle TRIANGLE          = new JCTickStyle(new int[] {-10, 10, -10, -10}, new int[] {-10, 0, 10, -10}, 4);    
    public static final JCTickStyle REVERSE_TRIANGLE = new JCTickStyle(new int[] { 10, -10, 10, 10}, new int[] { 10, 0, -10, 10}, 4);
    /**
     * RECTANGLE is a narrow bar 2 units wide and 6 units tall.
     */
    public static final JCTickStyle RECTANGLE       = new JCTickStyle(new int[] {-1, -1, 1, 1}, new int[] {3, -3, -3, 3}, 4);
    public static final JCTickStyle LINE            = new JCTickStyle();
    public static final JCTickStyle CIRCLE            = new JCTickStyle();
    
    public JCTickStyle(int[] xpoints, int[] ypoints, int numPoints)
    {
        super(xpoints, ypoints, numPoints);    
    }
    
    public JCTickStyle()
    {
        super();
    }
}
