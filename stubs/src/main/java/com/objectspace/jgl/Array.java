/*
 * Stand-in for com.objectspace.jgl.Array (JGL collections, not served by any registry):
 * a growable sequence handed on to java.util.ArrayList, with the members the program calls.
 */
package com.objectspace.jgl;

import java.io.Serializable;
import java.util.ArrayList;

public class Array implements Sequence, Serializable
{
  private ArrayList storage = new ArrayList();

  public int size()
  {
    return storage.size();
  }

  public Object at(int index)
  {
    return storage.get(index);
  }

  /** Adds an element at the end. */
  public void add(Object object)
  {
    storage.add(object);
  }

  /** @return an iterator positioned at the first element. */
  public ArrayIterator begin()
  {
    return new ArrayIterator(this, 0);
  }
}
