/*
 * Compares two list positions by the elements stored there, using the given Comparator or else the
 * first element's natural order.
 */
package com.klg.jclass.util;

import java.util.Comparator;
import java.util.List;

public class CollectionIntComparator implements JCIntComparator 
{
  protected List list;
  protected Comparator comparator;

  public CollectionIntComparator(List list, Comparator comparator) {
    this.list = list;
    this.comparator = comparator;
  }

  public CollectionIntComparator(List list) {
    this(list, null);
  }

  public int compare(int index1, int index2) {

    // The field is typed List, so this test fails only when list is null, giving 0.
    if (!(list instanceof List)) {
      return 0;
    }

    Object a1 = list.get(index1);
    Object a2 = list.get(index2);

    if (comparator != null) {
      return comparator.compare(a1, a2);
    }

    // Only a1 is checked for Comparable; otherwise IllegalArgumentException is thrown.
    if (a1 instanceof Comparable) {
      return ((Comparable)a1).compareTo(a2);
    }
  
    throw new IllegalArgumentException("Objects are not Comparable; please provide a Comparator with the constructor: CollectionIntComparator(List list, Comparator comparator)");
  }

}
