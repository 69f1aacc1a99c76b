package com.klg.jclass.page.util;

import com.sun.java.util.collections.Comparator;

/**
 * StringComparator is a Comparator that compares strings.
 */
public class StringComparator implements Comparator {

  /**
    * Compares its two String arguments for order.  Returns a 
    * negative integer, zero, or a positive integer as the first 
    * argument is less than, equal to, or greater than the second.<p>
    *
    * This performs a character-by-character comparison.
    *
    * @return a negative integer, zero, or a positive integer as the first 
    * argument is less than, equal to, or greater than the second
    */
  public int compare(Object o1, Object o2) {
    // Throws ClassCastException for a non-String argument and NullPointerException for null.
    String s1 = (String)o1;
    String s2 = (String)o2;
    int n1 = s1.length(), n2 = s2.length();
    int minLen = Math.min(n1, n2);
    for (int i = 0; i < minLen; i++) {
      char c1 = s1.charAt(i);
      char c2 = s2.charAt(i);
      if (c1 != c2) {
        // Compares UTF-16 units by numeric value, with no locale rules, so 'Z' sorts before 'a'.
        return c1 - c2;
      }
    }
    // On a shared prefix the shorter string comes first, so "ab" sorts before "abc".
    return n1 - n2;
  } 

  public boolean equals(Object obj) {
    return true;
  }
}
