/*
 * Compares two positions of a list by the elements stored at them, so an index-based sort can
 * order indices by the list's contents. A comparator passed in takes precedence; otherwise the
 * first element's natural ordering is used.
 */
package com.klg.jclass.util;

import java.util.Comparator;
import java.util.List;

public class CollectionIntComparator implements JCIntComparator {
    protected List<?> list;
    protected Comparator<Object> comparator;
    
    public CollectionIntComparator(List<?> l, Comparator<Object> c) {
        list = l;
        comparator = c;
    }
    
    public CollectionIntComparator(List<?> l) {
        this(l,null);
    }

    public int compare(int val1, int val2) {
        // With no list, every pair compares equal, so a sort keeps the indices in their current
        // order.
        if (list == null) return 0;

        Object o1 = list.get(val1);
        Object o2 = list.get(val2);
        if (comparator != null) {
            return comparator.compare(o1,o2);
        } else if (o1 instanceof Comparable) {
            return ((Comparable)o1).compareTo(o2);
        }
        // Reached when no comparator is set and the first element is not Comparable, which
        // includes a null element.
        throw new IllegalArgumentException("Objects are not Comparable; please provide a Comparator with the constructor: CollectionIntComparator(List list, Comparator comparator)");

    }
}
