package com.klg.jclass.util;

/**
 * Sorts an int array in place using a JCIntComparator. compare receives the array's values, not
 * their positions.
 */
public class JCMappingSort {

    private JCIntComparator comparator = null;
    private int[] indices = null;

    private JCMappingSort(JCIntComparator c, int[] i) {
        comparator = c;
        indices = i;
    }

    /**
     * An empty array gives end -1, so nothing is sorted.
     */
    public static void sort(JCIntComparator c, int[] i) {
        JCMappingSort.sort(c, i, 0, i.length-1);
    }

    /**
     * start and end are inclusive positions.
     */
    public static void sort(JCIntComparator c, int[] i, int start, int end) {
        JCMappingSort sorter = new JCMappingSort(c, i);
        sorter.sortArray(start, end);
    }

    /**
     * Quicksort using the element at start as pivot. With a plain numeric comparator, {2,0,1}
     * partitions to {1,0,2} with k=2, then sorts to {0,1,2}.
     */
    private synchronized void sortArray(int start, int end) {
        if (start >= end) {
            return;
        }

        int k = start;
        // Values for which compare(pivot, x) > 0 are gathered into positions start+1..k.
        for (int i=start+1; i<=end; i++) {
            if (comparator.compare(indices[start], indices[i]) > 0) {
                k++;
                swap(k, i);
            }
        }

        // When nothing ranked before the pivot, k is still start. Provided compare returns 0 for a
        // value against itself, the swap is then skipped.
        if(comparator.compare(indices[start], indices[k]) != 0) {
            swap(start, k);
        }

        sortArray(start, k-1);
        sortArray(k+1, end);
    }

    private synchronized void swap(int s1, int s2) {
        int tmp = indices[s1];
        indices[s1] = indices[s2];
        indices[s2] = tmp;
    }

}
