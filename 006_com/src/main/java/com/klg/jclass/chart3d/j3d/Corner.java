package com.klg.jclass.chart3d.j3d;

import javax.vecmath.Point3d;

/**
 * This class is used to contain a corner with the ends of two lines terminating at it.
 */
class Corner
{
	/**
	 * Becomes true only once setEndPoints has run.
	 */
	protected boolean fIntersected = false;
	protected Point3d point1 = null, point2 = null;

	protected Corner(Point3d cornerPoint)
	{
		point1 = cornerPoint;
	}

    // Orders the end points so that point1 belongs to the lower side index,
    // except that side 3 is taken to come before side 0.
	protected void setEndPoints(int side1, int side2, Point3d pnt1, Point3d pnt2)
	{
		// Sides 3 and 0 are adjacent across the wrap, so 3 counts as before 0. The pair (3,0)
		// keeps its order and (0,3) is swapped.
		if ((3 == side1 ) && 0 == side2)
		{
			point1 = pnt1;
			point2 = pnt2;
		}
		else if (3 == side2 && 0 == side1)
		{
			point1 = pnt2;
			point2 = pnt1;
		}
		else if (side1 < side2)
		{
			point1 = pnt1;
			point2 = pnt2;
		}
		else
		{
			point1 = pnt2;
			point2 = pnt1;
		}
		fIntersected = true;
	}
}
