/*
 * Builds image-map hit areas for a radar chart, turning each plotted data point into a circle at
 * its screen position. Each circle is paired with a JCDataIndex naming its series and point. The
 * inherited axes, limits, chart area and series list supply data and pixel conversion. The
 * ImageMapRules pick which points are kept and the circle radius.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartUtil;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.Circle;
import com.klg.jclass.chart.RadarChartDraw;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSRadarChartDraw extends RadarChartDraw implements DrawableBounding, Serializable
{
  public void initializeBoundingCalcs()
  {
  }

  /**
   * Returns null if rules is null or any exception is thrown. Otherwise it returns a list that may
   * be empty, and each circle is also mapped to its JCDataIndex in boundingShapeMap when one is
   * given.
   */
  public List getBoundingShapeList(ImageMapRules rules, Map boundingShapeMap)
  {
    if(rules == null)
      return null;
    JCDataIndex idx = null;
    int mapType = rules.getMapType();
    rules.getDataView();
    ChartDataViewSeries rules_series = rules.getSeries();
    int rules_point = rules.getPoint();
    List returnList = new Vector();
    boolean xLog = xaxis.isLogarithmic();
    boolean yLog = yaxis.isLogarithmic();
    Point caloc = chartArea.location();
    Rectangle inside = chartArea.getDrawingArea();
    ChartDataViewSeries series;
    Point pt;
    int sindex, fp, lp, nump, ipoint=0;
    int numSeries = seriesList.size();
    double x, y;
    int start=0;
    try {
      for (sindex = start; sindex < numSeries; sindex++) {
        series = seriesList.get(sindex);
        if (series == null || !series.isVisible())
          continue;
        fp = series.getFirstPoint();
        lp = series.getLastPoint();
        nump = series.maxXIndex();
        // A series whose first or last point is Integer.MAX_VALUE yields no shapes.
        if (fp == Integer.MAX_VALUE || lp == Integer.MAX_VALUE)
          continue;
        for (ipoint = fp; ipoint <= lp; ipoint++)
        {
          x = series.getX(ipoint);
          y = series.getY(ipoint);
          // Holes, out-of-limit points and non-positive values on a logarithmic axis get no shape.
          if (x == holeValue || y == holeValue || x > xlim.max || x < xlim.min || y > ylim.max || y < ylim.min || (xLog && x <= 0.0) || (yLog && y <= 0.0))
          {
            continue;
          }
          // The angle comes from the point index and the series' maxXIndex(), not from the x
          // value.
          double angle = JCChartUtil.getRadarAngle(2,nump,ipoint,false);
          pt = yaxis.toPixelPolar(angle, y, true);
          int b = pt.x;
          int h = pt.y;
          if ((mapType != 0))
          {
            continue;
          }
          if (rules_series != null && rules_series != series) {
            continue;
          }
          if (rules_point >= 0 && rules_point != ipoint) {
            continue;
          }
          idx = new JCDataIndex(dataObject, series, sindex, ipoint);
          Circle barshape;
          if (!inverted) {
            // Pixel offsets are shifted by the drawing-area origin and chart-area location. For
            // example, (40, 25) with inside (10, 5) and location (100, 200) gives (150, 230), or
            // (135, 245) when inverted.
            barshape = new Circle(b + inside.x + caloc.x , h + inside.y + caloc.y, rules.getPlotRadius());
          }
          else {
            barshape = new Circle(h + inside.x + caloc.x , b + inside.y + caloc.y, rules.getPlotRadius());
          }
          if(boundingShapeMap != null) {
            boundingShapeMap.put(barshape, idx);
          }
          returnList.add(barshape);
          idx = null;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace(System.out);
      returnList = null;
    }
    return returnList;
  }
}
