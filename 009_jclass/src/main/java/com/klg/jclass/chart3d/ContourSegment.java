package com.klg.jclass.chart3d;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * This class represents a segment in the contour cell.
 *
 * 
 * @see JCContour
 */

public class ContourSegment implements Serializable {

    /**
     * The pixel fields are set separately and are not derived from this point.
     */
    protected Point3d point = null;
    protected int xPixel = 0;
    protected int yPixel = 0;

    /**
     * Create an empty ContourSegment.
     */
    ContourSegment(){
	// The empty segment starts at (0,0,0) so that getPoint never returns null before setPoint.
	point = new Point3d(0,0,0);
    }

    /**
     * Create a ContourSegment from a point.
     */
    ContourSegment(double X, double Y, double Z){
	point = new Point3d(X,Y,Z);
    }

    /**
     * Sets the internal point.
     */
    protected void setPoint(Point3d p){
	// The point is stored as given, so it is shared with the caller.
	point = p;
    }

    /**
     * Return the Point of this.
     */
    public Point3d getPoint(){
	return point;
    }

    /**
     * Sets the x location in pixels.
     */
    protected void setXPixel(int x){
	xPixel = x;
    }

    /**
     * Return the x location in pixels.
     */
    protected int getXPixel(){
	return xPixel;
    }

    /**
     * Set the y location in pixels.
     */
    protected void setYPixel(int y){
	yPixel = y;
    }

    /**
     * Return the y location in pixels.
     */
    protected int getYPixel(){
	return yPixel;
    }



}
