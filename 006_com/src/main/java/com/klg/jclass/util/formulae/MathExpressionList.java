package com.klg.jclass.util.formulae;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This class can be used to hold together a collection of Expression objects.
 * By supporting java.util.List, it can be enumerated and accessed just like a
 * regular collection.
 * The result of an MathExpressionList is the result of the expressions it
 * contains.
 * <p>Operations which work on ExpressionLists apply the operation to the
 * corresponding elements.  If two ExpressionList objects are used, the sizes of
 * the lists must match.  If a scalar is used with an ExpressionList, then the
 * scalar is used for all elements of the list.
 */
public class MathExpressionList extends ExpressionList {

    /**
     * add, addAll and set below reject anything that is not an Expression, including null.
     */
    protected List dataVector = new Vector();

    /**
     * Constructs an empty MathExpressionList
     */
    public MathExpressionList() {
        super();
    }

    /**
     * Constructs a MathExpressionList with the given data
     * @param exprs the Array of Expressions to add to the ExpressionList
     */
    public MathExpressionList(Expression[] exprs) {
        super();

        // Array entries are stored as they are, so a null entry becomes a null element. A null
        // array throws NullPointerException.
        for (int i = 0; i < exprs.length; i++) {
            dataVector.add(exprs[i]);
        }
    }

    /**
     * Clone the MathExpressionList
     * @return the MathExpressionList cloned
     */
    public Object clone() {
        // Each element is cloned into a new list rather than shared. An element whose clone throws
        // CloneNotSupportedException becomes null in the copy. ExpressionVariable.clone returns
        // itself, so variables stay shared with the original.
        Object[] valueArray = toArray();
        Expression[] fixedArray = new Expression[valueArray.length];
        for (int i=0; i < valueArray.length; i++) {
            try {
                fixedArray[i] = valueArray[i] == null ? null : (Expression)((Expression)valueArray[i]).clone();
            }
            catch (CloneNotSupportedException e) {
                fixedArray[i] = null;
            }
        }
        return new MathExpressionList(fixedArray);
    }

    /**
     * Inserts the specified Expression at the specified position in the MathExpressionList.
     * @param index  index the ExpressionList index at which the Expression is inserted.
     * @param obj the Expression to insert.
     */
    public void add(int index, Object obj) {
        // null also fails instanceof, so null elements cannot be added this way.
        if (!(obj instanceof Expression)) {
            throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
        }
        dataVector.add(index, obj);
    }

    /**
     * Adds an Expression to the end of the MathExpressionList.
     * @param obj the Expression to append.
     */
    public boolean add(Object obj) {
        if (!(obj instanceof Expression)) {
            throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
        }
        return dataVector.add(obj);
    }

    /**
     * Adds all the Expressions in the specified Collection to the end of the MathExpressionList or to the specified position in the MathExpressionList.
     * @param coll the collection of Expressions to add.
     */
    public boolean addAll(Collection coll) {
        // Every element is checked before any is added, so one bad element leaves the list
        // unchanged.
        Iterator ci = coll.iterator();
        while (ci.hasNext()) {
            Object obj = ci.next();
            if (!(obj instanceof Expression)) {
                throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
            }
        }

        return dataVector.addAll(coll);
    }

    /**
     * Adds all the Expressions in the specified Collection to the end of the MathExpressionList or to the specified position in the MathExpressionList.
     * @param coll the collection of Expressions to add.
     * @param index  index the ExpressionList index at which the collection is inserted.
     */
    public boolean addAll(int index, Collection coll) {
        Iterator ci = coll.iterator();
        while (ci.hasNext()) {
            Object obj = ci.next();
            if (!(obj instanceof Expression)) {
                throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
            }
        }

        return dataVector.addAll(index, coll);
    }

    /**
     * Removes all the Expressions from the MathExpressionList.
     */
    public void clear() {
        dataVector.clear();
    }

    /**
     * Returns if this MathExpressionList contains the specified Expression.
     * @param obj the object to compare
     * @return true if this MathExpressionList contains the specified Expression
     */
    public boolean contains(Object obj) {
        return dataVector.contains(obj);
    }

    /**
     * Returns if this MathExpressionList contains all the Expressions in the specified Collection.
     * @param coll the Collection of Expressions to compare to
     * @return true if all the Expressions in the specified Collection
     */
    public boolean containsAll(Collection coll) {
        return dataVector.containsAll(coll);
    }

    /**
     * Returns if this MathExpressionList is Equal to the specified Object.  By contract, the two Objects matching is not required (that is, their references may be different).  Equality is determined by comparing
     * the contained Expressions element by element with equals().
     * @param obj the Object to compare to
     * @return true if the two MathExpressionList are equal
     */
    public boolean equals(Object obj) {
       // Only another MathExpressionList can match. Order matters, since the backing lists are
       // compared position by position with equals().
       if (!(obj instanceof MathExpressionList)) {
           return false;
       }
       return dataVector.equals(((MathExpressionList)obj).dataVector);
    }

