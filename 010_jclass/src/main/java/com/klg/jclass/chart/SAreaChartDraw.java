package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 A class to draw 100 percenting and stacking area charts.

 */

public class SAreaChartDraw extends AreaChartDraw {

    /**
     * ytotal, ysum and ysum_neg hold one value per point, and ywork holds [series][point]. Every
     * point offset is relative to firstLast.x.
     */
    protected double[] ytotal, ysum, ysum_neg;
    protected double[][] ywork;

    /**
     Recalculate relevant variables for this chart.

     @param start the first point to include in the recalculation.
     @param end the last point to include in the recalculation.
     @param seriesToUpdate the series to include in the recalculation.
     */
    public void recalc(int start, int end, int seriesToUpdate) {
        areaFormat = (JCAreaChartFormat)
          dataObject.getChartFormat(8);
        holeValue = dataObject.getHoleValue();
        firstLast = dataObject.getFirstLast();
        yaxis = dataObject.getYAxis();

        // seriesList is refreshed only on a full update (-1). Otherwise the list from the previous
        // recalc is reused.
        if (seriesToUpdate == -1) {
            seriesList = dataObject.getSeries();
        }
        if (seriesList == null) {
            return;
        }

        int nSeries = seriesList.size();
        // With no series or no range, the arrays keep their previous contents and the superclass
        // recalculates everything.
        if (nSeries == 0 || firstLast == null) {
            super.recalc(-1, -1, -1);
            return;
        }

        // firstLast is an inclusive range: x 3 and y 7 give 5 points.
        int nPoints = firstLast.y - firstLast.x + 1;
        ytotal = new double[nPoints];
        ysum = new double[nPoints];
        ysum_neg = new double[nPoints];
        ywork = new double[nSeries][nPoints];

        ChartDrawUtil.calcStackingAreaInfo(ysum, ysum_neg, ytotal,
          ywork, firstLast.x, firstLast.y, dataObject);

        super.recalc(start, end, seriesToUpdate);
    }


    /**
     Returns the first point to be drawn in a series.

     @param series <code>ChartDataViewSeries</code> object.

     @return An offset indicating which point will be drawn first.
     */
    protected int getStartPoint(ChartDataViewSeries series) {
        return (firstLast == null) ? 0 : firstLast.x;
    }

    /**
     Returns the last point to be drawn in a series.

     @param series <code>ChartDataViewSeries</code> object.

     @return An offset indicating which point will be drawn last.
     */
    protected int getEndPoint(ChartDataViewSeries series) {
        return (firstLast == null) ? 0 : firstLast.y;
    }

    /**
     Convert from a point index to a yvals index.

     @param index the index of the point to convert.
     @return A yIndex offset.
     */
    protected int getDataIndex(int index) {
        // Unlike getStartPoint, this assumes firstLast is non-null.
        return index - firstLast.x;
    }

    /**
     Convert from a yvals index to a point index.

     @param index the yIndex to be converted.
     @return A point index offset.
     */
    protected int getPointIndex(int index) {
        return index + firstLast.x;
    }

    /**
     Initialize the array of endpoint line positions.

     @param start the first x point to include in the calculation.
     @param end the last x point to include in the calculation.
     */
    protected void initPolyEndLines(int start, int end) {
        // Each new top and bottom line starts as the current base line, so the next series stacks
        // on it. Missing entries fall back to baseValue.
        polyAboveTopLine = new int[end - start + 1];
        for (int j = 0; j < polyAboveTopLine.length; j++) {
            polyAboveTopLine[j] =
              (polyAboveBaseLine == null || j >= polyAboveBaseLine.length) ?
              baseValue : polyAboveBaseLine[j];
        }
        polyBelowBottomLine = new int[end - start + 1];
        for (int j = 0; j < polyBelowBottomLine.length; j++) {
            polyBelowBottomLine[j] =
              (polyBelowBaseLine == null || j >= polyBelowBaseLine.length) ?
              baseValue : polyBelowBaseLine[j];
        }
    }

