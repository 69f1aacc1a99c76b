package com.klg.jclass.swing.gauge;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * The style of the needle.  Some predefined shapes are provided but users
 * can also extend JCNeedleStyle to create their own. The default needle is an arrow.
 *
 * @see JCCircularScale
 * @see JCGauge
 */
public class JCNeedleStyle extends Polygon implements Serializable
{
	/**
	 * Serialization identifier; changing it makes styles serialized under the old value
	 * unreadable.
	 */
	static final long serialVersionUID = 3388226713324676974L;

	/**
	 * Shared instances whose points are mutable Polygon arrays, so a change to one affects every
	 * needle using that style. The needle points along +x from the origin, which paint places at
	 * the scale centre. Tips are at 100, or 120 for the arrows.
	 */
	public static final JCNeedleStyle
		POINTER = new JCNeedleStyle(new int[] { 0,  0, 90, 100, 90, 0},
					      new int[] {-5,  5,  5,   0, -5, -5}, 6),
		TAILED_POINTER = new JCNeedleStyle(new int[] {-20, -20, 90, 100, 90, -20},
					       new int[] {-5, 5, 5, 0, -5, -5}, 6),
		ARROW = new JCNeedleStyle(new int[] {0, 0, 100, 100, 120, 100, 100, 0},
					  new int[] {5, -5, -5, -10, 0, 10, 5, 5}, 8),
		TAILED_ARROW = new JCNeedleStyle(new int[] {-20, -20, 100, 100, 120, 100, 100, -20},
						 new int[] { 5, -5, -5, -10, 0, 10, 5,   5}, 8),
		TRIANGLE = new JCNeedleStyle(new int[] {0, 100, 0}, new int[] {-7, 0, 7}, 3);
	

    /**
     * The bounding box for the needle.
     */
    protected Rectangle boundingBox;

    /**
     * Blank style that sets points later.
     */
    public JCNeedleStyle() {
    }

    /**
     * Set the points.
     */
    public JCNeedleStyle(int[] xcoords, int[] ycoords, int numPoints) {
        super(xcoords, ycoords, numPoints);
    }

    /**
     * Gets the extrema for the needle.
     */
    public Rectangle getExtrema() {
	// The extrema are computed on the first call and cached. Later changes to the points are not
	// reflected.
	if (this.boundingBox == null) {
	    this.boundingBox = GaugeUtil.getExtrema(this);
	}
	return this.boundingBox;
    }
}
