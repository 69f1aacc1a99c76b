package com.klg.jclass.util.formulae;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This class can be used to hold together a collection of Expressions.
 * By supporting java.util.List, it can be enumerated and accessed just like a
 * regular collection.
 * The result of an ExpressionList is a complex Object containing the Expressions
 * it was created with.
 * ExpressionList values cannot be modified, they must be cloned first.
 * Operations which operate on ExpressionLists apply the operation to the
 * corresponding elements.
 */
abstract public class ExpressionList implements Result, List, Cloneable {

    /**
     * Evaluates the ExpressionList and returns the result.
     * @return the result of this expression
     */
    public Result evaluate() {
        // The list is returned as its own Result without evaluating its elements; operations such
        // as Median and Remainder evaluate each element as they walk the list.
        return this;
    }

    //
    // Removed, Set and Add operations are unsupported on ExpressionList objects
    //

    /**
     * Returns a shallow copy of this ExpressionList
     */
    public Object clone() throws CloneNotSupportedException {

        // Object.clone copies only the field values. Since the class implements Cloneable it does
        // not throw here, and the copy shares any element storage with this list.
        // MathExpressionList overrides this to clone each element instead.
        return super.clone();
    }

    /**
     * Not supported for ExpressionList
     */
    public void add(int index, Object obj) {

        // The mutators in this class all throw. A subclass that allows changes, such as
        // MathExpressionList, must override each of add, addAll, clear, remove, removeAll,
        // retainAll and set.
        throw new UnsupportedOperationException("ExpressionList object do not implement add(int, Object)");
    }

    /**
     * Not supported for ExpressionList
     */
    public boolean add(Object obj) {

        throw new UnsupportedOperationException("ExpressionList object do not implement add(Object)");
    }

    /**
     * Not supported for ExpressionList
     */
    public boolean addAll(Collection coll) {

        throw new UnsupportedOperationException("ExpressionList object do not implement addAll(Collection)");
    }

    /**
     * Not supported for ExpressionList
     */
    public boolean addAll(int index, Collection coll) {

        throw new UnsupportedOperationException("ExpressionList object do not implement addAll(int, Collection)");
    }

    /**
     * Not supported for ExpressionList
     */
    public void clear() {

        throw new UnsupportedOperationException("ExpressionList object do not implement clear()");
    }

    /**
     * Determines if this ExpressionList contains the specified Object.
     * @param obj the object to compare
     * @returns true if this ExpressionList contains the specified object
     */
    abstract public boolean contains(Object obj);

    /**
     * Determines if this ExpressionList contains all the Objects in the specified Collection.
     * @param coll the Collection of objects to compare to
     * @return true if all the objects in the specified Collection
     */
    public boolean containsAll(Collection coll) {

        // Stops at the first element that contains() rejects. An empty collection yields true, and
        // a null collection throws NullPointerException.
        boolean all_found = true;

        Iterator iter = coll.iterator();
        while (iter.hasNext() && all_found) {
            all_found = contains(iter.next());
        }
        return all_found;
    }

    /**
     * Determines if this ExpressionList is Equal to the specified Object.  By contract, the two Objects matching is not required (that is, their references may be different). Essentially, their contents represent expressions, and not specific objects.
     * @param obj the Object to compare to
     * @returns true if the two ExpressionList objects are equal
     */
    abstract public boolean equals(Object obj);

    /**
     * Gets the Object at the specified index in the ExpressionList.
     * @param index the ExpressionList index of the Object to return
     * @returns the Object at the specified location in the ExpressionList
     */
    abstract public Object get(int index);

    //hashCode() is provided by Object

    /**
     * Gets the index of the specified Object inside this ExpressionList.
     * @param obj the Object toLocate
     * @return the index of the specified Object inside this ExpressionList or -1 if not found
     */
    abstract public int indexOf(Object obj);

    /**
     * Tests if this ExpressionList is empty.
     * @returns true if the ExpressionList contains no Objects
     */
    public boolean isEmpty() {
        // Relies only on size(), so a subclass gets a correct answer by implementing size() alone.
        if (size() == 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns an Iterator for this ExpressionList.  It may be used to enumerate the list using the Iterator's next() method.
     * @returns an iterator for this ExpressionList
     */
    abstract public Iterator iterator();

    /**
     * Gets the index of the specified Object inside this ExpressionList.  The search starts from the end and moves towards the beginning of the list.
     * @param obj the Object to locate
     * @return the index of the specified Object inside this ExpressionList or -1 if not found
     */
    abstract public int lastIndexOf(Object obj);

    /**
     * Returns a ListIterator for this ExpressionList.
     * @returns a ListIterator for this ExpressionList
     */
    public ListIterator listIterator() {
        // Positions the iterator before the first element; subclasses supply the positioned
        // version.
        return listIterator(0);
    }

    /**
     * Returns a ListIterator at the specified position for this ExpressionList.
     * @param index the index of the ExpressionList to place the ListIterator
     * @returns a ListIterator at the specified position for this ExpressionList
     */
    abstract public ListIterator listIterator(int index);

    /**
     * Not supported for ExpressionList
     */
    public Object remove(int index) {

        throw new UnsupportedOperationException("ExpressionList object do not implement remove(int)");
    }

    /**
     * Not supported for ExpressionList
     */
    public boolean remove(Object o) {

        throw new UnsupportedOperationException("ExpressionList object do not implement remove(Object)");
    }

    /**
     * Not supported for ExpressionList
     */
    public boolean removeAll(Collection coll) {

        throw new UnsupportedOperationException("ExpressionList object do not implement removeAll(Collection)");
    }

    /**
     * Not supported for ExpressionList
     */
    public boolean retainAll(Collection c) {

        throw new UnsupportedOperationException("ExpressionList object do not implement retainAll(Collection)");
    }

    /**
     * Not supported for ExpressionList
     */
    public Object set(int index, Object obj) {

        throw new UnsupportedOperationException("ExpressionList object do not implement set(int, Object)");
    }

    /**
     * Gets the size of this ExpressionList.
     * @returns the size of this ExpressionList
     */
    abstract public int size();

    /**
     * Returns a List representing this ExpressionList between two elements.
     * @param fromIndex the lower index of the beginning of the list
     * @param toIndex the upper index of the end of the list
     * @returns a List of the specified range of the ExpressionList.  Modifying either the returned List, or the ExpressionList will directly affect the other.
     */
    abstract public List subList(int fromIndex, int toIndex);

    /**
     * Returns an array representing the ExpressionList.
     * @returns an array of objects representing the ExpressionList
     */
    public Object[] toArray() {
        // Sized exactly to size(), so a toArray(Object[]) that fills a large enough array in place
        // returns this same array.
        Object[] array = new Object[size()];
        return toArray(array);
    }

    /**
     * Returns an array representing the ExpressionList.
     * @param array the array of objects for which to copy the ExpressionList objects, or to create if not large enough
     * @returns an array of objects representing the ExpressionList
     */
    abstract public Object[] toArray(Object[] array);

}
