/*
 * Stand-in for com.objectspace.jgl.ArrayIterator (JGL collections, not served by any
 * registry): a position in an Array, with the members the program calls.
 */
package com.objectspace.jgl;

public class ArrayIterator
{
  private Array array;
  private int index;

  public ArrayIterator(Array array, int index)
  {
    this.array = array;
    this.index = index;
  }

  /** @return true when the position is past the last element. */
  public boolean atEnd()
  {
    return index >= array.size();
  }

  /** @return the element at the position. */
  public Object get()
  {
    return array.at(index);
  }

  /** Moves to the next element. */
  public void advance()
  {
    index++;
  }
}
