package com.klg.jclass.chart.model.impl;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A Comparator implementation for DataPointWrapper and SimplePointWrapper objects. The <code>compare()</code> method
 * returns a negative, zero, or positive number depending if the first wrapper's X value is less than, equal to, or
 * greater than the second wrapper's X value.
 */

public class DataPointWrapperComparator implements Comparator<Object>, Serializable
{
	/**
	 * compare keeps no state, so this one shared instance can serve every sort.
	 */
	public static DataPointWrapperComparator ASCENDING = new DataPointWrapperComparator();
	
	public int compare(Object o1, Object o2) 
	{
		Object x1 = getXValue(o1);
		Object x2 = getXValue(o2);
		
		// Wrapper types may be mixed. Both X values must be Comparable, and compareTo can still
		// throw ClassCastException if their types differ, such as an Integer against a String.
		if (x1 instanceof Comparable && x2 instanceof Comparable)
  		return ((Comparable)x1).compareTo(x2);
  	else
  		throw new ClassCastException("X values objects must implement comparable");
	}
	/**
	 * Anything but the two wrapper types throws IllegalArgumentException, and so does null.
	 */
	private Object getXValue(Object o) {
	  if (o instanceof DataPointWrapper)
	    return ((DataPointWrapper)o).xValue;
	  if (o instanceof SimplePointWrapper)
	    return ((SimplePointWrapper)o).xValue;
	  throw new IllegalArgumentException("Object must both be of type DataPointWrapper or SimplePointWrapper");
	}
}
