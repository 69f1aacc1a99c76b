/*
 * Draws the lines and point symbols of each visible series, keeps the visible x and y limits that
 * drawing clips against, finds the data point nearest a mouse position and rubber-bands a point
 * being edited. The recalc methods read the series list, axes, inversion flag and hole value, and
 * set xlim and ylim either by widening them over a point range or by replacing them with the data
 * view's limits. draw walks each series point by point, passing consecutive value pairs to
 * plotClip, which clips the segment against those limits with Cohen and Sutherland outcodes and
 * returns up to two pixel points plus an inArray flag that draw feeds back on the next step. pick,
 * unpick and startEdit map values to pixels with the same axes and inversion flag, so recalc must
 * run before them. The edit methods share the prev, next, last and r fields and depend on being
 * called as startEdit, then showEdit any number of times, then endEdit.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * This class is used by FastPlotChart to perform the drawing of points.
 */
public class FastPlotChartDraw extends ChartDraw {

    /**
     * Upper flag used by Cohen and Sutherland's clipping algorithm
     */
    public static final int TOP_EDGE = 8;

    /**
     * Lower flag used by Cohen and Sutherland's clipping algorithm
     */
    public static final int BOTTOM_EDGE = 4;

    /**
     * Right flag used by Cohen and Sutherland's clipping algorithm
     */
    public static final int RIGHT_EDGE = 2;

    /**
     * Left flag used by Cohen and Sutherland's clipping algorithm
     */
    public static final int LEFT_EDGE = 1;

    /**
     * Stores the upper and lower limits of the visible x values.
     */
    protected MinMax xlim;

    /**
     * Stores the upper and lower limits of the visible y values.
     */
    protected MinMax ylim;


    // Constructor
    public FastPlotChartDraw() {
        // Both limits exist from construction, so draw and pick can read them before any recalc
        // sets them.
        xlim = new MinMax();
        ylim = new MinMax();
    }

    /**
     * Override of behaviour for FastPlotChart.
     */
    @Override
    public void recalc() {
        // All three arguments at -1 mean no range, so the series list is reloaded and the limits
        // are rebuilt in full.
        recalc(-1, -1, -1);
    }
    
    /**
     * Override of behaviour for FastPlotChart.
     */
   @Override
   public void recalc(int startPoint, int endPoint) {
        // A seriesIndex of -1 reloads the series list before the given range is applied.
        recalc(startPoint, endPoint, -1);
   }

   /**
     * Call to perform recalculation method, specified range and series.
     *
     * @param startPoint start point for recalc.
     * @param endPoint   end point for recalc.
     * @param seriesIndex -1 reloads the series list; with no range given,
     *                    -1 or 0 recomputes the limits in full.
     */
     public void recalc(int startPoint, int endPoint, int seriesIndex) {
         // The base recalculation runs before any series, axis or limit is read here.
         super.recalc();

         boolean rangeGiven = false;
         // A range counts only when both ends are non-negative and ordered, so (5, 3) or (-1, 4)
         // take the full-update path instead.
         if (startPoint >= 0 && endPoint >= 0 &&
             endPoint   >= startPoint) {
             rangeGiven = true;
         }

         // Any other index keeps the list from an earlier call; if there never was one, the method
         // returns at the null check below.
         if (seriesIndex == -1) {
             seriesList = dataObject.getSeries();
         }
         if (seriesList == null) {
             return;
         }

         xaxis = dataObject.getXAxis();
         yaxis = dataObject.getYAxis();
         // The inversion flag comes from the x axis' vertical flag; draw, pick, unpick and the
         // edit methods swap pixel roles when it is set.
         inverted = xaxis.i_vertical;
         holeValue = dataObject.getHoleValue();

         if (rangeGiven) {
            int firstSeries = 0;
            int lastSeries  = seriesList.size();

            // Every series is scanned whatever seriesIndex is; the range is applied to each
            // visible series that has data.
            for (int i =firstSeries; i<lastSeries; i++) {
                ChartDataViewSeries series =
                    (ChartDataViewSeries) seriesList.get(i);

                if (series.isVisible() &&
                    series.maxXIndex() != 0 && series.maxYIndex() != 0) {
                    double []xvals = series.getX();
                    double []yvals = series.getY();

                    // The indices are not checked against the array lengths, so an endPoint beyond
                    // a series' data throws here.
                    for (int j = startPoint; j<=endPoint; j++) {
                        // xlim and ylim are not reset in this branch, so each ranged call widens
                        // the limits left by earlier calls.
                        xlim.setMinMax(xvals[j], holeValue,
                            xaxis.isLogarithmic());
                        ylim.setMinMax(yvals[j], holeValue,
                            yaxis.isLogarithmic());
                    }
                }
            }

            dataObject.getDataBounds(xlim, ylim);
        }
        // else we have to update in its entirity
        else if (seriesIndex == -1 || seriesIndex == 0) {
            // With either limit missing, the method returns and the previous xlim and ylim stay in
            // use.
            if (dataObject.getXLimits() == null) return;
            if (dataObject.getYLimits() == null) return;
            // New MinMax objects replace the old ones, so widening from earlier ranged calls is
            // discarded.
            xlim = new MinMax(dataObject.getXLimits().min,
                dataObject.getXLimits().max);
            ylim = new MinMax(dataObject.getYLimits().min,
                dataObject.getYLimits().max);
            // check for data values outside of limits
            dataObject.getDataBounds(xlim, ylim);
        }
   }

