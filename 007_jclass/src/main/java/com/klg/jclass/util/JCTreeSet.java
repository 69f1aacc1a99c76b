/*
 * Sorted set that can be built from an array; the other constructors pass their argument straight
 * to TreeSet.
 */
package com.klg.jclass.util;

import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A tree-based Set that can also be built from an array.
 */
public class JCTreeSet extends TreeSet {
    public JCTreeSet() {
    }

    public JCTreeSet(Collection coll) {
        super(coll);
    }

    public JCTreeSet(Comparator comp) {
        super(comp);
    }

    public JCTreeSet(SortedSet sset) {
        super(sset);
    }

    /**
     * Adds elements one by one using natural ordering, so duplicates collapse to one entry and
     * elements must be mutually comparable.
     */
    public JCTreeSet(Object objs[]) {
        for (int i = 0; i < objs.length; i ++) {
            add(objs[i]);
        }
    }
}
