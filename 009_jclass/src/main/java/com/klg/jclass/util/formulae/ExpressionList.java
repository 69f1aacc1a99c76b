package com.klg.jclass.util.formulae;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
    The general case expression list, which is itself an expression
    that returns a list of results.  This is an expression in
    order to support general case lists, and in order
    to support lazy evaluation.
    The only legal way to add element to an
    expression list is inside a constructor.
    <P>
    To implement particular expression lists, such as
    mathematical operations or lists of some other type of
    traditional object, use this class as the blueprint
    for that action.
*/
public abstract class ExpressionList
    implements Result, List, Cloneable
    {
//
//  Required list methods.  Implementation
//  may be overridden when appropriate.
//
/**
    Return an iterator that can be used to
    march through the list.
*/
    public abstract Iterator iterator();
/**
    Get a list iterator for this object.
*/
    public abstract ListIterator listIterator ( int index );

//
//  Unsupported list collection functions.
//

/**
    Addition operations for the collection.
*/
    public void add ( int index, Object obj ) {
        // Every mutator here throws UnsupportedOperationException, so a subclass whose add is
        // called, as the operations do on their result lists, has to override it.
        throw new UnsupportedOperationException ( "ExpressionList object do not implement add(int, Object)" );
    }
    public boolean add ( Object obj ) {
        throw new UnsupportedOperationException ( "ExpressionList object do not implement add(Object)" );
    }
    public boolean addAll ( Collection coll ) {
        throw new UnsupportedOperationException ( "ExpressionList object do not implement addAll(Collection)" );
    }
    public boolean addAll ( int index, Collection coll ) {
        throw new UnsupportedOperationException ( "ExpressionList object do not implement addAll(int, Collection)" );
    }
/**
    Clear the collection.
*/
    public void clear() {
        throw new UnsupportedOperationException ( "ExpressionList object do not implement clear()" );
    }
/** Tell whether anElement is in this expression list.
    @param anElement : Object to be looked for, if it is an Expression
    @return boolean whether found or not.
*/
    public abstract boolean contains ( Object anElement );
/** Tell if all elements of the given collection are in the receiver.
    @param collection : a Collection each of whose elements is to be found.
    @return boolean whether found or not.
*/
    public boolean containsAll ( Collection collection ) {
        // Stops at the first element not found; an empty collection gives true.
        boolean all_found = true;
        Iterator iter = collection.iterator();
        while ( iter.hasNext() && all_found )
            {
            all_found = contains ( iter.next() );
            }
        return all_found;
    }
/**
    Compare two expressions for equality
*/
    public abstract boolean equals ( Object obj );
/** Get the object at pos.
    @param index int; position in the list.
    @return the Expression object at pos.
*/
    public abstract Object get ( int index );
/** Tell the index of the given Expression argument, if present in receiver.
    @param anElement : Object to be found in receiver
    @return int: index of the object in receiver, or -1 if not found.
*/
    public abstract int indexOf (
            Object anElement );
/**
    Tell whether the list has no elements.
*/
    public boolean isEmpty ( ) {
        int size;
        // Emptiness rests only on size(), so subclasses need supply nothing more for it.
        return ( ( size = size() ) == 0 );
        }
/** Tell the index of the given Expression argument, if present in receiver.
    @param anElement : Object to be found in receiver
    @return int: the LAST index of the object in receiver,
        or -1 if not found.
*/
    public abstract int lastIndexOf ( Object anElement );

/**
    Make a list iterator from the beginning.
*/
    public ListIterator listIterator() {
        // Delegates to the abstract listIterator(int), starting at index 0.
        return listIterator(0);
    }

/**
    Removal operations for the collection.
*/
    public Object remove ( int index ) {
        throw new UnsupportedOperationException ( "ExpressionList object do not implement remove(int)" );
    }
    public boolean remove ( Object o ) {
        throw new UnsupportedOperationException ( "ExpressionList object do not implement remove(Object)" );
    }
    public boolean removeAll ( Collection coll ) {
        throw new UnsupportedOperationException ( "ExpressionList object do not implement removeAll(Collection)" );
    }
    public boolean retainAll ( Collection c ) {
        throw new UnsupportedOperationException ( "ExpressionList object do not implement retainAll(Collection)" );
    }

/**
    Replacement operation for the collection
*/
    public Object set ( int index, Object element ) {
        throw new UnsupportedOperationException ( "ExpressionList object do not implement set(int, Object)" );
    }

/**
    Size of the collection.
*/
    public abstract int size ( );

/** Return a list which is between the given indices, including the first one.
        and excluding the last one.
    @param start : start index into list
    @param end : last index (not including the last element
        at this index) into the list.
    @return list within the given range.
*/
    public abstract List subList ( int start, int end );

    /**
        Coerce the list into an array of objects.
    */
    public Object [] toArray() {
        // The array is sized to the current size and filled by the subclass's toArray(Object[]).
        Object [] array =  new Object [ size() ];
        return toArray ( array );
        }
    public abstract Object [] toArray ( Object [] array );

public Result evaluate() {
    // A list is already a result, so evaluating it returns the same instance; its elements are not
    // evaluated here.
    return this;
}

/**
 * This method clones an expressionList list.
 * Use with discretion.
 */
public Object clone() throws CloneNotSupportedException {

        // Object.clone gives a shallow copy whose elements are the same objects; it succeeds
        // because the class implements Cloneable.
        return super.clone();
    }
}
