package com.klg.jclass.util;

import java.util.Stack;

/**
 * A quicksort that sorts an index array that references the values in an
 * array.  Provides a way to sort one array and get the associated sorted
 * values from another.
 */
public class JCMappingSort {
  
  // data members
  private JCIntComparator comparator = null;
  /**
   * Sorted in place. Only the order of these entries changes, and the comparator receives the
   * entries themselves.
   */
  private int[] indices = null;


  private JCMappingSort(JCIntComparator comparator, int[] indices) {
    this.comparator = comparator;
    this.indices = indices;
  }


  /**
   * Sort the entire array
   */
  public static void sort(JCIntComparator comparator, int[] indices) {
    // For an empty array, end is -1, and sortArray returns at once.
    sort(comparator, indices, 0, indices.length-1);
  }


  /** 
   * Sort the array
   */
  public static void sort(JCIntComparator comparator, int[] indices, 
                          int start, int end) {
    // Each call gets its own instance, so its synchronized methods only lock that private object.
    JCMappingSort mappingSort = new JCMappingSort(comparator, indices);
    mappingSort.sortArray(start, end);
  }


  /**
   * Swap two integers in the indices array
   */
  private final synchronized void swap(int i, int j) {
    int tmp = indices[i];
    indices[i] = indices[j];
    indices[j] = tmp;
  }


  /**
   * Perform the sort
   */
  private final synchronized void sortArray(int start, int end) {
    // A range of zero or one element is already sorted.
    if (start >= end) return;
    
    // iterate: instead of recurse:
    Stack stack = new Stack();
    // An explicit stack of {start, end} pairs replaces recursion, so deep partitions do not use
    // the call stack.
    stack.push(new int[] {start, end});
    while (!stack.empty()) {
      int[] bounds = (int[]) stack.pop();
      start = bounds[0];
      end = bounds[1];
      if (start >= end) continue;
      
      // split the array about the base value, then go through the array
      // swapping elements out of place
      swap(start, (start + end) >>> 1); // the middle entry becomes the pivot
      int last = start;
      // indices[start] is the pivot. After the loop, start+1..last holds entries the pivot
      // compares greater than, and last+1..end holds the rest. The order of equal entries is not
      // kept.
      for (int i = start+1; i <= end; i++) {
        if (comparator.compare(indices[start], indices[i]) > 0) {
          last++;
          swap(last, i);
        }
      }
      
      // move the base element to its final place
      if (comparator.compare(indices[start], indices[last]) != 0) {
        // When last is past start, indices[last] compares below the pivot, so the swap takes
        // place. Example: 3,1,2 becomes 2,1,3 with last = 2.
        swap(start, last);
      }
      
      // entries equal to the pivot are gathered right after it, into last+1..m
      int m = last;
      for (int i = last+1; i <= end; i++) {
        if (comparator.compare(indices[last], indices[i]) == 0) {
          m++;
          swap(m, i);
        }
      }

      // sort the subarrays
      stack.push(new int[] {start, last-1});
      // The pivot and its equals at last..m are left out of both ranges. An empty range such as
      // {3, 2} is dropped by the check at the top of the loop.
      stack.push(new int[] {m+1, end});
    } // while
  }

}
