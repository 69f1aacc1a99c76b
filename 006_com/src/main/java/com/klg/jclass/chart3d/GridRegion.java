/*
 * Classifies grid cells into nine regions relative to the cell under the eye position of the
 * chart's transform. calcRegions must run first: it reads the grid limits, chart type and bar
 * format to set the first and last cell indices. It then turns the eye point into a grid index
 * pair and sets neighbours one cell either side, narrowing them when the eye lies outside the bar
 * plane. getRegion then compares a cell's indices with those fields and returns one of the REGION
 * constants.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point4d;
import javax.vecmath.Tuple4d;

public class GridRegion implements Serializable
{
  public final static int REGION_1 = 1;
  public final static int REGION_2 = 2;
  public final static int REGION_3 = 3;
  public final static int REGION_4 = 4;
  public final static int REGION_5 = 5;
  public final static int REGION_6 = 6;
  public final static int REGION_7 = 7;
  public final static int REGION_8 = 8;
  public final static int REGION_9 = 9;
  
  /**
   * Cell indices written by calcRegions or the setters and read by getRegion.
   */
  protected int xEye;
  protected int yEye;
  protected int xBegin;
  protected int yBegin;
  protected int xLeft;
  protected int yLeft;
  protected int xRight;
  protected int yRight;
  protected int xEnd;
  protected int yEnd;
  protected DrawGrid drawGrid = null;

  GridRegion()
  {
  }

  GridRegion(DrawGrid drawGrid)
  {
    this.drawGrid = drawGrid;
  }

  protected void calcRegions()
  {
    Chart3dDataView dataView = drawGrid.getDataView();
    JCChart3dArea area = dataView.getChart3d().getChart3dArea();
    Chart3dGridData data = drawGrid.getGridData();
    GridLimits limits = data.getGridLimits();

    // only calc the begin/end values based on the limits of the data
    xBegin = limits.getXOffset();
    yBegin = limits.getYOffset();
    // Ends are inclusive indices: offset 0 and last 10 give begin 0 and end 9, and fixed-format
    // bars on that axis or scatter charts raise the end to 10.
    xEnd = limits.getXLast() - 1;
    yEnd = limits.getYLast() - 1;
    JCBar bar = area.getBar();
    if (dataView.getChartType() == JCChart3d.BAR)
    {
      if (bar.getXFormat() == JCBar.FIXED)
      {
        xEnd++;
      }
      if (bar.getYFormat() == JCBar.FIXED)
      {
        yEnd++;
      }
    }
    else if (dataView.getChartType() == JCChart3d.SCATTER)
    {
      xEnd++;
      yEnd++;
    }
    Transform transform = area.getTransform();
    Tuple4d eye = transform.getEyePosition();
    // first get the grid indices from the eye pt
    xEye = data.getGridIndex(eye.x, true, true);
    yEye = data.getGridIndex(eye.y, false, true);
    xLeft = xEye - 1;
    yLeft = yEye - 1;
    xRight = xEye + 1;
    yRight = yEye + 1;

    // the following will modify the grid/region values if the eye point
    // is outside of the range of the bars
    Point4d corners[] = JCChart3dUtil.constructBarPlane(data, xEye, yEye);
    Matrix4d xform = transform.getAbsolute();
    // Divides out only the x scale m00 and translation m03 of the absolute matrix; with eye x 12,
    // m03 2 and m00 5 this gives 2.
    double lowX = (eye.x - xform.m03) / xform.m00;
    double lowY = (eye.y - xform.m13) / xform.m11;
    // Each test moves one neighbour onto the eye cell, so in getRegion the eye column or row also
    // passes the X1/X3 or Y1/Y3 test. The combinations with X2 are checked first, and those with
    // Y2 come before the other X1/X3 ones, so such a cell still lands in an eye-column or eye-row
    // region.
    if (lowX < corners[1].x)
    {
      xRight--;
    }
    if (lowX > corners[3].x)
    {
      xLeft++;
    }
    if (lowY < corners[1].y)
    {
      yRight--;
    }
    if (lowY > corners[2].y)
    {
      yLeft++;
    }
  }

  protected DrawGrid getDrawGrid()
  {
    return drawGrid;
  }

  protected int getRegion(int x, int y)
  {
    // determine which X region index is in
    boolean regionX1 = false;
    boolean regionX2 = false;
    boolean regionX3 = false;
    boolean regionY1 = false;
    boolean regionY2 = false;
    boolean regionY3 = false;
    // see if points are outside of expected range
    if (xLeft < xBegin)
    {
      regionX3 = true;
    }
    else if (xRight > xEnd)
    {
      regionX1 = true;
    }
    else
    {
      regionX1 = x > xLeft ? false : true;
      regionX2 = x == xEye ? true : false;
      regionX3 = x >= xRight ? true : false;
    }

    // see if points are outside of expected range
    if (yLeft < yBegin)
    {
      regionY3 = true;
    }
    else if (yRight > yEnd)
    {
      regionY1 = true;
    }
    else
    {
      regionY1 = y > yLeft ? false : true;
      regionY2 = y == yEye ? true : false;
      regionY3 = y >= yRight ? true : false;
    }

    // Example with eye (5,5) and neighbours 4 and 6: cell (5,7) is X2 and Y3, giving REGION_2;
    // cell (3,5) is X1 and Y2, giving REGION_5.
    if (regionX2 && regionY2)
      return REGION_1;
    if (regionX2 && regionY3)
      return REGION_2;
    if (regionX2 && regionY1)
      return REGION_3;
    if (regionX3 && regionY2)
      return REGION_4;
    if (regionX1 && regionY2)
      return REGION_5;
    if (regionX3 && regionY3)
      return REGION_6;
    if (regionX3 && regionY1)
      return REGION_7;
    if (regionX1 && regionY3)
      return REGION_8;
    if (regionX1 && regionY1)
      return REGION_9;
    return REGION_9;  // should not go here!
  }

  protected int getXBegin()
  {
    return xBegin;
  }

  protected int getXEnd()
  {
    return xEnd;
  }

  protected int getXEye()
  {
    return xEye;
  }

  protected int getXLeft()
  {
    return xLeft;
  }

  protected int getXRight()
  {
    return xRight;
  }

  protected int getYBegin()
  {
    return yBegin;
  }

  protected int getYEnd()
  {
    return yEnd;
  }

  protected int getYEye()
  {
    return yEye;
  }

  protected int getYLeft()
  {
    return yLeft;
  }

  protected int getYRight()
  {
    return yRight;
  }

  protected void setDrawGrid(DrawGrid drawGrid)
  {
    this.drawGrid = drawGrid;
  }

  /**
   * The setters overwrite values calcRegions computed, and the next calcRegions replaces them
   * again.
   */
  protected void setXBegin(int x)
  {
    xBegin = x;
  }

  protected void setXEnd(int x)
  {
    xEnd = x;
  }

  protected void setXEye(int x)
  {
    xEye = x;
  }

  protected void setXLeft(int x)
  {
    xLeft = x;
  }

  protected void setXRight(int x)
  {
    xRight = x;
  }

  protected void setYBegin(int y)
  {
    yBegin = y;
  }

  protected void setYEnd(int y)
  {
    yEnd = y;
  }

  protected void setYEye(int y)
  {
    yEye = y;
  }

  protected void setYLeft(int y)
  {
    yLeft = y;
  }

  protected void setYRight(int y)
  {
    yRight = y;
  }
}
