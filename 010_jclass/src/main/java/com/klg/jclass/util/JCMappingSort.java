package com.klg.jclass.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * JCMappingSort sorts on the mapping array.  This array is an array of
 * integers that uses order specified by the given JCIntComparator.
 * Some sort routines take an array as an argument and return a sorted
 * array; JCMappingSort is different in that it re-orders the mapping array
 * directly (it does not return an array).
 * <p>
 * Suppose that the mapping array starts as:<br>
 * int[] indices = {1, 2, 0};
 * <p>
 * Suppose that the IntComparator uses this to compare the values:
 * <p>
 * String[] compare = {"C", "B", "A"};
 * <p>
 * Then, passing the indices array to JCMappingSort.sort(comp, indices)
 * sorts it to:<br>
 * indices = {2, 1, 0};
 * <p>
 * Indices will now produce this order based on the sorting:
 * {A, B, C} for compare[indices[index]];


 */

public class JCMappingSort
{
    private JCIntComparator comparator = null;
    private int[] indices = null;

    private JCMappingSort(JCIntComparator comp, int[] indices)
    {
	comparator = comp;
	this.indices = indices;
    }

    /**
     * Sorts the indices based on the comparator.
     */
    public static void sort(JCIntComparator comp, int[] indices)
    {
	// An empty array gives end -1, which becomes an empty range, so nothing is sorted.
	sort(comp, indices, 0, indices.length - 1);
    }

    /**
     * Sorts the indices based on the comparator.  The indices[start] through
     * indices[end] will be sorted.  Any others will remain unsorted.
     */
    public static void sort(JCIntComparator comp, int[] indices, int start, 
			    int end)
    {
	// end is inclusive here and becomes exclusive for sortArray. For example, start 2 and end 5
	// sorts the four entries indices[2] to indices[5].
	new JCMappingSort(comp, indices).sortArray(start, end + 1);
    }

    /*
     * This method copies the supplied integer array to an Integer array
     * because the Arrays.sort(Object[], Comparator) will only sort objects.
     * The Arrays.sort(objects, comparator) will call the given JCIntComparator
     * to sort.  This will sort the mapping array as indicated above.
     */
    private synchronized void sortArray(int start, int end)
    {
	// sort the array
	
	// The call the JCIntComparator with an anonymous inner class
	// for each call to compare
	Comparator<Integer> c = new Comparator<Integer>() {
	    public int compare(Integer i1, Integer i2) {
		// The comparator receives the stored index values, not their positions in the indices
		// array.
		return comparator.compare(i1.intValue(), i2.intValue());
	    }
	};
	Integer[] values = new Integer[end - start];
	for (int i = 0; i < (end - start); i++) {
	    values[i] = new Integer(indices[start + i]);
	}
	
	// Arrays.sort on objects is stable, so entries the comparator calls equal keep their relative
	// order.
	Arrays.sort(values, c);
	
	// now copy back
	for (int i = 0; i < values.length; i++) {
	    // Only the start to end-1 range is written back; the rest of the array is left as it was.
	    indices[start + i] = values[i].intValue();
	}
    }
}