    /**
     * Draws the whole chart.
     * @param gc the graphics context, such as java.awt.Graphics
     */
    @Override
    public void draw(Graphics gc) {
        // -1 for both ends makes the ranged draw use each series' own first and last point.
        draw(gc, -1, -1);
    }

    /**
     * Draws the portion of the chart that's bounded by startPoint and endPoint.
     * @param gc the graphics context, such as java.awt.Graphics
     * @param startPoint Starting index of a group of new points.
     * @param endPoint Ending index of a group of new points.
     */
    @Override
    public void draw(Graphics gc, int startPoint, int endPoint) {
        // Declared outside the try so the finally block can dispose it after an early return or an
        // exception.
        Graphics lineGC = null;
        try {
            if (seriesList == null) return;

            Rectangle clipBounds = gc.getClipBounds();
            // A zero-width or zero-height clip means nothing can show, while a null clip means
            // unclipped, and drawing goes on.
            if (clipBounds != null &&
                (clipBounds.width == 0 || clipBounds.height == 0)) {
                return;
            }

            boolean rangeGiven = false;
            if (startPoint >= 0 && endPoint >= 0 &&
                endPoint   >= startPoint) {
                rangeGiven = true;
            }

            // Line style changes go to this copy of the context, so they do not carry over to gc,
            // on which the symbols are drawn.
            lineGC = gc.create();

            DefineShape pointShapeDef = null;
            // When the context implements DefineShape, each symbol drawn below is bracketed by
            // markShape and unmarkShape with its data index.
            if (lineGC instanceof DefineShape) {
                pointShapeDef = (DefineShape) gc;
            }

            boolean xlog = xaxis.isLogarithmic();
            boolean ylog = yaxis.isLogarithmic();

            int firstSeries = 0;
            int lastSeries  = seriesList.size();

            for (int i=firstSeries;i<lastSeries;i++) {
                ChartDataViewSeries series =
                    (ChartDataViewSeries) seriesList.get(i);

                // Makes sure the first symbol of each series is drawn whatever the symbol spacing
                // is.
                boolean drawFirstSymbol = true;

                if (!series.isVisible() || series.maxXIndex() == 0 ||
                    series.maxYIndex() == 0) {
                    continue;
                }

                // With no range, startPoint and endPoint are reset per series, so each series
                // draws its own span.
                if (!rangeGiven) {
                    startPoint = series.getFirstPoint();
                    endPoint   = series.getLastPoint();
                } else {
                    // The raised start stays in startPoint for the series that follow in this
                    // loop.
                    int boundaryPoint = series.getFirstPoint();
                    // When a range is given, a start below the series' first point is raised to
                    // that point.
                    if (startPoint < boundaryPoint) {
                        startPoint = boundaryPoint;
                    }
                }
 
                // Put the data points in a form that is easy to use
                // for access
                double []xvals = series.getX();
                double []yvals = series.getY();

                // Access the points from the appropriate series.
                // Get the first point for drawing.
                double x1=0, y1=holeValue;
                // Starts as false so the first segment of each series is treated as entering the
                // visible area.
                boolean inArray=false;
                // For a range starting after index 0, the point before it becomes the segment
                // start, so new points connect to the line already drawn; otherwise y1 is the hole
                // value and the first point is plotted alone.
                if (rangeGiven && startPoint > 0) {
                    x1 = xvals[startPoint-1];
                    y1 = yvals[startPoint-1];
                }
                JCChartStyle style = series.getStyle();
                if (style == null) {
                    continue;
                }

                 JCLineStyle lstyle = style.getLineStyle();
                 boolean noLines = false;
                 // A line style that cannot set up the context turns off lines only; symbols are
                 // still drawn.
                 if (!lstyle.updateGraphics(lineGC)) {
                     noLines = true;
                 }


                Line2D.Double lineSegment = new Line2D.Double();

                JCSymbolStyle pstyle = style.getSymbolStyle();
                // Shape 0 means no symbols for this series.
                boolean noShape = (pstyle.getShape() == 0);

                // prevpt is the last pixel point emitted by plotClip; each line runs from it to
                // the next valid point, and its symbol is drawn only when it is replaced.
                PlotPoint prevpt = new PlotPoint();
                prevpt.valid = false;
                // plotClip fills slot 0, and slot 1 only when a segment enters the visible area
                // and both ends are emitted.
                PlotPoint []newpts = new PlotPoint[2];
                newpts[0] = new PlotPoint();
                newpts[1] = new PlotPoint();

                for (int j=startPoint; j<=endPoint; j++) { 
                    // Get the data point that we will try to draw.
                    double x2 = xvals[j];
                    // On a log axis a non-positive value cannot be placed, so it is turned into a
                    // hole and the line breaks there.
                    if (xlog && (x2 <= 0)) {
                        x2 = holeValue;
                    }
                    double y2 = yvals[j];
                    if (ylog && (y2 <= 0)) {
                        y2 = holeValue;
                    }
                    // Both slots are cleared first, so a slot plotClip does not fill is never
                    // taken for a point from the previous step.
                    newpts[0].valid = false;
                    newpts[1].valid = false;

                    // Clip the point and the previous point 
                    inArray = plotClip(x1, y1, x2, y2, 
                              xlim, ylim, newpts, inArray, inverted);

                    for (int k=0; k<newpts.length; k++) {
                        // Lines are drawn only for chartType 0, between two valid points, and only
                        // when the line style took effect.
                        if (!noLines && newpts[k].valid && prevpt.valid &&
                            chartType == 0) {
                                Color col = null;
                                // The color handler gets the raw data values of the segment, not
                                // the clipped ones; a null answer falls back to the line style
                                // color.
                                if (dataObject.getColorHandler() != null) {
                                    col =
                                       dataObject.getColorHandler().getColor(x1, y1, x2, y2);
                                    if (col == null) {
                                        col = lstyle.getColor();
                                    }
                                    // The color is only set when it changes, which avoids a call
                                    // per segment for runs in one color.
                                    if (!lineGC.getColor().equals(col)) {
                                        lineGC.setColor(col);
                                    }    
                                }
                                lineSegment.setLine(prevpt.px, prevpt.py, newpts[k].px,
                                    newpts[k].py);
                                ((Graphics2D)lineGC).draw(lineSegment);
                        }
                        // Slot 0 always replaces prevpt, even when invalid, which breaks the line;
                        // slot 1 replaces it only when filled.
                        if (k == 0 || newpts[k].valid) {
                            // The symbol of the point being replaced is drawn after the lines that
                            // meet it, so it sits on top of them; clipped edge points carry
                            // drawPoint false and get no symbol.
                            if (prevpt.valid &&
                                prevpt.drawPoint && !noShape) {
                                    Color col = null;
                                    if (dataObject.getColorHandler() != null) {
                                        col =
                                            dataObject.getColorHandler().getColor(x1, y1);
                                    }
                                    if (pointShapeDef != null) {
                                        // prevpt normally came from the previous data index, hence
                                        // j-1.
                                        pointShapeDef.markShape(
                                            new JCDataIndex(j-1, series));
                                    }
                                    // With spacing 3, symbols are drawn on iterations j = 3, 6, 9
                                    // and so on, besides the first symbol of the series and the
                                    // one at startPoint.
                                    if (drawFirstSymbol ||
                                        j == startPoint ||
                                        pstyle.getSpacing() == 0 ||
                                        j % pstyle.getSpacing() == 0) {
                                        
                                        drawFirstSymbol = false;
                                        
                                        // Symbols go to gc, not lineGC, at double coordinates when
                                        // usingDoublePixels is set and truncated int coordinates
                                        // otherwise.
                                        if(usingDoublePixels) {
                                            pstyle.draw(gc, prevpt.px,
                                                prevpt.py, col);
                                        }
                                        else {
                                            pstyle.draw(gc, (int) prevpt.px,
                                                (int) prevpt.py, col);
                                        }
                                    }
                                    if (pointShapeDef != null) {
                                        pointShapeDef.unmarkShape();
                                    }
                            }
                            prevpt.px = newpts[k].px;
                            prevpt.py = newpts[k].py;
                            prevpt.drawPoint = newpts[k].drawPoint;
                            prevpt.valid     = newpts[k].valid;
                        }
                    }
                    // the segment left the visible area, so the next
                    // segment must not connect to the previous point
                    if (!inArray) {
                        prevpt.valid = false;
                    }
                    // assign current point to initial point for next
                    // segment line.
                    x1 = x2;
                    y1 = y2;
                }

                // The last emitted point is never replaced inside the loop, so its pending symbol
                // is drawn here; x1 and y1 now hold the last data values for the color handler.
                if (prevpt.valid &&
                    prevpt.drawPoint && !noShape) {
                        Color col = null;
                        if (dataObject.getColorHandler() != null) {
                            col =
                                dataObject.getColorHandler().getColor(x1, y1);
                        }
                        if (pointShapeDef != null) {
                            // The final symbol is tagged with endPoint, the last index of the
                            // loop.
                            pointShapeDef.markShape(
                               new JCDataIndex(endPoint, series));
                        }
                        if(usingDoublePixels) {
                            pstyle.draw(gc, prevpt.px, prevpt.py, col);
                        }
                        else {
                            pstyle.draw(gc, (int) prevpt.px, (int) prevpt.py, col);
                        }
                        if (pointShapeDef != null) {
                            pointShapeDef.unmarkShape();
                        }
                }
            }
        } catch (Exception e) {
            // Any exception stops drawing the remaining series; the trace is printed and nothing
            // is rethrown.
            e.printStackTrace(System.out);
        } finally {
            if (lineGC != null) {
                lineGC.dispose();
            }
        }
    }

