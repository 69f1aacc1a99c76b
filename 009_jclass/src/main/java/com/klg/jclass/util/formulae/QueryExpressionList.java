package com.klg.jclass.util.formulae;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A class representing a dummy empty expression list intended
 * for use with query functions.  The list contains no data.
 */
public class QueryExpressionList extends ExpressionList
{
	/**
	 * Returns -1, since this is a meaningless queried list.
	 * @return -1
	 */
	public int size()
	{
		// -1 marks this as a query rather than data. A loop bounded by size() runs zero times.
		return -1;
	}
	
	/**
	 * Returns false, since this is a an empty list representing a query.
	 * @param element the element to check membership of
	 * @return false
	 */
	public boolean contains(Object element)
	{
		return false;
	}
	
	/**
	 * Returns -1 because no index is ever found in this query list
	 * @return -1
	 */
	public int indexOf(Object o)
	{
		return -1;
	}
	
	/**
	 * Return null since an iteration is not possible for this list.
	 * @return returns null
	 */
	public Iterator iterator()
	{
		// No Iterator is ever produced, so callers must check for null before iterating.
		return null;
	}
	
	/**
	 * Return null since an iteration is not possible for this list.
	 * @return returns null
	 */
	public ListIterator listIterator(int index)
	{
		return null;
	}
	
	/**
	 * Returns -1 because no index is ever found in this query list
	 * @return -1
	 */
	public int lastIndexOf(Object o)
	{
	    return -1;
	}
	
	/**
	 * Returns null since this is a nonexistent list and thus cannot
	 * return an actual object representing the sub list.
	 * @param startIndex the starting index
	 * @param endIndex the ending index
	 * @return null
	 */
	public List subList(int startIndex, int endIndex)
	{
		return null;
	}
	
	/**
	 * Null op just returns the same array since the list is empty.
	 * @param inArray the passed in array
	 * @return inArray is simply returned again
	 */
	public Object[] toArray(Object[] inArray)
	{
		// The given array comes back as is, whatever its length.
		return inArray;
	}
	
	/**
	 * A query list is never equal to anything.
	 * @return false
	 */
	public boolean equals(Object o)
	{
		// Never equal to anything, not even itself, so equals-based lookups in collections never
		// find it.
		return false;
	}
    
	/** 
	 * Object.hashCode to go along with overridden equals method.
	 * This is just a dummy implementation, and a list is not 
	 * be appropriate for hashing.
	 * @return hash code for this list
	 */
	public int hashCode()
	{
		// A constant hash cannot conflict with equals, since no two instances are ever equal.
		return 1;
	}
	    
    /**
     * Clones this object using the superclass clone.
     * @return the copy, or null if cloning is not supported
     */
    public Object clone()
    {
    	Expression newList = null;
		try
		{
			newList = (Expression) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			newList = null;
		}
		return newList;
    }
    
    /**
     * Gets an element from this list, which is null since this 
     * list is nonexistent.
     */
    public Object get(int offset)
    {
    	return null;
    }
}
