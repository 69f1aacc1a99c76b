/*
 * Builds image-map hit areas for a stacked bar chart from the bar geometry left by drawing. The
 * pts array holds one row of BarPoint per point index in firstLast and one entry per series. Map
 * type 0 gives one shape per bar, each keyed to a JCDataIndex for its series and point. Map type 1
 * gives one cluster shape per point, keyed to an index whose series is null and whose series index
 * is -1. The ImageMapRules series and point filter which entries are kept.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.BarPoint;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.SBarChartDraw;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

//WEB: supports image map generation.
public class SSStackBarChartDraw extends SBarChartDraw implements DrawableBounding, Serializable
{

  public void initializeBoundingCalcs()
  {
  }

  /**
   * Returns null, not an empty list, when rules, the series list or the bar geometry is missing,
   * or when the series list is empty.
   */
  public List getBoundingShapeList(ImageMapRules rules, Map boundingShapeMap)
  {
    if(rules == null)
      return null;
    if(seriesList == null)
      return null;
    if (seriesList.size() == 0)
      return null;
    if (firstLast == null || pts == null)
      return null;
    int nump = firstLast.y - firstLast.x + 1;
    JCDataIndex idx = null;
    int mapType = rules.getMapType();
    rules.getDataView();
    ChartDataViewSeries rules_series = rules.getSeries();
    int rules_point = rules.getPoint();
    List returnList = new Vector();
    int deltaX = chartArea.getDeltaX();
    int deltaY = chartArea.getDeltaY();
    // A non-zero depth offset in the chart area changes how BoundingDrawableUtil builds each
    // shape.
    boolean place = (deltaX != 0 || deltaY != 0);
    int ipoint, sindex=0;
    boolean continueLoop;
    Vector clusterBarList;
    BarPoint[] bars;
    if (place || is_100_percent)   // positive and negative stacks draw 1 stack at a time.
    {
      int increment;
      // With opp_x the points are walked from last to first.
      if (opp_x)
      {
        ipoint = firstLast.y;
        increment = -1;
        continueLoop = (ipoint >= firstLast.x);
      }
      else
      {
        ipoint = firstLast.x;
        increment = 1;
        continueLoop = (ipoint <= firstLast.y);
      }
      while (continueLoop)       // cycle thru array starting from the opposite_x point if needed.
      {
        clusterBarList = null;
        // The cluster list exists only when it will be filled and used, because the later adds and
        // the cluster shape use the same point test.
        if ((mapType == 1) && (rules_point < 0 || rules_point == ipoint)) {
          clusterBarList = new Vector();
        }
        // continueLoop is set before the current point is handled, so the last point is still
        // processed. For example, firstLast (3, 5) walked forward handles 3, 4 and 5, and then
        // stops because 5 < 5 is false.
        if (opp_x)
          continueLoop = (ipoint > firstLast.x);
        else
          continueLoop = (ipoint < firstLast.y);
        BarPoint barPoint;
        // Rows are offset by the first point; with firstLast.x = 3, point 5 reads row 2.
        bars = pts[ipoint - firstLast.x];
        // A point with no bar row gets no shape, not even a cluster shape.
        if (bars == null) {
          ipoint += increment;
          continue;
        }
        for (sindex = 0; sindex < seriesList.size(); sindex++)
        {
          barPoint = bars[sindex];
          if(barPoint != null && barPoint.x != holeValue && barPoint.y != holeValue ) {
            if ((mapType == 0)) {
              if (rules_series == null || rules_series == seriesList.get(sindex)) {
                if (rules_point < 0 || rules_point == ipoint) {
                  idx = new JCDataIndex(dataObject, seriesList.get(sindex), sindex, ipoint);
                  Object s = BoundingDrawableUtil.getBoundingBarShape(bars[sindex] , chartArea, place);
                  if(boundingShapeMap != null) {
                    boundingShapeMap.put(s, idx);
                  }
                  returnList.add(s);
                  idx = null;
                }
              }
            }
            else if ((mapType == 1)) {
              if (rules_point < 0 || rules_point == ipoint) {
                clusterBarList.add(bars[sindex]);
              }
            }
          }
        }
        // One cluster shape covers every kept bar at this point.
        if ((mapType == 1)) {
          if (rules_point < 0 || rules_point == ipoint) {
            idx = new JCDataIndex(dataObject, null, -1, ipoint);
            Object s = BoundingDrawableUtil.getBoundingBarClusterShape(clusterBarList, chartArea, place);
            if(boundingShapeMap != null) {
              boundingShapeMap.put(s, idx);
            }
            returnList.add(s);
          }
          idx = null;
        }
        ipoint += increment;  // with opposite x, cycle thru array backwards
      }
    }
    else                     // cycle thru  normal way
    {
      // In this path, invisible series and bars without a front face are skipped.
      for (ipoint = firstLast.x; ipoint <= firstLast.y; ipoint++)
      {
        clusterBarList = null;
        if (mapType == 1 && (rules_point < 0 || rules_point == ipoint)) {
          clusterBarList = new Vector();
        }
        BarPoint barPoint;
        if ((bars = pts[ipoint - firstLast.x]) == null)
          continue;
        for (sindex = 0; sindex < bars.length; sindex++)
        {
          if(seriesList.get(sindex).isVisible() == false)
            continue;
          try {
              barPoint = bars[sindex];
          } catch(ArrayIndexOutOfBoundsException e) {
              barPoint = null;
              }
            if (barPoint != null && barPoint.x != holeValue && barPoint.y != holeValue && barPoint.front != null)
          {
            if ((mapType == 0)) {
              if (rules_series != null && rules_series != seriesList.get(sindex)) {
                continue;
              }
              if (rules_point >= 0 && rules_point != ipoint) {
                continue;
              }
              idx = new JCDataIndex(dataObject, seriesList.get(sindex), sindex, ipoint);
              Object s = BoundingDrawableUtil.getBoundingBarShape(bars[sindex] , chartArea, place);
              if(boundingShapeMap != null) {
                boundingShapeMap.put(s, idx);
              }
              returnList.add(s);
              idx = null;
            }
            else if ((mapType == 1))
            {
                if (rules_point < 0 || rules_point == ipoint)
                {
                    clusterBarList.add(bars[sindex]);
                }
            }
          }
        }
        if ((mapType == 1)) {
          if (rules_point < 0 || rules_point == ipoint) {
            idx = new JCDataIndex(dataObject, null, -1, ipoint);
            Object s = BoundingDrawableUtil.getBoundingBarClusterShape(clusterBarList, chartArea, place);
            if(boundingShapeMap != null) {
              boundingShapeMap.put(s, idx);
            }
            returnList.add(s);
          }
          idx = null;
        }
      }
    }
    return returnList;
  }
}