    /**
     * Tries to pick a point of the chart which is close to position
     * (x,y). Based on axis focus.
     *
     * @param pt      point to find data point near.
     * @param focus   axis focus: 1=x axis, 2=Y axis, otherwise both axes
     * @return data index for point near given x,y position
     */
    @Override
    public JCDataIndex pick(Point pt, int focus) {
        Rectangle r = chartArea.getDrawingArea();
        // toPixel returns positions relative to the drawing area, so the mouse position is shifted
        // by the area origin to match.
        int px = pt.x - r.x;
        int py = pt.y - r.y;

        int series = -1, point = -1;
        JCDataIndex di = null;

        // The first candidate always wins, and the strict comparison below keeps the earlier
        // series and point on a tie.
        double length = Double.MAX_VALUE;

        if (seriesList == null) return di;

        boolean xlog = xaxis.isLogarithmic();
        boolean ylog = yaxis.isLogarithmic();

        int firstSeries = 0;
        int lastSeries  = seriesList.size();

        double thispx = 0.0;
        double thispy = 0.0;
        try {

            for (int i=firstSeries;i<lastSeries;i++) {
                ChartDataViewSeries thisSeries = (ChartDataViewSeries)
                    seriesList.get(i);
                if (thisSeries == null) continue;
                if (!thisSeries.isVisible()) continue;

                int startPoint = thisSeries.getFirstPoint();
                int endPoint   = thisSeries.getLastPoint();
                // A first or last point of Integer.MAX_VALUE means the series has nothing to pick
                // from.
                if (startPoint == Integer.MAX_VALUE || 
                    endPoint == Integer.MAX_VALUE) {
                    continue;
                }

                double []xvals = thisSeries.getX();
                double []yvals = thisSeries.getY();

                for (int j=startPoint; j<=endPoint; j++) {
                    thispx = xvals[j];
                    thispy = yvals[j];

                    // Holes, points outside the current limits and non-positive values on log axes
                    // are never candidates, so only visible points can be picked.
                    if (thispx == holeValue || thispy == holeValue) {
                        continue;
                    }
                    if (thispx > xlim.max) {
                        continue;
                    }
                    else if (thispx < xlim.min) {
                        continue;
                    }
                    if (thispy > ylim.max) {
                        continue;
                    }
                    else if (thispy < ylim.min) {
                        continue;
                    }

                    if (xlog && (thispx <= 0)) {
                        continue;
                    }
                    if (ylog && (thispy <= 0)) {
                        continue;
                    }

                    double len = Double.MAX_VALUE;

                    // With focus 1 and no inversion, a point at x pixel 40 and a mouse at px 43
                    // give len 3; in the default case, pixel (10, 20) against mouse (13, 24) gives
                    // len 5.
                    switch (focus) {
                        case 1:
                            int pix_x = xaxis.toPixel(thispx, drawFront);
                            // When inverted, the x axis runs vertically, so its pixel is compared
                            // with the mouse's py.
                            len = inverted ? Math.abs(pix_x-py) : Math.abs(pix_x-px);
                            break;
                        case 2:
                            int pix_y = yaxis.toPixel(thispy, drawFront);
                            len = inverted ? Math.abs(pix_y-px) : Math.abs(pix_y-py);
                            break;
                        default:
                            int pix_xi = xaxis.toPixel(thispx, drawFront);
                            int pix_yi = yaxis.toPixel(thispy, drawFront);

                            len = inverted ? 
                                Math.sqrt((pix_yi-px)*(pix_yi-px)
                                    + (pix_xi-py)*(pix_xi-py)) : 
                                Math.sqrt((pix_xi-px)*(pix_xi-px)
                                    + (pix_yi-py)*(pix_yi-py));
                            break;
                    }

                    if (len < length) {
                        series = i;
                        point = j;

                        length = len;
                    }
                }

            }

            if (series >= 0 && point >= 0) {
                di = new JCDataIndex(point,
                    (ChartDataViewSeries) seriesList.get(series), series);
                // The distance is truncated to an int, so 4.9 pixels is stored as 4.
                di.distance = (int)length;
            }
            return di;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            // On any exception the pick reports no point.
            return null;
        }
    }

