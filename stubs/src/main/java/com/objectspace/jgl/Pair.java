/*
 * Stand-in for com.objectspace.jgl.Pair (JGL collections, not served by any registry).
 * Holds the members the program calls: the public fields first and second, and the
 * two-argument constructor.
 */
package com.objectspace.jgl;

import java.io.Serializable;

public class Pair implements Serializable
{
  public Object first;
  public Object second;

  public Pair(Object first, Object second)
  {
    this.first = first;
    this.second = second;
  }
}
