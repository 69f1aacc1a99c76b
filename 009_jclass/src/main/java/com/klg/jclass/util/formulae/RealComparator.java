package com.klg.jclass.util.formulae;

import java.util.Comparator;

/**
 * Implements a Comparator for real Numbers wrapped in MathScalar objects.
 */
public final class RealComparator implements Comparator
{
	/**
	 * Compare the two wrapped real values for < = > results.
	 * @param o1 the first object to compare
	 * @param o2 the second object to compare
	 * @return -1 if o1 < o2, 0 if o1 == o2, 1 if o1 > o2
	 */
	public int compare(Object o1, Object o2)
	{
		// Two nulls compare equal. A single null falls through to the exception below.
		if (o1 == null && o2 == null)
		{
			return 0;
		}
		
		if (o1 instanceof MathScalar && o2 instanceof MathScalar)
		{
			MathScalar value1 = (MathScalar) o1;
			MathScalar value2 = (MathScalar) o2;
			double dval1 = value1.realValue.doubleValue();
			double dval2 = value2.realValue.doubleValue();
			// Values are compared as doubles, so Integer 2 and Double 2.0 compare equal, and NaN
			// compares equal to everything.
			if (dval1 > dval2)
			{
				return 1;
			}
			else if (dval1 < dval2)
			{
				return -1;			
			}
			else
			{
				return 0;
			}
		}
		else
		{
			throw new IllegalArgumentException("Can only compare two scalar values");
		}
	}
	
	/**
	 * Return true if the passed-in object is a RealComparator
	 * @param obj the object to compare against
	 * @return true for proper equality, false otherwise
	 */
	public boolean equals(Object obj)
	{
		// The comparator holds no state, so any two instances order alike and count as equal.
		if (obj instanceof RealComparator)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