    /**
     Reset the lines used as the base for the polygons.
     */
    protected void resetPolyBaseLines() {
        // Once a series is drawn, its top and bottom lines become the bases for the following
        // series.
        polyAboveBaseLine = polyAboveTopLine;
        polyBelowBaseLine = polyBelowBottomLine;
    }


    /**
     Convert the partial AreaPolygon (apg) into a full polygon.
     */
    protected void finishAreaPolygon(AreaPolygon apg, int point,
      boolean inverted, ChartDataViewSeries series, Point reset) {
        Polygon poly = apg.poly;
        double[] xvals = getXVals(series);

        // count an extra bottom point unless the polygon is leading
        apg.nBottomPoints = apg.isLeading ? 0 : 1;

        // A point beyond the current end extends the polygon and marks it trailing. That end point
        // then adds no counted bottom vertex.
        if (point > apg.endPoint) {
            apg.endPoint = point;
            apg.isTrailing = true;
        }

        // The bottom edge runs from endPoint down to startPoint + 1 along the previous base line,
        // closing the polygon onto the stack below. Hole x values add no vertex.
        for (int j = apg.endPoint; j > apg.startPoint; j--) {
            double xval = xvals[j];
            if (xaxis.skipValue(xval, holeValue)) {
                continue;
            }
            int xpix = xaxis.toPixel(xval, drawFront);
            int ypix = getBaseValue(apg, j);
            if (inverted) {
                poly.addPoint(ypix, xpix);
            } else {
                poly.addPoint(xpix, ypix);
            }
            if (j != apg.endPoint || !apg.isTrailing) {
                apg.nBottomPoints++;
            }
        }

        int[] polyline = (apg.belowOrigin) ?
          polyBelowBottomLine :
          polyAboveTopLine;

        // record the polygon's top edge as the new top/bottom line
        int poly_index = (apg.isLeading) ? 0 : 1;
        // The vertex index advances only for non-hole points, so it stays aligned with the top
        // vertices added for the same points.
        for (int i = apg.startPoint; i <= apg.endPoint; i++) {
            if (xaxis.skipValue(xvals[i], holeValue)) {
                continue;
            }

            if (inverted) {
                polyline[i] = apg.poly.xpoints[poly_index];
            } else {
                polyline[i] = apg.poly.ypoints[poly_index];
            }
            poly_index++;
        }
    }

    protected double getYOrigin() {
        if (dataObject == null) {
            return Double.MAX_VALUE;
        }
        if (areaFormat == null) {
            areaFormat = (JCAreaChartFormat)
              dataObject.getChartFormat(8);
        }
        // 100-percent charts always stack from 0. A missing dataObject yields Double.MAX_VALUE.
        return (areaFormat.is100Percent()) ? 0 : super.getYOrigin();
    }

    protected boolean isConnectedAcrossOrigin() {
        return false;
    }

    /**
     Returns the base (cumulative) value for specific point in an area polygon.
     */
    protected int getBaseValue(AreaPolygon apg, int index) {
        if (apg == null) {
            return baseValue;
        }
        // Negative indices are clamped to 0, and indices past a base line's end fall back to
        // baseValue.
        index = Math.max(0, index);

        // For a polygon lying entirely on the origin, the side follows the existing base lines.
        // The comparisons are negated when inverted, and belowOrigin is kept when neither matches.
        if (apg.onlyOriginValues && apg.originalY == origin) {

            if (polyAboveBaseLine != null &&
              index < polyAboveBaseLine.length &&
              (polyAboveBaseLine[index] < baseValue ^ inverted)) {
                apg.belowOrigin = true;
            } else if (polyBelowBaseLine != null &&
              index < polyBelowBaseLine.length &&
              (polyBelowBaseLine[index] > baseValue ^ inverted)) {
                apg.belowOrigin = false;
            }
        }

        int[] basearray = apg.belowOrigin ?
          polyBelowBaseLine : polyAboveBaseLine;

        return (basearray != null &&
          index < basearray.length) ? basearray[index] : baseValue;
    }