    /**
     * Returns the graphics coordinates of a data point.
     *
     * @param pt Data point index to unpick.
     * @param seriesIndex Series where point belongs.
     * @return java.awt.Graphics.Point of data point.
     */
    @Override
    public Point unpick(int pt, int seriesIndex) {
        // Neither index is checked here; the pixel result is relative to the drawing area, with no
        // offset added.
        ChartDataViewSeries series =
          (ChartDataViewSeries) seriesList.get(seriesIndex);
        double yvalue = series.getY(pt);
        double xvalue = series.getX(pt);
        int point_x = -1, point_y = -1;

        // A hole in either value has no position, so null is returned.
        if (yvalue != holeValue && xvalue!= holeValue) {
            if (inverted) {
                point_x = yaxis.toPixel(yvalue, drawFront);
                point_y = xaxis.toPixel(xvalue, drawFront);
            } else {
                point_x = xaxis.toPixel(xvalue, drawFront);
                point_y = yaxis.toPixel(yvalue, drawFront);
            }
            return new Point(point_x, point_y);
        } else
            return null;
    }

      /**
       * Rubber-band anchors in component coordinates: prev and next are the neighbouring points
       * set by startEdit, and last is the dragged point, built by the first showEdit and moved by
       * later ones.
       */
      Point             prev = null,
                        next = null,
                        last = null;
    /**
     * The drawing area captured by startEdit and used by showEdit and endEdit to convert between
     * component and drawing-area coordinates.
     */
    Rectangle r = null;

