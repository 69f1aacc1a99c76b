package com.klg.jclass.util;

import java.util.Comparator;
import java.util.List;

/**
 * Comparator that sorts target list by comparing values within
 * a {@link List}.
 *
 */
public class CollectionIntComparator	implements JCIntComparator {

	/**
	 * List to sort.
	 */
	protected List list;

	/**
	 * Comparator to use for sorting.
	 * If null, checking for Comparable will be done at run-time
	 * instead.
	 */
	protected Comparator comparator = null;

	/**
	 * Construct the comparator with a list to be sorted.
	 */
	public CollectionIntComparator(List list) {
		this(list, null);
	}

	/**
	 * Construct the comparator with a list to be sorted.
	 * Optionally, you can provide a {@link Comparator} to
	 * provide a way to sort the list.
	 */
	public CollectionIntComparator(List list, Comparator comparator) {
		this.list = list;
		this.comparator = comparator;
	}

	/**
	 * Compare the values in the list at the given indexes.
	 */
	public int compare(int idx1, int idx2) {

		// This is false only when list is null. A null list makes every pair compare equal.
		if (!(list instanceof List))
			return 0;

		Object obj1 = list.get(idx1);
		Object obj2 = list.get(idx2);

		// A supplied comparator takes precedence, even for Comparable elements.
		if (comparator != null) {
			return comparator.compare(obj1, obj2);
		} else {
			// Only the first element is checked. The second is passed to its compareTo as is.
			if (obj1 instanceof Comparable) {
				return ((Comparable)obj1).compareTo(obj2);
			} else {
				throw new IllegalArgumentException(
"Objects are not Comparable; please provide a Comparator with the constructor: CollectionIntComparator(List list, Comparator comparator)");
			}
		}
	}
}
