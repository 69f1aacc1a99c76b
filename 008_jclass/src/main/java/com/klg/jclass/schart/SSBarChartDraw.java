/*
 * Builds the clickable image-map shapes of a bar chart from the inherited pts grid, indexed by
 * [point - firstLast.x][series]. Map type 0 gives one shape per bar and map type 1 gives one shape
 * per point cluster; the filter's series and point narrow the selection. Each shape can be
 * recorded in shapeMap with its JCDataIndex. With a depth offset, points and series are walked in
 * an order set by front; without one, both run upward, skipping invisible series and bars with no
 * front face.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.BarChartDraw;
import com.klg.jclass.chart.BarPoint;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCDataIndex;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSBarChartDraw extends BarChartDraw implements DrawableBounding, Serializable {


    // implement empty methods from interface
    public void initializeBoundingCalcs() { }

    public List getBoundingShapeList(ImageMapRules eventFilter, Map shapeMap) {
        Vector shapeList = null;
        Object tmpShape;
        JCDataIndex currData;

        // Without the point range or the bar grid there is nothing to map, so null is returned.
        if (firstLast == null || pts == null)
            return null;

        if (eventFilter == null)
            return null;

        int point = -1;
        int mapType = eventFilter.getMapType();
        eventFilter.getDataView();
        ChartDataViewSeries eventSeries = eventFilter.getSeries();
        point = eventFilter.getPoint();

        shapeList = new Vector();

        int startPt = 0, stopPt = 0, step = 0;
        boolean front = false;

        int startSeries = 0, stopSeries = 0, stepSeries = 0;

        // A nonzero offset on either axis means bars are drawn with depth; the flag also reaches
        // the shape helpers.
        boolean log_delta = delta_x != 0 || delta_y != 0;
        if (log_delta) {
            // For example, with a chart that is not inverted, delta_x=-5 and x_reversed false,
            // front is true and both points and series are walked from last to first. x_reversed
            // flips the result through XOR.
            front = (inverted)? delta_y > 0 ^ x_reversed : delta_x <= 0 ^ x_reversed;
            // whether more points remain to be visited
            boolean more;
            if (front) {
                startPt = firstLast.y;
                stopPt = firstLast.x;
                step = -1;
                // Checked before the first pass, so an empty point range yields no iterations.
                more = startPt >= stopPt;
                startSeries = seriesList.size() - 1;
                stopSeries = 0;
                stepSeries = -1;
            } else {
                startPt = firstLast.x;
                stopPt = firstLast.y;
                step = 1;
                more = startPt <= stopPt;
                startSeries = 0;
                stopSeries = seriesList.size() - 1;
                stepSeries = 1;
            }
            Vector clusterList;
            int i = startPt;
            while (more) {
                clusterList = null;
                // mapType 1: one shape per cluster
                if (mapType == 1) {
                    // Cluster lists exist only for points that pass the point filter; the same
                    // test guards their use below.
                    if ((point < 0 || point == i)) {
                        clusterList = new Vector();
                    }
                }
                int k = startSeries;
                boolean seriesTest = front ? (k >= stopSeries) : (k <= stopSeries);
                while (seriesTest) {
                    BarPoint tmp = null;
                    try {
                        // A missing row leaves tmp null; an index outside the grid is caught and
                        // the bar skipped.
                        if (pts[i - firstLast.x] != null)
                            tmp = pts[i - firstLast.x][k];
                    } catch (ArrayIndexOutOfBoundsException e) {}
                    // Bars at the hole value mark missing data and get no shape.
                    if (tmp != null && tmp.x != holeValue && tmp.y != holeValue) {
                        // mapType 0: one shape per bar
                        if (mapType == 0) {
                            if ((eventSeries == null || (eventSeries == seriesList.get(k)))
                                && ((point < 0) || point == i)) {
                                currData = new JCDataIndex(dataObject, seriesList.get(k), k, i);
                                tmpShape = BoundingDrawableUtil.getBoundingBarShape(tmp, chartArea, log_delta);
                                if (shapeMap != null) {
                                    shapeMap.put(tmpShape, currData);
                                }
                                shapeList.addElement(tmpShape);
                            }
                        } else if (mapType == 1) {
                            if ((point < 0 || point == i)) {
                                clusterList.addElement(tmp);
                            }
                        }
                    }
                    // The test runs before k is stepped, so stopSeries itself is still processed.
                    // For example, start 2 and stop 0 visits 2, 1, 0.
                    seriesTest = front ? (k > stopSeries) : (k < stopSeries);
                    k += stepSeries;
                }
                if (mapType == 1) {
                    if ((point < 0 || point == i)) {
                        // A cluster shape stands for the whole point, so its index carries no
                        // series and series index -1.
                        currData = new JCDataIndex(dataObject, null, -1, i);
                        tmpShape = BoundingDrawableUtil.getBoundingBarClusterShape(clusterList, chartArea, log_delta);
                        if (shapeMap != null) {
                            shapeMap.put(tmpShape, currData);
                        }
                        shapeList.addElement(tmpShape);
                    }
                }
                // The same test-before-step pattern as the series loop makes stopPt the last point
                // visited.
                more = front ? (i > stopPt) : (i < stopPt);
                i += step;
            }
        } else {
            Vector clusterList;
            // Without depth, points run from firstLast.x to firstLast.y and null rows are skipped.
            for (int i = firstLast.x; i <= firstLast.y; i++) {
                if (pts[i - firstLast.x] != null) {
                    clusterList = null;
                    if (mapType == 1) {
                        if ((point < 0 || point == i)) {
                            clusterList = new Vector();
                        }
                    }
                    for (int k = 0; k < pts[i - firstLast.x].length; k++) {
                        if (seriesList.get(k).isVisible()) {
                            BarPoint tmp = null;
                            try {
                                tmp = pts[i - firstLast.x][k];
                            } catch (ArrayIndexOutOfBoundsException e) {}
                            // Here a bar also needs a non-null front face before it gets a shape.
                            if (tmp != null && tmp.x != holeValue && tmp.y != holeValue && tmp.front != null) {

                                if (mapType == 0) {
                                    if ((eventSeries == null || (eventSeries == seriesList.get(k)))
                                        && ((point < 0) || point == i)) {
                                        currData = new JCDataIndex(dataObject, seriesList.get(k), k, i);
                                        tmpShape = BoundingDrawableUtil.getBoundingBarShape(tmp, chartArea, log_delta);
                                        if (shapeMap != null) {
                                            shapeMap.put(tmpShape, currData);
                                        }
                                        shapeList.addElement(tmpShape);
                                    }
                                } else if (mapType == 1) {
                                    if ((point < 0 || point == i)) {
                                        clusterList.addElement(tmp);
                                    }
                                }
                            }
                        }
                    }
                    if (mapType == 1) {
                        if ((point < 0 || point == i)) {
                            currData = new JCDataIndex(dataObject, null, -1, i);
                            tmpShape = BoundingDrawableUtil.getBoundingBarClusterShape(clusterList, chartArea, log_delta);
                            if (shapeMap != null) {
                                shapeMap.put(tmpShape, currData);
                            }
                            shapeList.addElement(tmpShape);
                        }
                    }
                }
            }
        }
        return shapeList;
    }
}