    /**
     * Does the basic work for rubber banding the specifed data point.
     * @param di the data index for the point to move.
     */
   @Override
   void startEdit(JCDataIndex di) {
        // Only an index for this data view with a series starts an edit; otherwise the anchors
        // from any earlier edit are left as they were.
        if (di != null && di.dataView == dataObject && di.series != null) {
            r = chartArea.getDrawingArea();

            // Clearing last makes the next showEdit build the dragged point afresh.
            last = null;
            next = null;
            prev = null;

            int j = di.point;
            // The lower bound is index 0, while the upper bound below is the series' last point.
            if ((j-1) >= 0) {
                double tmppx = di.series.getX(j-1),
                       tmppy = di.series.getY(j-1);

                // A neighbour gets an anchor only if neither value is Double.MAX_VALUE or the hole
                // value and locateXY returns 0 against the current limits; otherwise that side has
                // no rubber line.
                if (tmppx != Double.MAX_VALUE &&
                    tmppy != Double.MAX_VALUE &&
                    tmppx != dataObject.getHoleValue() &&
                    tmppy != dataObject.getHoleValue() &&
                    JCChartUtil.locateXY(tmppx, tmppy, xlim.min, xlim.max,
                        ylim.min, ylim.max) == 0)
                    prev = inverted ?
                        new Point(yaxis.toPixel(tmppy) + r.x,
                                  xaxis.toPixel(tmppx) + r.y) :
                        new Point(xaxis.toPixel(tmppx) + r.x,
                                  yaxis.toPixel(tmppy) + r.y);
            }
            // The drawing area origin is added so the anchors share coordinates with the mouse
            // positions passed to showEdit.
            if ((j+1) <= di.series.getLastPoint()) {
                double tmppx = di.series.getX(j+1),
                       tmppy = di.series.getY(j+1);

                if (tmppx != Double.MAX_VALUE &&
                    tmppy != Double.MAX_VALUE &&
                    tmppx != dataObject.getHoleValue() &&
                    tmppy != dataObject.getHoleValue() &&
                    JCChartUtil.locateXY(tmppx, tmppy, xlim.min, xlim.max,
                                         ylim.min, ylim.max) == 0)
                    next = inverted ?
                           new Point(yaxis.toPixel(tmppy) + r.x,
                                     xaxis.toPixel(tmppx) + r.y) :
                           new Point(xaxis.toPixel(tmppx) + r.x,
                                     yaxis.toPixel(tmppy) + r.y);
            }
        }
    }


