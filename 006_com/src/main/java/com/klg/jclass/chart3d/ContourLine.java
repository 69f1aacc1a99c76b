package com.klg.jclass.chart3d;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * A contour line for one level, made of a list of contour segments.
 */
public class ContourLine
	implements Serializable
{

	/**
	 * A list of ContourSegment objects making up this contour line.
	 */
	protected LinkedList segments = null;

	/** 
	 * The value of this level.
	 */
	protected int level = 0;


	/** 
	 * Constructor for a ContourLine.
	 *
	 */
	ContourLine()
	{

	}

	/**
	 * Create a ContourLine with a particular level value.
	 *
	 * @param lev the level value for this contour line.
	 */
	ContourLine( int lev )
	{
		level = lev;
	}


	/**
	 * Add the specified ContourSegment to this ContourLine.
	 *
	 * @param seg the specified contour segment.
	 */
	protected void addContourSegment( ContourSegment seg )
	{
		// The list is created on the first add, so getSegments returns null for a line with no
		// segments.
		if( segments == null )
		{
			segments = new LinkedList( );
		}

		// Segments keep the order in which they were added.
		segments.addLast( seg );
	}

	/**
	 * Return the level value for this contour line.
	 *
	 * @return the level value for this contour line.
	 */
	protected int getLevel( )
	{
		return( level );
	}

	/** 
	 * For this contour line, retrieve the list of the contour segments
	 * that make up this contour line.
	 *
	 * @return the list of contour segments which make up this line,
	 * or null if none has been added.
	 */
	public java.util.LinkedList getSegments( )
	{
		return( segments );
	}

	/**
	 * Set the level value for this contour line.
	 *
	 * @param lev the level value for this contour line.
	 */
	protected void setLevel( int lev )
	{
		level = lev;
	}
}
