/*
 * Holds a level with up to two side numbers and ContourSegment references. The constructor fills
 * only the first pair; the second pair stays 0 and null until setSide2 and setSegment2 are called.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

public class Intersection implements Serializable
{
  protected int level = 0;
  protected int side1 = 0;
  protected int side2 = 0;
  protected ContourSegment segment1 = null;
  protected ContourSegment segment2 = null;
  
  Intersection() 
  {
  }
  
  /**
   * Package-private constructors, so instances are created only within this package.
   */
  Intersection (int level, int side, ContourSegment segment)
  {
    this.level = level;
    side1 = side;
    segment1 = segment;
  }
  
  public int getLevel() 
  {
    return level;
  }

  public ContourSegment getSegment1()
  {
    return segment1;
  }

  public ContourSegment getSegment2()
  {
    return segment2;
  }

  public int getSide1()
  {
    return side1;
  }
  
  public int getSide2()
  {
    return side2;
  }
  
  protected void setLevel(int i)
  {
    level = i;
  }
  
  protected void setSegment1(ContourSegment segment)
  {
    segment1 = segment;
  }

  protected void setSegment2(ContourSegment segment)
  {
    segment2 = segment;
  }

  protected void setSide1(int i)
  {
    side1 = i;
  }

  protected void setSide2(int i)
  {
    side2 = i;
  }
}