    /**
     * Gets the Expression at the specified index in the MathExpressionList.
     * @param index the MathExpressionList index of the Object to return
     * @returns the Object at the specified location in the MathExpressionList
     */
    public Object get(int index) {
        return dataVector.get(index);
    }

    /**
     * Returns the hash code of this MathExpressionList.
     * @return the hash code of this MathExpressionList
     */
    public int hashCode() {

        // Derived from the same backing list that equals compares, so equal lists hash alike.
        return 31*dataVector.hashCode();
    }

    /**
     * Gets the index of the specified Expression inside this MathExpressionList.
     * @param obj the Expression to locate
     * @return the index of the specified Object inside this MathExpressionList or -1 if not found
     */
    public int indexOf(Object obj) {
        return dataVector.indexOf(obj);
    }

    /**
     * Tests if this MathExpressionList is empty.
     * @returns true if the MathExpressionList contains no Objects
     */
    public boolean isEmpty() {
        return dataVector.isEmpty();
    }

    /**
     * Returns an Iterator for this MathExpressionList.  It may be used to enumerate the list using the Iterator's next() method.
     * @returns an iterator for this MathExpressionList
     */
    public Iterator iterator() {
        return dataVector.iterator();
    }

    /**
     * Gets the index of the specified Expression inside this MathExpressionList.  The search starts from the end and moves towards the beginning of the list.
     * @param o the Expression to locate
     * @return the index of the specified Expression inside this MathExpressionList or -1 if not found
     */
    public int lastIndexOf(Object o) {
        return dataVector.lastIndexOf(o);
    }

    /**
     * Returns a ListIterator for this MathExpressionList.
     * @returns a ListIterator for this MathExpressionList
     */
    public ListIterator listIterator() {
        // Iterators come straight from the backing Vector, so changes made through them change
        // this list.
        return dataVector.listIterator();
    }

    /**
     * Returns a ListIterator at the specified position for this MathExpressionList.
     * @param index the index of the MathExpressionList to place the ListIterator
     * @returns a ListIterator at the specified position for this MathExpressionList
     */
    public ListIterator listIterator(int index) {
        return dataVector.listIterator(index);
    }

    /**
     * Removes the Expression at the specified index in the MathExpressionList.  Subsequent values must be shifted to a lower index.
     * @param index the index of the Expression to remove
     * @return the Expression removed from the MathExpressionList
     */
    public Object remove(int index) {
        return dataVector.remove(index);
    }

    /**
     * Removes the Expression at the specified reference in the MathExpressionList.  Subsequent values must be shifted to a lower index.
     * @param o the Expression to remove
     * @return true if the Expression was found and removed from the MathExpressionList
     */
    public boolean remove(Object o) {
        return dataVector.remove(o);
    }

    /**
     * Removes all Expressions in the specified Collection from this Collection
     */
    public boolean removeAll(Collection coll) {
        return dataVector.removeAll(coll);
    }

    /**
     * Removes all Expressions that are not in the specified Collection from this Collection
     */
    public boolean retainAll(Collection c) {
        return dataVector.retainAll(c);
    }

    /**
     * Replaces the Expression at a location in the MathExpressionList with another Expression.
     * @param index the index of the location to replace
     * @param obj  the new Expression
     * @return the old Expression removed from the MathExpressionList
     */
    public Object set(int index, Object obj) {
        if (!(obj instanceof Expression)) {
            throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
        }
        return dataVector.set(index, obj);
    }

    /**
     * Gets the size of this MathExpressionList.
     * @returns the size of this MathExpressionList
     */
    public int size() {
        return dataVector.size();
    }

    /**
     * Returns a List representing this MathExpressionList between two elements.
     * @param fromIndex the lower index of the beginning of the list
     * @param toIndex the upper index of the end of the list
     * @returns a List of the specified range of the MathExpressionList.  Modifying either the returned List, or the ExpressionList will directly affect the other.
     */
    public List subList(int fromIndex, int toIndex) {
        MathExpressionList sub = new MathExpressionList();
        // The new list's own Vector is replaced by a view of this list's storage, so changes
        // through either show in the other. Per the List contract, structural changes made
        // directly to this list invalidate the view.
        sub.dataVector = dataVector.subList(fromIndex, toIndex);
        return sub;
    }

    /**
     * Returns an array representing the MathExpressionList.
     * @returns an array of objects representing the MathExpressionList
     */
    public Object[] toArray(Object[] inArray) {
        Object[] retArr;
        // A newly allocated array has the same component type as inArray. When
        // inArray is large enough it is filled in place, and slots past size() keep their old
        // contents. Example: 2 elements copied into a length-5 array overwrite slots 0 and 1 only.
        if (inArray.length < dataVector.size()) {
            retArr = (Object[])Array.newInstance(inArray.getClass().getComponentType(), dataVector.size());
        }
        else {
            retArr = inArray;
        }
        Iterator iter = dataVector.iterator();
        int index = 0;
        while (iter.hasNext()) {
            retArr[index++] = iter.next();
        }
        return retArr;
    }

}
