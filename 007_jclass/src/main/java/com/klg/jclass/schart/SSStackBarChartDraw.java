/*
 * Builds image-map shapes for a stacked bar chart from the bar points in pts, whose rows are
 * indexed from firstLast.x. Map type 0 yields one shape per bar, optionally restricted to one
 * series and one point. Map type 1 yields one shape per point covering its whole stack, keyed by a
 * JCDataIndex with no series. When the chart area has a depth offset or the chart is 100 percent
 * stacked, the first loop walks points in an order set by opp_x; otherwise points are walked
 * upward with extra filtering. Once the early checks pass, any other map type yields an empty
 * list.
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

public class SSStackBarChartDraw
        extends SBarChartDraw implements DrawableBounding, Serializable {

    public List getBoundingShapeList(ImageMapRules imPos, Map shapeIndexMap) {

        if (imPos == null) {
            return null;
        }

        int numSeries = seriesList.size();

        // With no series, no point range or no bar data there is nothing to map, so null is
        // returned rather than an empty list.
        if (numSeries == 0 || firstLast == null || pts == null) {
            return null;
        }

        Object shape = null;

        int mapType = imPos.getMapType();
        imPos.getDataView();
        ChartDataViewSeries lastS = imPos.getSeries();
        int point = imPos.getPoint();

        Vector shapeList = new Vector();

        // Add back in factoring to get the rect bounds translated from chart
        // coords to 0,0 coords
        int dx = chartArea.getDeltaX();
        int dy = chartArea.getDeltaY();
        // A nonzero offset on either axis sets this flag, which is passed to every shape helper
        // call below.
        boolean hasDelta = ((dx != 0) || (dy != 0));

        // This branch drops only null bars; the other branch also drops invisible series, hole
        // values and bars with no front face.
        if (hasDelta || is_100_percent) {

            int start;
            int step;
            boolean good;
            // A nonzero opp_x walks points from firstLast.y down to firstLast.x, otherwise from
            // firstLast.x up; good starts false when the range is empty, for example x 5 and y 3
            // going up.
            if (opp_x != 0) {
                start = firstLast.y;
                step = -1;
                good = start >= firstLast.x;
            } else {
                start = firstLast.x;
                step = 1;
                good = start <= firstLast.y;
            }

            // The for header has no update, so xx is advanced by hand at the end of each pass and
            // before the early continue.
            for (int xx = start; good;) {

                Vector parmsList = null;

                // parmsList exists only for map type 1 and the requested point, or for every point
                // when point is negative; it collects the bars merged into one cluster shape.
                if (mapType == 1) {
                    if ((point < 0) || (point == xx)) {
                        parmsList = new Vector();
                    }
                }

                // good is set before this point is processed and says whether another pass
                // follows: for x 2, y 4 going up, xx takes 2, 3 and 4, and good turns false while
                // 4 is handled.
                if (opp_x != 0) {
                    good = xx > firstLast.x;
                } else {
                    good = xx < firstLast.y;
                }

                // Rows of pts start at firstLast.x, so with firstLast.x 2 the point xx 3 reads
                // pts[1].
                int x04 = xx - firstLast.x;
                BarPoint[] bars = pts[x04];

                // A missing row must still advance xx here, because continue skips the step at the
                // end of the loop.
                if (bars == null) {
                    xx += step;
                    continue;
                }

                for (int i = 0; i < seriesList.size(); i++) {
                    if (bars[i] == null) {
                        continue;
                    }

                    // A bar is kept only when the series filter is unset or matches this series,
                    // and the point filter is unset or matches xx.
                    if (mapType == 0) {
                        // One shape per bar
                        if (lastS != null && lastS != (ChartDataViewSeries) seriesList.get(i)) {
                            continue;
                        }

                        if ((point >= 0) && (point != xx)) {
                            continue;
                        }

                        JCDataIndex astyle = new JCDataIndex(dataObject, (ChartDataViewSeries) seriesList.get(i), i, xx);

                        shape = BoundingDrawableUtil.getBoundingBarShape(bars[i], chartArea, hasDelta);

                        if (shapeIndexMap != null) {
                            shapeIndexMap.put(shape, astyle);
                        }

                        shapeList.addElement(shape);
                    } else if (mapType == 1) {
                        // One shape per stacked cluster
                        if ((point < 0) || (point == xx)) {
                            // parmsList is non-null here because it was created under the same map
                            // type and point test.
                            parmsList.addElement(bars[i]);
                        }
                    }
                }

                // Each kept point gets one cluster shape keyed by a JCDataIndex with a null series
                // and series index -1, even when no bar was added to parmsList.
                if (mapType == 1 && ((point < 0) || (point == xx))) {
                    JCDataIndex astyle = new JCDataIndex(dataObject, null, -1, xx);
                    shape = BoundingDrawableUtil.getBoundingBarClusterShape(parmsList, chartArea, hasDelta);
                    if (shapeIndexMap != null) {
                        shapeIndexMap.put(shape, astyle);
                    }
                    shapeList.addElement(shape);
                }

                xx += step;
            }
        } else {
            for (int i = firstLast.x; i <= firstLast.y; i++) {

                int x04 = i - firstLast.x;

                if (pts[x04] == null) {
                    continue;
                }

                Vector parmsList = null;

                if (mapType == 1) {
                    if ((point < 0) || (point == i)) {
                        parmsList = new Vector();
                    }
                }

                BarPoint[] bars = pts[x04];

                // Visibility is read from seriesList by the bar index, so each index j of bars
                // must also be a valid index into seriesList.
                for (int j = 0; j < bars.length; j++) {
                    if (!((ChartDataViewSeries) seriesList.get(j)).isVisible()) {
                        continue;
                    }

                    BarPoint bar = bars[j];
                    // Bars that are missing, sit on a hole value in x or y, or have no front face
                    // give no shape and join no cluster.
                    if (bar == null || bar.x == holeValue || bar.y == holeValue || bar.front == null) {
                        continue;
                    }

                    if (mapType == 0) {
                        if (lastS != null && lastS != (ChartDataViewSeries) seriesList.get(j)) {
                            continue;
                        }

                        if ((point >= 0) && (point != i)) {
                            continue;
                        }

                        JCDataIndex astyle = new JCDataIndex(dataObject, (ChartDataViewSeries) seriesList.get(j), j, i);

                        shape = BoundingDrawableUtil.getBoundingBarShape(bar, chartArea, hasDelta);

                        if (shapeIndexMap != null) {
                            shapeIndexMap.put(shape, astyle);
                        }

                        shapeList.addElement(shape);
                    } else if (mapType == 1) {
                        if ((point < 0) || (point == i)) {
                            parmsList.addElement(bar);
                        }
                    }
                }

                if (mapType == 1) {
                    // In map type 1 a point other than the requested one was given no parmsList,
                    // so it is skipped before a cluster shape is built.
                    if ((point >= 0) && (point != i)) {
                        continue;
                    }
                    JCDataIndex astyle = new JCDataIndex(dataObject, null, -1, i);
                    shape = BoundingDrawableUtil.getBoundingBarClusterShape(parmsList, chartArea, hasDelta);
                    if (shapeIndexMap != null) {
                        shapeIndexMap.put(shape, astyle);
                    }
                    shapeList.addElement(shape);
                }

            }

        }

        return shapeList;

    }

    public void initializeBoundingCalcs() {
    }
}
