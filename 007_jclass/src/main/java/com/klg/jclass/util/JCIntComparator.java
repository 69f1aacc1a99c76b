package com.klg.jclass.util;

/**
	Provides a method to "compare" 2 integers indexes.
*/

// Use to compare ints
public interface JCIntComparator
{
/**
	Compares the items at <code>index1</code> and <code>index2</code>.
 */
	public
	int compare( int index1, int index2 );
}