    // @see com.klg.jclass.chart.FastPlotChartDraw#startEdit(JCDataIndex)
   @Override
   void showEdit(JCDataIndex di, int x, int y) {
        if (di != null && di.dataView == dataObject) {
            JCAxis xAxis = di.dataView.getXAxis();
            // This local flag, read from the index's own data view, shadows the field for the rest
            // of the method.
            boolean inverted = xAxis.i_vertical;

            // Erase the old lines
            chartArea.drawRubberLine(prev, last);
            // The same lines are drawn again at their old positions to erase them before last
            // moves.
            chartArea.drawRubberLine(last, next);

            // The dragged point keeps the data's x pixel and follows the mouse only along the
            // value axis: with r.x 10, an x pixel of 50 and the mouse at (200, 80), last becomes
            // (60, 80).
            if (last == null) {
                int xPixel = xAxis.toPixel(di.series.getX(di.point), drawFront);
                if (inverted) last = new Point(x, xPixel + r.y);
                else last = new Point(xPixel + r.x, y);
            } else {
                // Later calls change only the value coordinate, so a mouse at (210, 95) moves last
                // to (60, 95).
                if (inverted) last.x = x;
                else last.y = y;
            }

            // Draw the new lines
            chartArea.drawRubberLine(prev, last);
            chartArea.drawRubberLine(last, next);
        }
    }


