/*
 * Builds one circle for each plotted data point for an image map over a plot chart, and keys each
 * circle in shapeIndexMap by a JCDataIndex holding its series and point. Points come from visible
 * series between each series' first and last point. Holes, values outside the axis limits and
 * nonpositive values on logarithmic axes are skipped. Only map type 0 produces shapes, filtered by
 * the requested series and point; any other map type gives an empty list.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.FastPlotChartDraw;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.Circle;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSPlotChartDraw
        extends FastPlotChartDraw implements DrawableBounding, Serializable {

    public List getBoundingShapeList(ImageMapRules imPos, Map shapeIndexMap) {

        // Without rules there is no map type or plot radius to use, so null is returned.
        if (imPos == null) {
            return null;
        }

        int mapType = imPos.getMapType();
        imPos.getDataView();
        ChartDataViewSeries lastS = imPos.getSeries();
        int point = imPos.getPoint();

        Vector shapeList = new Vector();

        int lastPoint;

        boolean log_x = xaxis.isLogarithmic();
        boolean log_y = yaxis.isLogarithmic();
        // Circle centres add the drawing area origin and the chart area location to the axis pixel
        // values.
        Point outerLocation = chartArea.location();
        Rectangle ir = chartArea.getDrawingArea();

        int seriesIndex = 0;
        int size = seriesList.size();

        // Collect a circle around every visible point
        ChartDataViewSeries series;
        double x, y;

        try {
            for (; seriesIndex < size; seriesIndex++) {

                series = seriesList.get(seriesIndex);
                {
                    if (series == null || !series.isVisible()) {
                        continue;
                    }

                    int firstPoint = series.getFirstPoint();
                    lastPoint = series.getLastPoint();

                    // A first or last point equal to Integer.MAX_VALUE makes the whole series be
                    // skipped.
                    if ((firstPoint == Integer.MAX_VALUE) || (lastPoint == Integer.MAX_VALUE)) {
                        continue;
                    }

                    for (int pos = firstPoint; pos <= lastPoint; pos++) {

                        x = series.getX(pos);
                        y = series.getY(pos);

                        if ((x == holeValue) || (y == holeValue)) {
                            // Have "hole" which we use to break up lines
                            continue;
                        }

                        // Outside the axis limits
                        else if (!((x <= xlim.max) && (x >= xlim.min)
                                && (y <= ylim.max) && (y >= ylim.min))) {
                            // The limits are inclusive, so a point lying exactly on xlim.min or
                            // ylim.max is still mapped.
                            continue;
                        } else if (log_x && (x <= 0.)) {
                            // Zero or negative values have no place on a logarithmic axis, so they
                            // get no circle.
                            continue;
                        } else if (log_y && (y <= 0.)) {
                            continue;
                        } else {
                            int xCoord = xaxis.toPixel(x, drawFront);
                            int yCoord = yaxis.toPixel(y, drawFront);

                            if (mapType == 0) {
                                if (lastS != null && lastS != series) {
                                    continue;
                                }

                                if ((point >= 0) && (pos != point)) {
                                    continue;
                                }

                                JCDataIndex astyle =
                                        new JCDataIndex(dataObject, series, seriesIndex, pos);

                                Circle shape;
                                // When inverted, the x pixel becomes the vertical coordinate: with
                                // xCoord 40, yCoord 10, drawing area origin (5, 6) and location
                                // (100, 200), the centre is (145, 216) normally and (115, 246)
                                // inverted.
                                if (!inverted) {
                                    shape =
                                            new Circle(xCoord + ir.x + outerLocation.x,
                                                    yCoord + ir.y + outerLocation.y,
                                                    imPos.getPlotRadius());
                                } else {
                                    shape =
                                            new Circle(yCoord + ir.x + outerLocation.x,
                                                    xCoord +
                                                            ir.y + outerLocation.y,
                                                    imPos.getPlotRadius());
                                }

                                if (shapeIndexMap != null) {
                                    shapeIndexMap.put(shape, astyle);
                                }

                                shapeList.addElement(shape);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception discards the shapes gathered so far: the trace goes to standard output
            // and null is returned rather than a partial list.
            e.printStackTrace(System.out);
            return null;
        }

        return shapeList;

    }

    public void initializeBoundingCalcs() {
    }
}
