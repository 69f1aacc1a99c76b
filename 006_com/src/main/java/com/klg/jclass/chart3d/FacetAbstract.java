/*
 * Base for facet handlers of a DrawGrid: it keeps the grid and its Chart3dGridData in step, offers
 * reusable integer pixel arrays for polygons, and projects data coordinates to rounded screen
 * points; subclasses supply processFacet.
 */
package com.klg.jclass.chart3d;

import javax.vecmath.Point4d;

public abstract class FacetAbstract implements Facet
{
  protected int xPoints[] = null;
  protected int yPoints[] = null;
  protected DrawGrid drawGrid = null;
  protected Chart3dGridData data = null;

  FacetAbstract()
  {
  }

  FacetAbstract(DrawGrid drawGrid)
  {
    this.drawGrid = drawGrid;
    if (drawGrid != null)
    {
      data = drawGrid.getGridData();
    }
  }

  /**
   * Arrays are reallocated only when too short, so they may be longer than num and only the first
   * num entries are current.
   */
  protected void fillPointArrays(ScreenPoint sPoints[], int num)
  {
    if (xPoints == null || xPoints.length < num)
    {
      xPoints = new int[num];
      yPoints = new int[num];
    }
    for (int i = 0; i < num; i++)
    {
      xPoints[i] = sPoints[i].getXPixel();
      yPoints[i] = sPoints[i].getYPixel();
    }
  }

  protected DrawGrid getDrawGrid()
  {
    return drawGrid;
  }

  /**
   * Uses a homogeneous w of 1 and the chart area's view matrix; data must be non-null, which needs
   * a DrawGrid to have been given.
   */
  protected ScreenPoint getScreenPoint(double dx, double dy, double dz)
  {
    Transform transform = data.getDataView().getChart3d().getChart3dArea().getTransform();
    Point4d pt = new Point4d(dx, dy, dz, 1);
    Transform.transformPoint(transform.getView(), pt);
    return new ScreenPoint((int)Math.round(pt.x), (int)Math.round(pt.y));
  }

  public abstract void processFacet(int x, int y, int point);

  protected void setDrawGrid(DrawGrid drawGrid)
  {
    this.drawGrid = drawGrid;
    data = null;
    if (drawGrid != null)
    {
      data = drawGrid.getGridData();
    }
  }
}
