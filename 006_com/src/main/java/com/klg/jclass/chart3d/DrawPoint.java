/*
 * Renders the symbols of point-type chart data. draw visits points in the order the data's
 * sortPoints produces, while draw2dPoints walks each series and point by index. Both read the data
 * through getPointData and look up the screen point computed for the same series and point. They
 * skip a point that is already drawn, a hole value or hidden, and otherwise pass the series symbol
 * and line styles and the point's x and y to renderPoint.
 */
package com.klg.jclass.chart3d;

import com.klg.jclass.util.JCDebug;

import java.awt.Graphics;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Tuple3d;

public class DrawPoint extends Draw implements Serializable
{
  public DrawPoint()
  {
  }

  public DrawPoint(Chart3dDataView view)
  {
    super(view);
  }

  protected void draw(Graphics graphics)
  {
    Chart3dPointData data = getPointData();
    ScreenPoint screenPoints[][] = data.getScreenPoints();
    if (!data.isDataOK())
    {
      return;
    }

    // Sorting fills the list that is read next; if that list is null, it is logged and nothing is
    // drawn.
    data.sortPoints();
    ArrayList sPoints = data.getSortPoints();
    if (sPoints == null)
    {
      JCDebug.println("drawPoint", "draw: sortPoints are null!");
      return;
    }
    for (int i = 0; i < sPoints.size(); i++)
    {
      SortPoint sp = (SortPoint)sPoints.get(i);
      int s = sp.getSeries();
      int p = sp.getPoint();
      Chart3dPointSeries series = data.getSeries(s);
      JCChart3dStyle style = series.getChartStyle();
      Tuple3d point = series.getPoint(p);
      ScreenPoint sPoint = screenPoints[s][p];
      if (sPoint.isDrawn() || sPoint.isHoleValue() || sPoint.isHidden())
      {
        continue;
      }
      renderPoint(graphics, style.getSymbolStyle(), style.getLineStyle(), sPoint, point.x, point.y);
    }
  }

  protected void draw2dPoints(Graphics graphics)
  {
    Chart3dPointData data = getPointData();
    ScreenPoint screenPoints[][] = data.getScreenPoints();
    if (!data.isDataOK())
    {
      return;
    }

    for (int s = 0; s < data.getNumSeries(); s++)
    {
      Chart3dPointSeries series = data.getSeries(s);
      JCChart3dStyle style = series.getChartStyle();
      for (int p = 0; p < series.getNumPoints(); p++)
      {
        Tuple3d point = series.getPoint(p);
        ScreenPoint sPoint = screenPoints[s][p];
		if (sPoint.isDrawn() || sPoint.isHoleValue() || sPoint.isHidden())
		{
		  continue;
		}
		renderPoint(graphics, style.getSymbolStyle(), style.getLineStyle(), sPoint, point.x, point.y);
      }
    }
  }

  protected Chart3dPointData getPointData()
  {
    // Casts the view's elevation data, so that data must be a Chart3dPointData; with no view the
    // result is null.
    return dataView != null ? (Chart3dPointData)dataView.getElevationData() : null;
  }
}
