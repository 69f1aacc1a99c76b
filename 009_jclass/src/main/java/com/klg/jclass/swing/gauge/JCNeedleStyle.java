package com.klg.jclass.swing.gauge;

import java.io.Serializable;

/**
 * Creates a shape for a JCNeedle indicator.
 * Takes an array of points of the x-axis, an array of points of the Y-axis,
 * and the number of points, and creates shape coordinates for a scale
 * indicator that have the specified coordinates.
 *
 * @see com.klg.jclass.swing.gauge.JCNeedle
 */
public class JCNeedleStyle extends JCIndicatorStyle implements Serializable {
    /**
     * A fixed serial version keeps serialized needle styles readable across compatible class
     * changes.
     */
    static final long serialVersionUID = 3388226713324676974L;
    /**
     * Creates a new instance of JCNeedleStyle.
        * @param xpoints the x coordinates for the points of the polygon
        * @param ypoints the y coordinates for the points of the polygon
        * @param npoints the total number of points in the arrays
     *
     */		
    public JCNeedleStyle(int[] xpoints, int[] ypoints, int npoints) {
        // The points form the needle polygon. Only the first npoints entries of each array are
        // used.
        super(xpoints, ypoints, npoints);
    }
    
    /**
     * Creates a new instance of JCNeedleStyle.
     */
    public JCNeedleStyle() {
        super();
    }
}
