/*
 * Sorts an int array in place, with the order set only by a JCIntComparator that compares the ints
 * themselves. The static sort methods wrap the array in a one-off sorter. Its quicksort splits
 * each range into less-than, equal and greater-than groups around a pivot.
 */
package com.klg.jclass.util;

public class JCMappingSort {

    private JCIntComparator comparator = null;
    private int[] indices = null;

    private JCMappingSort(JCIntComparator c, int[] i) {
        comparator = c;
        indices = i;
    }

    public static void sort(JCIntComparator c, int[] i) {
        // An empty array gives end -1, so the loop never runs.
        JCMappingSort.sort(c, i, 0, i.length-1);
    }

    public static void sort(JCIntComparator c, int[] i, int start, int end) {
        JCMappingSort sorter = new JCMappingSort(c, i);
        sorter.sortArray(start, end);
    }

    /**
     * Quicksort using the middle element, moved to start, as pivot. With a plain numeric
     * comparator, {2,0,1} takes 0 as pivot, then sorts to {0,1,2}.
     */
    private synchronized void sortArray(int start, int end) {
        while (start < end) {
            // Shifting by >>> 1 halves start+end without going negative if the sum overflows.
            swap(start, (start + end) >>> 1);

            int k = start;
            // Gathers elements that order before the pivot into start+1..k.
            for (int i=start+1; i<=end; i++) {
                if (comparator.compare(indices[start], indices[i]) > 0) {
                    k++;
                    swap(k, i);
                }
            }

            // Moves the pivot into slot k, just after the smaller group; when nothing was smaller,
            // k equals start and the pivot stays put.
            if(comparator.compare(indices[start], indices[k]) != 0) {
                swap(start, k);
            }

            int m = k;
            // Collects pivot-equal elements into k+1..m, so neither later range includes them.
            for (int i=k+1; i<=end; i++) {
                if (comparator.compare(indices[k], indices[i]) == 0) {
                    m++;
                    swap(m, i);
                }
            }

            // Recurses on the smaller side and loops on the larger one, which keeps the stack
            // depth logarithmic.
            if (k - start < end - m) {
                sortArray(start, k-1);
                start = m+1;
            } else {
                sortArray(m+1, end);
                end = k-1;
            }
        }
    }

    private synchronized void swap(int s1, int s2) {
        int tmp = indices[s1];
        indices[s1] = indices[s2];
        indices[s2] = tmp;
    }

}
