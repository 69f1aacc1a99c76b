package com.klg.jclass.chart3d;

import com.klg.jclass.util.JCDebug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.vecmath.Tuple3d;

/**
 * A contour cell of the chart data grid under consideration by the
 * contouring algorithm. It holds the intersections found on its
 * corners and sides.
 */
public class ContourCell
	implements Comparator, Serializable
{
	/** The index of the side list; lower indices refer to the corners */
	public static final int SIDE = 4;

	/** 
	 * Flag to indicate whether this contour cell
	 * contains a hole point.
	 * */
	protected boolean hole = false;

	/** The total number of intersections found in this cell. */
	protected int nIntersections = 0;
	
	/** Array of array lists of intersections that occur on a corner. */
	protected ArrayList[] corners = new ArrayList[ SIDE ];
	
	/** Array list of intersections that occur on one of the sides */
	protected ArrayList side = null;

	/** The current "new intersection" found on this cell */
	protected Intersection newIntersection = null; 

	/** 
	 * Constructor for the ContourCell.
	 */
	ContourCell()
	{
	}

	/**
	 * Add the intersection to the corner or side
	 * specified on this contour cell.
	 * @param inter the Intersection to be added
	 * @param direction the corner index (0 to 3), or SIDE for the side list
	 */
	protected void addIntersection( Intersection inter, int direction )
	{
		// Valid directions are 0 to 3 for the corners and SIDE (4) for the side list. Others are
		// logged and dropped without being counted.
		if( ( direction < 0 ) || ( direction > SIDE ) )
		{
			JCDebug.println( "contourCell", "addIntersection: Bad side/corner!" );
		}
		else
		{
			if( direction == SIDE )
			{
				if( side == null )
				{
					side = new ArrayList( );
				}
				side.add( inter );
			}
			else
			{
				// Lists are created on first use, so a corner or side with no intersections
				// returns null from getIntersectionList.
				if( corners[ direction ] == null )
				{
					corners[ direction ] = new ArrayList( );
				}
				corners[ direction ].add( inter );
			}
			// nIntersections is the total across all corners and the side.
			nIntersections++;
		}
	}

	/**
	 * Method for comparing two Intersections. Used to sort the
	 * intersection lists; the ordering depends on the second side
	 * of the second intersection.
	 *
	 * @param o1 the first Intersection to be compared, to be sorted
	 * @param o2 the second Intersection, to be compared against
	 *
	 * @return Returns a negative integer, zero or a positive integer as 
	 * this object is less than, equal to, or greater than the specified
	 * object.
	 */
	public int compare( Object o1, Object o2 )
	{
		Intersection i1 = ( Intersection ) o1;
		Intersection i2 = ( Intersection ) o2;
		Tuple3d pt1 = i1.getSegment2().getPoint();
		Tuple3d pt2 = i2.getSegment2().getPoint();

		int ret = 0;	// default to no comparison
		// based on side, change the condition
		switch( i2.side2 )
		{
			case 0:
				if( pt1.y < pt2.y )
				{
					ret = -1;
				}
				else if( pt1.y > pt2.y )
				{
					ret = 1;
				}
			break;
			case 2:
				if( pt1.y > pt2.y )
				{
					ret = -1;
				}
				else if( pt1.y < pt2.y )
				{
					ret = 1;
				}
			break;
			case 1:
				if( pt1.x > pt2.x )
				{
					ret = -1;
				}
				else if( pt1.x < pt2.x )
				{
					ret = 1;
				}
			break;
			case 3:
				if( pt1.x < pt2.x )
				{
					ret = -1;
				}
				else if( pt1.x > pt2.x )
				{
					ret = 1;
				}
			break;
		}

		return( ret );
	}

	/** 
	 * Get the array list of intersections on the specified
	 * corner or side.
	 * @param side the corner index (0 to 3), or SIDE for the side list.
	 * @return The ArrayList of Intersection objects on the specified
	 * position of this contour cell.
	 */
	public ArrayList getIntersectionList( int side )
	{
		// An out-of-range side returns null, the same result as an empty corner.
		if( ( side < 0 ) || ( side > SIDE ) )
		{
			JCDebug.println( "contourCell", "getIntersectionList: Bad side/corner!" );
			return( null );
		}
		else
		{
			if( side == SIDE )
			{
				return( this.side );
			}
			else
			{
				return( corners[ side ] );
			}
		}
	}

	/**
	 * Return the number of intersections which have been added to
	 * this contour cell.
	 */
	public int getNIntersections()
	{
		return( nIntersections );
	}

	/** 
	 * Get the last intersection found on this cell. A value of null
	 * is possible if no intersections have been found yet on this cell.
	 *
	 * @return The last intersection found on this cell.
	 */
	protected Intersection getNewIntersection()
	{
		return( newIntersection );
	}

	/**
	 * @return <code>true</code> iff this contour cell contains a data hole. 
	 */
	protected boolean isHole()
	{
		return( hole );
	}

	/**
	 * Set the flag indicating a hole is on this contour cell.
	 *
	 * @param bHole if <code>true</code> a data hole exists on this contour cell.
	 */
	protected void setHole( boolean bHole )
	{
		hole = bHole;
	}

	/** 
	 * Set the last intersection found on this cell.
	 *
	 * @param inter the last intersection found.
	 */
	protected void setNewIntersection( Intersection inter )
	{
		newIntersection = inter;
	}

	/** 
	 * Sort the Intersections of each corner list and of the side
	 * list of this contour cell that hold more than one intersection.
	 *
	 * @see ContourCell#compare
	 */
	protected void sortIntersectionLists()
	{
		int i = 0;
		for( i = 0; i < corners.length; i++ )
		{
			// Lists with 0 or 1 entry are already in order and are skipped.
			if( ( corners[ i ] != null ) && ( corners[ i ].size() > 1 ) )
			{
				java.util.Collections.sort( corners[ i ], this );
			}
		}
		if( ( side != null ) && ( side.size() > 1 ) )
		{
			java.util.Collections.sort( side, this );
		}
	}
}
