/*
 * Stand-in for com.objectspace.jgl.Sequence (JGL collections, not served by any registry).
 * An indexed sequence of objects, with the members the program calls.
 */
package com.objectspace.jgl;

public interface Sequence
{
  /** @return the number of elements. */
  int size();

  /** @return the element at the given index. */
  Object at(int index);
}
