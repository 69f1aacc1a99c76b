package com.klg.jclass.util.formulae;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This class implements an expression list for elements that can contain
 * math valued expressions only. Only Expression objects may be added to it.
 */
public class MathExpressionList
    extends ExpressionList
{
    /** The actual data structure used to hold our contents. */
    protected List dataVector = new Vector();


    /** Default constructor. */
    public MathExpressionList () {
    }

    /** Build a list from the given expression array. */
    public MathExpressionList (Expression [] exprs) {
        // The array type already limits elements to Expressions, so no check is made here; null
        // entries are stored as they are.
        for (int i=0; i<exprs.length; i++)
            dataVector.add(exprs[i]);
    }

    /** Standard clone() implementation; the elements are cloned as well. */
    public Object clone() {
        // Each element's own clone() supplies the copy's element. An element whose clone throws
        // CloneNotSupportedException becomes null, so positions stay aligned with this list.
        Object [] valueArray = this.toArray();
        Expression [] fixedArray = new Expression [valueArray.length];

        for (int i=0; i<valueArray.length; i++) {
            try { fixedArray[i] = valueArray[i] == null ? null : (Expression) ((Expression)valueArray[i]).clone(); }
            catch (CloneNotSupportedException e) { fixedArray[i] = null; }
        }

        return new MathExpressionList (fixedArray);
    }

    /*
     * List methods
     */

    /** Typesafe AbstractList method. */
    public void add(int index, Object obj) {
        // Rejecting non-Expression objects keeps every element castable to Expression, which clone
        // relies on. null is rejected too, because instanceof is false for it.
        if (!(obj instanceof Expression))
            throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
        dataVector.add(index, obj);
    }

    /** Typesafe AbstractList method. */
    public boolean add(Object obj) {
        if (!(obj instanceof Expression))
            throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
        return dataVector.add(obj);
    }

    /** Typesafe AbstractList method. */
    public boolean addAll(Collection coll) {
        // Every element is checked before any is added, so one non-Expression leaves the list
        // unchanged rather than partly filled.
        Iterator ci = coll.iterator();
        while (ci.hasNext()) {
            Object obj = ci.next();
            if (!(obj instanceof Expression))
                throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
        }

        return dataVector.addAll(coll);
    }

    /** Typesafe AbstractList method. */
    public boolean addAll(int index, Collection coll) {
        // As in addAll above, all elements are checked first, so a rejected collection adds
        // nothing at any index.
        Iterator ci = coll.iterator();
        while (ci.hasNext()) {
            Object obj = ci.next();
            if (!(obj instanceof Expression))
                throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
        }

        return dataVector.addAll(index, coll);
    }

    /** AbstractList method. */
    public void clear() {
        dataVector.clear();
    }

    /** AbstractList method. */
    public boolean contains(Object obj) {
        return dataVector.contains(obj);
    }

    /** AbstractList method. */
    public boolean containsAll(Collection coll) {
        return dataVector.containsAll(coll);
    }

    /** Equality based on the data held by this class. */
    public boolean equals(Object obj) {
        // Only another MathExpressionList can be equal, and only when it holds equal elements in
        // the same order.
        if (!(obj instanceof MathExpressionList))
            return false;
        else
            return dataVector.equals(((MathExpressionList)obj).dataVector);
    }

    /** AbstractList method. */
    public Object get(int index) {
        return dataVector.get(index);
    }

    /** Add hashCode() based on parent's hashcode plus the data held by this class. */
    public int hashCode() {
        return 31*dataVector.hashCode() + super.hashCode();
    }

    /** AbstractList method. */
    public int indexOf(Object obj) {
        return dataVector.indexOf(obj);
    }

    /** AbstractList method. */
    public boolean isEmpty() {
        return dataVector.isEmpty();
    }

    /** AbstractList method. */
    public Iterator iterator() {
        return dataVector.iterator();
    }

    /** AbstractList method. */
    public int lastIndexOf(Object o) {
        return dataVector.lastIndexOf(o);
    }

    /** AbstractList method. */
    public ListIterator listIterator() {
        return dataVector.listIterator();
    }

    /** AbstractList method. */
    public ListIterator listIterator(int index) {
        return dataVector.listIterator(index);
    }

    /** AbstractList method. */
    public Object remove(int index) {
        return dataVector.remove(index);
    }

    /** AbstractList method. */
    public boolean remove(Object o) {
        return dataVector.remove(o);
    }

    /** AbstractList method. */
    public boolean removeAll(Collection coll) {
        return dataVector.removeAll(coll);
    }

    /** AbstractList method. */
    public boolean retainAll(Collection c) {
        return dataVector.retainAll(c);
    }

    /** Typesafe AbstractList method. */
    public Object set(int index, Object obj) {
        // set gets the same check as add, so replacing an element cannot bring in a non-Expression
        // either.
        if (!(obj instanceof Expression))
            throw new IllegalArgumentException("Must add only an Expression to ExpressionLists");
        return dataVector.set(index, obj);
    }

    /** AbstractList method. */
    public int size() {
        return dataVector.size();
    }

    /** AbstractList method. */
    public List subList(int startIndex, int endIndex) {
        MathExpressionList sub = new MathExpressionList();
        // The sublist is a view sharing storage with this list, so changes through either show in
        // both. Adds to it still get the Expression check.
        sub.dataVector = dataVector.subList(startIndex, endIndex);
        return sub;
    }

    /** AbstractList method. */
    public Object[] toArray (Object[] array) {
        // Set up an array of (at least) the correct length, of the same component type.
        if (array.length < dataVector.size())
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), dataVector.size());

        // Fill in our elements.
        Iterator iter = dataVector.iterator();
        // If the given array is longer than our size, entries past our elements are left
        // untouched.
        for (int index=0; iter.hasNext(); )
            array[index++] = iter.next();

        // Return what we've built.
        return array;
    }
}
