/*
 * Declares the segment-type and winding-rule codes and the walk protocol: check isDone, read
 * currentSegment into an array, then advance with next.
 */
package com.klg.jclass.page.util;

public interface PathIterator {
  public final static int SEG_MOVETO  =  1;
  public final static int SEG_LINETO  =  2;
  public final static int SEG_QUADTO  =  3;
  public final static int SEG_CUBICTO =  4;
  public final static int SEG_CLOSE   =  5;
  public final static int WIND_EVEN_ODD   = 1;
  public final static int WIND_NON_ZERO   = 2;
  boolean isDone();
  int currentSegment( double[] coords );
  int currentSegment( float[] coords );
  int getWindingRule();
  void next();
}