    // @see com.klg.jclass.chart.FastPlotChartDraw#startEdit(JCDataIndex)
   @Override
   int endEdit(JCDataIndex di, int x, int y) {
        if (di != null && di.dataView == dataObject) {
            // Erase the old lines
            chartArea.drawRubberLine(prev, last);
            // Only erasing happens here; no new lines are drawn once the edit ends.
            chartArea.drawRubberLine(last, next);

            // Returns the mouse position along the value axis relative to the drawing area, so y
            // 130 with r.y 30 gives 100; -1 means the index belongs to another view.
            return di.dataView.getXAxis().i_vertical ? x - r.x : y - r.y;
        }
        return -1;
    }

    // Do the clipping between data points with clipping
    boolean plotClip(double x1, double y1, double x2, double y2,
        MinMax xlim,
        MinMax ylim,
        PlotPoint[] arr, 
        boolean inArray, boolean inverted) {


        // Receives the previous and current data values and returns whether the line is still
        // inside the limits; arr gets the pixel points to connect, and draw passes the result back
        // as inArray on the next step.
        double xMin = xlim.min;
        double xMax = xlim.max;
        double yMin = ylim.min;
        double yMax = ylim.max;

        // draw1 and draw2 become false when a point is moved onto a clip edge, so that edge point
        // gets no symbol.
        boolean draw1=true, draw2=true;
        int oc1=0, oc2=0;
        int c1, c2;
        // Set when either value is the hole value, which turns clipping off and leaves a nonzero
        // code on that point.
        boolean holes = false;
        boolean doClipping = true;

        //
        // Calculate out-codes for x1, y1 and x2, y2.
        //
        if (!inArray) {
            if (y1 != holeValue && x1 != holeValue) {
                int   ux, dx, uy, ly;

                // Outcode bits follow the edge constants: x1 past xMax and y1 below yMin give 2 |
                // 4 = 6.
                ux = ((x1 > xMax) ? 1 : 0) << 1;
                dx = ((x1 < xMin) ? 1 : 0) << 0;
                uy = ((y1 > yMax) ? 1 : 0) << 3;
                ly = ((y1 < yMin) ? 1 : 0) << 2;

                oc1 = ux | dx | uy | ly;
            } else {
                // A hole gets a nonzero code so it is never taken as inside, and clipping is
                // skipped for this segment.
                oc1 = 1;
                doClipping = false;
                holes = true;
            }
        } else {
            int   ux, dx, uy, ly;

            ux = ((x1 > xMax) ? 1 : 0) << 1;
            dx = ((x1 < xMin) ? 1 : 0) << 0;
            uy = ((y1 > yMax) ? 1 : 0) << 3;
            ly = ((y1 < yMin) ? 1 : 0) << 2;

            oc1 = ux | dx | uy | ly;
        }

        if (y2 != holeValue && x2 != holeValue) {
            int   ux, dx, uy, ly;

            int tmpux = (x2 > xMax) ? 1 : 0;
            ux = tmpux << 1;
            dx = ((x2 < xMin) ? 1 : 0) << 0;
            uy = ((y2 > yMax) ? 1 : 0) << 3;
            ly = ((y2 < yMin) ? 1 : 0) << 2;

            oc2 = ux | dx | uy | ly;
        } else {
            oc2 = 1;
            holes = true;
            doClipping = false;
        }


        c1 = oc1;
        c2 = oc2;
        
        // keep track of the loop iteration.  clipping should take
        // no more than 4 iterations; the limit guards against
        // floating point roundoff keeping the loop going
        int count = 0;

        // Each pass moves one outside endpoint onto an edge until both codes are 0 or the segment
        // is rejected.
        while (doClipping && (( c1 | c2 ) != 0)) {
            // A bit set in both codes means both points lie past the same edge, so no part of the
            // segment can be visible.
            if (( c1 & c2 ) != 0)
                // TRIVIALLY OUT(for rectangle case)
                break;

            double  x=0, y=0;
            int ubound, lbound;
            // The start point is clipped first; the end point only once the start is inside.
            int c = (c1 != 0) ? c1 : c2;

            if ((c & LEFT_EDGE) != 0) {
                // PT BEYOND LEFT PLANE
                x = xMin;
                // Safe from division by zero, since the test above ruled out both points being
                // past the same edge; x1 = -5, y1 = 0, x2 = 5, y2 = 10 with xMin 0 give y = 0 + 10
                // * 5 / 10 = 5.
                y = y1 + (y2 - y1) * (xMin - x1) / (x2 - x1);
                ubound = ((y > yMax) ? 1 : 0) << 3;
                lbound = ((y < yMin) ? 1 : 0) << 2;
                // After moving onto a vertical edge only the top and bottom bits need checking;
                // the horizontal edges below check only left and right.
                c = ubound | lbound;
            } else if ((c & RIGHT_EDGE) != 0) {
                // PT BEYOND RIGHT PLANE
                y = y1 + (y2 - y1) * (xMax - x1) / (x2 - x1);
                x = xMax;
                ubound = ((y > yMax) ? 1 : 0) << 3;
                lbound = ((y < yMin) ? 1 : 0) << 2;
                c = ubound | lbound;
            } else if ((c & BOTTOM_EDGE) != 0) {
                // PT BELOW BOTTOM EDGE
                x = x1 + (x2 - x1) * (yMin - y1) / (y2 - y1);
                y = yMin;
                ubound = ((x > xMax) ? 1 : 0) << 1;
                lbound = ((x < xMin) ? 1 : 0) << 0;
                c = ubound | lbound;
            } else {
                // PT ABOVE TOP EDGE
                x = x1 + (x2 - x1) * (yMax - y1) / (y2 - y1);
                y = yMax;
                ubound = ((x > xMax) ? 1 : 0) << 1;
                lbound = ((x < xMin) ? 1 : 0) << 0;
                c = ubound | lbound;
            }

  	    if (c1 != 0) {
  	        // move the first point onto the clip edge
  	        c1 = c;
  	        // The first point is replaced by its clipped position, so the pixel points below use
  	        // the clipped values.
  	        x1 = x;
  	        y1 = y;
  	        draw1 = false;

                // stop clipping this point after too many passes
                if (count > 4)
                    c1 = 0;
                // count restarts at 0 once this point's code is cleared, so the next point gets
                // its own pass limit.
                count = (c1 == 0) ? 0 : count + 1;
            } else {
         	c2 = c;
                x2 = x;
                y2 = y;
                draw2 = false;

                // stop clipping this point after too many passes
                if (count > 4)
                    c2 = 0;
                count = (c2 == 0) ? 0 : count + 1;
            }
        }

        // True only when not continuing, one end is a hole and the other end was inside from the
        // start, so a lone point is emitted.
        boolean plotOnlyOnePoint = !inArray && holes && (oc1 == 0 || oc2 == 0);

        // Was trivially out/in and we weren't in last time

        if ((c1 | c2) != 0 && !plotOnlyOnePoint) {

            // A segment still outside after clipping, or broken by a hole without a lone inside
            // point, emits nothing and ends the continuation.
            inArray = false;

        } else {
   	    if (inArray) {
       	        // While continuing, the start is never a hole, since it was last call's inside
       	        // endpoint, so a hole here is the new point and breaks the line.
       	        if (holes) {
                    inArray = false;
                } else {
                    // The start was emitted by the previous call, so only the end goes into slot
                    // 0, clipped onto an edge if it lies outside.
                    addClippedPoint(arr, 0, x2, y2, xaxis, yaxis, inverted, draw2);
                    // Continuation holds only if the end was inside before clipping; a clipped end
                    // makes draw invalidate prevpt.
                    inArray = (oc2 == 0);
                }
            } else {
                // When the lone inside point is the second one, it is copied into the first
                // position: a hole at x1 and x2 inside put x2 in slot 0 and return true.
                if (plotOnlyOnePoint && oc2 == 0) {
                    x1 = x2;
                    y1 = y2;
                    draw1 = draw2;
                }
                // Entering the area emits both ends, start in slot 0 and end in slot 1, with
                // either one possibly clipped onto an edge.
                addClippedPoint(arr, 0, x1, y1, xaxis, yaxis, inverted, draw1);
                if (!plotOnlyOnePoint) {
                    addClippedPoint(arr, 1, x2, y2, xaxis, yaxis, inverted, draw2);
                }
                inArray = (oc2 == 0);
            }
        }

	// The result reflects only the original end point's code, not the clipped one.
	return inArray;
    }

}