    /**
     Returns the X values of the series for the drawn range of points.
     */
    protected double[] getXVals(ChartDataViewSeries series) {
        if (series == null) {
            return null;
        }
        // xvals[0] corresponds to point firstLast.x, and firstLast must be non-null here.
        int nPoints = firstLast.y - firstLast.x + 1;
        double[] xvals = new double[nPoints];
        for (int i = 0; i < xvals.length; i++) {
            xvals[i] = series.getX(i + firstLast.x);
        }
        return xvals;
    }

    /**
     Returns the cumulative Y values for the series.
     */
    protected double[] getCalculatedYVals(ChartDataViewSeries series) {
        // The row is chosen by the series' index within its parent view.
        return ywork[series.getParent().getSeriesIndex(series)];
    }

    /**
     Returns the cumulative Y value for a specific point on a series. 

     @param seriesIndex the series offset.
     @param pointIndex the point index.
     @param statFlag True for cumulative.
     
     @return the working y value.
     */
    public double getWorkingYValue(int seriesIndex, int pointIndex, boolean statFlag) {
        if (dataObject == null || seriesList == null || ywork == null) {
            return holeValue;
        }

        int nSeries = seriesList.size();
        if (seriesIndex < 0 || seriesIndex >= nSeries ||
          firstLast == null) {
            return holeValue;
        }

        // This converts to the row's 0-based offset. Bad series or out-of-range points return
        // holeValue.
        pointIndex -= firstLast.x;

        if (pointIndex < 0 || pointIndex >= ywork[seriesIndex].length) {
            return holeValue;
        }

        double value = ywork[seriesIndex][pointIndex];
        if (statFlag) {
            return value;
        }

        // subtract the nearest earlier visible series stacked on the same side
        for (int j = seriesIndex - 1; j >= 0; j--) {
            ChartDataViewSeries series =
              seriesList.get(j);
            if (!series.isIncluded() || !series.isVisible()) {
                continue;
            }
            double peek = ywork[j][pointIndex];

            // Only an earlier series of the same sign is subtracted, which keeps positive and
            // negative stacks apart. A working value of 10 over an earlier 4 gives 6.
            if (Math.signum(value) == Math.signum(peek)) {
                value -= peek;
                break;
            }
        }
        return value;
    }


    /**
     Draw the specified points.

     @param gc the Graphics context.
     @param start the first x point to draw.
     @param end the last x point to draw.
     */
    public void draw(Graphics gc, int start, int end) {
        super.draw(gc, start, end, true);
    }

    /**
     Creates a pick shape for searching for the chart elements
     in the Picker pick operation.

     @param pk the Picker.

     @see Picker#pick
     */
    protected PickShapeArea createPickShapeArea(Picker pk) {
        return new PickShapeStackingArea(pk, inverted);
    }

    // end editing, and retrieve the final, legal value

    int endEdit(JCDataIndex di, int x_pos, int y_pos) {
        if (di == null ||
          di.dataView != dataObject ||
          di.series == null) {
            return -1;
        }

        ChartDataViewSeries series = di.series;

        double xval = series.getX(di.point);
        if (xaxis.skipValue(xval, holeValue)) {
            return -1;
        }

        drawRubberLines();
        last = null;
        next = null;
        prev = null;

        double ycalc = series.getCalculatedY(di.point);
        if (ycalc == holeValue) {
            return -1;
        }

        // convert the point to a pixel position, then apply the dragged height

        if (areaFormat.is100Percent()) {
            double yval = ytotal[di.point - firstLast.x];
            if (yval != 0.) {
                ycalc *= 100. / yval;
            }
        }

        int point_pos = yaxis.toPixel(ycalc, drawFront);

        double ywval = getCalculatedYVals(series)[di.point - firstLast.x];
        int work_pos = yaxis.toPixel(ywval, drawFront);

        // The drag is measured from the pixel of this series' working value, relative to r. When
        // not inverted, work_pos 120 with y_pos - r.y of 100 gives newh 20, and the result is
        // point_pos - 20.
        int newh = (inverted) ?
          x_pos - r.x - work_pos :
          work_pos - (y_pos - r.y);

        return (inverted) ? point_pos + newh : point_pos - newh;
    }


