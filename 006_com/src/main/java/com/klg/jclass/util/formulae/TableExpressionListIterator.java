/*
 * Walks a TableExpressionList by index, reading each element through its get() so that values come
 * from the table at the moment they are asked for. The end position is taken from size() once,
 * when the iterator is built, so later changes to the list's range do not move it. Removing,
 * setting and adding elements are not supported and throw.
 */
package com.klg.jclass.util.formulae;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
**    This class iterates over the TableExpressionList.  It uses the
**	List API get() to obtain values.
*/
public class TableExpressionListIterator
	implements Iterator, ListIterator {

//
//	Variables
//
    protected TableExpressionList tableList;
    protected int currentPosition = 0;
    protected int endPosition = 0;
    protected int lastAccess = -1;

//
//	Constructors
//
    public TableExpressionListIterator(TableExpressionList tel)
    {
	tableList = tel;
	endPosition = tel.size();
    }

    public TableExpressionListIterator(TableExpressionList tel, int firstIndex)
    {
	// The start must be an existing element index, so on a list of size 0 even index 0 is rejected
	// with an IndexOutOfBoundsException.
	if ( (firstIndex>=0) && (firstIndex < tel.size()) ) {
	    tableList = tel;
	    endPosition = tel.size();
	    currentPosition = firstIndex;
	} else throw new IndexOutOfBoundsException("Index not in range of the List size");
    }
//
//	ListIterator
//
    public boolean hasNext()
    {
	if (currentPosition < endPosition) return true;
	return false;
    }
    public boolean hasPrevious()
    {
	if (currentPosition > 0) return true;
	return false;
    }
    public Object next()
    {
	if (currentPosition < endPosition) {
	    Object element = tableList.get(currentPosition);
	    lastAccess = currentPosition;
	    currentPosition++;
	    return element;
	} else throw new NoSuchElementException("No more elements in List.");
    }
    public int nextIndex()
    {
	return currentPosition;
    }
    public Object previous() {
	if (currentPosition > 0) {
	    // Steps back before reading, so next() then previous() return the same element: from
	    // position 3, previous() yields element 2 and leaves the position at 2.
	    currentPosition--;
	    Object element = tableList.get(currentPosition);
	    lastAccess = currentPosition;
	    return element;
	} else throw new NoSuchElementException("No previous elements in List.");
    }
    public int previousIndex()
    {
	// Gives -1 when the iterator is at the start.
	return currentPosition - 1;
    }
//
//	Addition operations that are unsupported.
//
    public void remove()
    {
	throw new UnsupportedOperationException(
	    "TableExpressionList does not support remove()");
    }
    public void set(Object obj)
    {
	throw new UnsupportedOperationException(
	    "TableExpressionList does not support set()");
    }
    public void add(Object obj)
    {
	throw new UnsupportedOperationException(
	    "TableExpressionList does not support add()");
    }
}
