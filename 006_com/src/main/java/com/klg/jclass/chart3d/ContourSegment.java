package com.klg.jclass.chart3d;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * The object representing a segment of a contour level: a point
 * of the contour line together with its pixel position on the pane.
 */
public class ContourSegment
	implements Serializable
{
	/**
	 * The Point3d version of the point loaded into this segment.
	 */
	protected Point3d point = null;

	/**
	 * The X pixel point on the pane associated with this contour
	 * segment.
	 */
	protected int xPixel = 0;

	/**
	 * The Y pixel point on the pane associated with this contour
	 * segment.
	 */
	protected int yPixel = 0;

	/**
	 * Constructor for a default ContourSegment at the origin.
	 */
	ContourSegment( )
	{
		// The pixel position is separate from the point. It stays at 0,0 until setXPixel and
		// setYPixel are called.
		point = new Point3d( 0.0, 0.0, 0.0 );
	}


	/**
	 * Constructor for a ContourSegment.
	 *
	 * @param x the X coordinate
	 * @param y the Y coordinate
	 * @param z the Z coordinate
	 */
	ContourSegment( double x, double y, double z )
	{
		point = new Point3d( x, y, z );
	}

	/** 
	 * Get the Point3d version of this point loaded into this segment.
	 * @return the point representing this point in the model coordinate
	 * space.
	 */
	public Point3d getPoint( )
	{
		// Returns the stored instance, so changing it changes this segment.
		return( point );
	}

	/** 
	 * Get the pane pixel coordinate X value for this point.
	 * 
	 * @return the X pane coordinate for this 2D point.
	 */
	protected int getXPixel( )
	{
		return( xPixel );
	}

	/** 
	 * Get the pane pixel coordinate Y value for this point.
	 * 
	 * @return the y pane coordinate for this 2D point.
	 */
	protected int getYPixel( )
	{
		return( yPixel );
	}

	/**
	 * Set the Point3d version of this point loaded into this segment.
	 *
	 * @param pt the point representing this point in the model coordinate
	 * space.
	 */
	protected void setPoint( Point3d pt )
	{
		// Stores the given Point3d as is, so later changes to pt show through in getPoint.
		point = pt;
	}

	/**
	 * Set the X pane pixel position for this point.
	 * 
	 * @param x the X pane coordinate for this 2D point.
	 */
	protected void setXPixel( int x )
	{
		xPixel = x;
	}

	/**
	 * Set the Y pane pixel position for this point.
	 *
	 * @param y the Y pane coordinate for this 2D point.
	 */
	protected void setYPixel( int y )
	{
		yPixel = y;
	}
}