    // define (save) only the shapes of the partial polygon

    private void defineAreaShape(
      DefineShape defShape, Graphics gc, JCFillStyle fstyle,
      ChartDataViewSeries series, int point1, int point2, int x1, int y1,
      int x2, int y2, int yb1, int yb2) {

        // Each segment is split at its x midpoint into two shapes, one per data point. x1 10, x2
        // 30, y1 50, y2 70 give midx 20 and midy 60.
        double deltax = x2 - x1;
        double rise;

        rise = ((double) (y2 - y1)) / deltax;
        int midx = x1 + (int) (deltax / 2.);
        int midy = y1 - (int) (rise * (x1 - midx));

        // The base line is interpolated at the same midpoint, so both halves share one dividing
        // edge.
        rise = (yb2 - yb1) / deltax;
        int midybase = yb1 - (int) (rise * (x1 - midx));

        createShape(defShape, gc, fstyle, false, series, point1,
          x1, y1, yb1, midx, midy, midybase);
        createShape(defShape, gc, fstyle, false, series, point2,
          midx, midy, midybase, x2, y2, yb2);
    }

    // this is the inverted version

    private void defineAreaShapeInverted(
      DefineShape defShape, Graphics gc, JCFillStyle fstyle,
      ChartDataViewSeries series, int point1, int point2, int x1, int y1,
      int x2, int y2, int xb1, int xb2) {

        // This is the same split done along y, with the base interpolated on x.
        double deltay = y2 - y1;
        double rise;

        rise = ((double) (x2 - x1)) / deltay;
        int midy = y1 + (int) (deltay / 2.);
        int midx = x1 - (int) (rise * (y1 - midy));

        rise = (xb2 - xb1) / deltay;
        int midxbase = xb1 - (int) (rise * (y1 - midy));

        createShape(defShape, gc, fstyle, true, series, point1,
          x1, y1, xb1, midx, midy, midxbase);
        createShape(defShape, gc, fstyle, true, series, point2,
          midx, midy, midxbase, x2, y2, xb2);
    }


    /**
     Defines the areas for fill anchor points.
     */
    protected void defineAreaShapes(DefineShape defShape,
      Graphics gc, JCFillStyle fstyle, boolean inverted,
      AreaPolygon this_apg, ChartDataViewSeries series) {

        double[] xvals = getXVals(series);

        Polygon poly = this_apg.poly;
        // i1 skips the extra leading vertex when the polygon is not leading. point1 is derived
        // from the vertex gap and equals j when i1 and i2 are adjacent.
        int off = (this_apg.isLeading) ? 0 : 1;
        int i1 = off;
        for (int j = this_apg.startPoint; j < this_apg.endPoint; j++) {
            if (xaxis.skipValue(xvals[j], holeValue)) {
                continue;
            }

            int x1 = poly.xpoints[i1];
            int y1 = poly.ypoints[i1];
            int i1_bottom = this_apg.getBottomVertex(i1);

            int i2 = j - this_apg.startPoint + off + 1;
            int x2 = poly.xpoints[i2];
            int y2 = poly.ypoints[i2];
            int i2_bottom = this_apg.getBottomVertex(i2);

            if (inverted) {
                int xb1 = poly.xpoints[i1_bottom];
                int xb2 = poly.xpoints[i2_bottom];

                defineAreaShapeInverted(defShape,
                  gc, fstyle, series, j + 1 - (i2 - i1), j + 1,
                  x1, y1, x2, y2,
                  xb1, xb2);
            } else {
                int yb1 = poly.ypoints[i1_bottom];
                int yb2 = poly.ypoints[i2_bottom];

                defineAreaShape(defShape, gc, fstyle, series, j + 1 - (i2 - i1),
                  j + 1, x1, y1, x2, y2,
                  yb1, yb2);
            }
            i1 = i2;
        }
    }
}
