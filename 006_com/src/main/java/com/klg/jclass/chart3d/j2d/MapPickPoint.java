/*
 * Maps between screen pixels and the data of a point chart. pick finds the nearest visible plotted
 * point, map turns a pixel into 3D coordinates, and unpick turns a series/point index back into a
 * pixel. pick and map both go through findClosestPoint, which walks the data's sorted points
 * against the screen point table from getScreenPoints and records the nearest one in a
 * JCData3dPointIndex. findClosestPoint also flags screen points outside the drawing area as hidden
 * in that shared table. When the data is not usable point data, map and pick return null and
 * unpick returns (-1,-1).
 */
package com.klg.jclass.chart3d.j2d;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.JCChart3dArea;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.JCData3dPointIndex;
import com.klg.jclass.chart3d.ScreenPoint;
import com.klg.jclass.chart3d.SortPoint;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.vecmath.Point3d;

public class MapPickPoint  extends MapPick {
    public MapPickPoint() {
    }

    public MapPickPoint(Chart3dData data) {
        super(data);
    }

    /*
     * find the closest point/bar, and put the results in index.  Return true if one is found
     */
    protected boolean findClosestPoint(int xPixel, int yPixel, JCData3dPointIndex index) {
        // The cast runs before any type check; map and pick only reach this after checking that
        // data is a Chart3dPointData.
        Chart3dPointData pointData = (Chart3dPointData)data;
        if (pointData == null || !pointData.isDataOK() || index == null)
            return false;

        ScreenPoint screenPoints[][] = getScreenPoints();

        Chart3dDataView dataView = pointData.getDataView();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        Rectangle rect = area.getDrawingArea();

        // Sorting comes first so getSortPoints reflects the current data; the loop then visits
        // points in that sorted order.
        pointData.sortPoints();
        ArrayList sortPoints = pointData.getSortPoints();
        if (sortPoints == null)
            return false;

        for (int i=0; i<sortPoints.size(); i++) {
            SortPoint sortPoint = (SortPoint)sortPoints.get(i);

            int series = sortPoint.getSeries();
            int point = sortPoint.getPoint();
            ScreenPoint sp = screenPoints[series][point];
            // Hole values and points already flagged hidden are never candidates.
            if (sp.isHoleValue() || sp.isHidden())
                continue;

            int x = sp.getXPixel();
            int y = sp.getYPixel();

            if (rect.contains(x, y)) {
                double curDistance = calcDist(xPixel, yPixel, x, y);
                // The test uses <=, so on equal distance the point later in sort order wins; the
                // index's incoming distance acts as the starting limit.
                if (curDistance <= index.getDistance()) {
                    index.setDistance(curDistance);
                    index.setSeries(series);
                    index.setPoint(point);
                }
            } else
                sp.setHidden(true);
        }

        // Success is judged only by the distance differing from Double.MAX_VALUE, not by whether
        // this call changed it.
        if (index.getDistance() != Double.MAX_VALUE)
            return true;

        return false;
    }

    public Point3d map(int xPixel, int yPixel) {
        if (!(data instanceof Chart3dPointData))
            return null;

        Chart3dPointData pointData = (Chart3dPointData)data;
        if (pointData == null || !pointData.isDataOK())
            return null;

        Chart3dDataView dataView = pointData.getDataView();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        JCData3dPointIndex pointIndex = new JCData3dPointIndex(dataView, -1, -1);

        // All three coordinates start at Double.MAX_VALUE, which the caller gets back unchanged
        // when no point is found.
        Point3d mapPoint = new Point3d(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        if (dataView.getChart3d().isProjection()) {
            /*
             * check side first; axis 1 is x, axis 2 is y
             */
            double xMin = area.getAxis(1).getMin();
            double xMax = area.getAxis(1).getMax();
            double yMin = area.getAxis(2).getMin();
            double yMax = area.getAxis(2).getMax();

            // Axes 1 and 2 supply the x and y ranges. A pixel outside the returned rectangle
            // resets mapPoint; edges count as inside, so a rect at x=10 with width 100 accepts
            // xPixel 10 through 110.
            Rectangle rect = interpolateXY(xPixel, yPixel, xMin, yMin, xMax, yMax, mapPoint);
            if (xPixel < rect.x || xPixel > rect.x + rect.width
                    || yPixel < rect.y || yPixel > rect.y + rect.height)
                mapPoint.set(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
            else if (findClosestPoint(xPixel, yPixel, pointIndex)) {
                int series = pointIndex.getSeries();
                int point = pointIndex.getPoint();
                // Only z comes from the nearest point; x and y keep what interpolateXY left in
                // mapPoint.
                mapPoint.z = pointData.getSeries(series).getPoint(point).z;
            }
        } else if (findClosestPoint(xPixel, yPixel, pointIndex)) {
            int series = pointIndex.getSeries();
            int point = pointIndex.getPoint();
            // Without projection all three coordinates are copied from the nearest data point.
            mapPoint.set(pointData.getSeries(series).getPoint(point));
        }

        return mapPoint;
    }

    public JCData3dIndex pick(int xPixel, int yPixel) {
        if (!(data instanceof Chart3dPointData))
            return null;

        Chart3dPointData pointData = (Chart3dPointData)data;
        if (pointData == null || !pointData.isDataOK())
            return null;

        JCData3dPointIndex pointIndex = new JCData3dPointIndex(pointData.getDataView(), -1, -1);
        // The found flag is ignored; with no hit the caller gets the index with the -1 series and
        // point it was built with.
        findClosestPoint(xPixel, yPixel, pointIndex);

        return pointIndex;
    }

    public Point unpick(JCData3dIndex index) {
        Point pickPoint = new Point(-1, -1);
        if (!(data instanceof Chart3dPointData) || !(index instanceof JCData3dPointIndex))
            return pickPoint;

        Chart3dPointData pointData = (Chart3dPointData)data;
        JCData3dPointIndex pointIndex = (JCData3dPointIndex)index;
        if (pointData == null || !pointData.isDataOK() || pointIndex == null)
            return pickPoint;

        ScreenPoint screenPoints[][] = getScreenPoints();

        int series = pointIndex.getSeries();
        int point = pointIndex.getPoint();
        // Both indices are range checked against the data before the screen table is read;
        // negative or too large values leave (-1,-1).
        if (series >= 0 && series < pointData.getNumSeries()
                && point >= 0 && point < pointData.getSeries(series).getNumPoints()) {
                ScreenPoint sp = screenPoints[series][point];
                pickPoint.setLocation(sp.getXPixel(), sp.getYPixel());
        }
        // The distance is set to 0 whenever the type and data checks pass, even when the indices
        // were out of range.
        index.setDistance(0.0);
        return pickPoint;
    }

}
