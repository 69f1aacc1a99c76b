/*
 * Computes the data bounds of a plot view, draws each series as clipped line segments and point
 * symbols, finds the data point under a mouse position, and supports dragging a point's value with
 * rubber-band lines. Drawing and picking share one walk over the data, processPlotData, which is
 * driven by a ProcessShape: RenderShape paints to Graphics, while PickShape feeds a Picker. Each
 * pair of consecutive points is clipped to the axis limits by plotClip, an edge-code clipper built
 * on the four edge constants, and the inArray flag carries between calls whether the previous
 * point lay inside. recalc must run before draw or pick, because it sets seriesList, the axes,
 * inverted and holeValue that the rest reads. Editing runs startEdit, then showEdit for each mouse
 * move, then endEdit, and these share prev, next, last and r.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Draws plot data as lines and point symbols, and supports picking and
 * editing of the plotted points.
 */
public class FastPlotChartDraw extends ChartDraw
{

    /**
     * Bit flags of an outcode, combined with |, where zero means inside the limits; a code of 9
     * (TOP_EDGE|LEFT_EDGE) is clipped against xMin first, because plotClip tests LEFT_EDGE before
     * TOP_EDGE.
     */
    public static final int TOP_EDGE = 8;
    public static final int BOTTOM_EDGE = 4;
    public static final int RIGHT_EDGE = 2;
    public static final int LEFT_EDGE = 1;

    /**
     * Data limits that recalc builds and passes to dataObject.getDataBounds; a range recalc widens
     * them in place instead of replacing them.
     */
    protected MinMax xlim;
    protected MinMax ylim;

    public FastPlotChartDraw()
    {
        xlim = new MinMax();
        ylim = new MinMax();
    }

    // recalculates bounds of x and y values
    @Override
    public void recalc()
    {
        // All -1 arguments mean no point range and a reload of the series list from dataObject.
        this.recalc(-1, -1, -1);
    }

    @Override
    public void recalc(int startPoint, int endPoint)
    {
        recalc(startPoint, endPoint, -1);
    }

    /**
     * Gathers the data bounds in one of two ways. With a valid range, for example (3, 7), points 3
     * to 7 of every visible series are folded into the current xlim and ylim. Without a range, the
     * limits are replaced by the view's own X and Y limits, but only when seriesIndex is -1 or 0;
     * any other index does the setup and changes no limits.
     */
    public void recalc(int startPoint, int endPoint, int seriesIndex)
    {
        // The shared setup in the superclass runs before anything here reads the view.
        super.recalc();
        boolean useRange = false;
        if (startPoint >= 0 && endPoint >= 0 && endPoint >= startPoint)
        {
            useRange = true;
        }
        // Only -1 reloads the list; any other index keeps the cached seriesList.
        if (seriesIndex == -1)
        {
            seriesList = dataObject.getSeries();
        }
        if (seriesList == null)
        {
            return;
        }
        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
        if (xaxis == null || yaxis == null)
        {
            return;
        }

        // inverted is read from the x axis; it swaps the pixel roles of the axes in plotClip,
        // unpick and the edit methods.
        inverted = xaxis.i_vertical;
        holeValue = dataObject.getHoleValue();

        if (useRange)
        {
            int firstSeries = 0;
            int lastSeries = seriesList.size();
            for (int i = firstSeries; i < lastSeries; i++)
            {
                ChartDataViewSeries series = 
                    seriesList.get(i);
                // Hidden series and series with no X or Y values add nothing to the bounds.
                if (!series.isVisible() || series.maxXIndex() == 0 ||
                    series.maxYIndex() == 0)
                {
                    continue;
                }
                double[] x = series.getX();
                double[] y = series.getY();
                // The range is inclusive at both ends, so endPoint must be a valid index into
                // every visible series' arrays.
                for (int j = startPoint; j <= endPoint; j++)
                {
                    xlim.setMinMax(x[j], holeValue, xaxis.isLogarithmic());
                    ylim.setMinMax(y[j], holeValue, yaxis.isLogarithmic());
                }
            }
            // recalc common to ChartDataView class
            dataObject.getDataBounds(xlim, ylim);
        }
        else if (seriesIndex == -1 || seriesIndex == 0)
        {
            // If either limit is missing, the method returns and xlim and ylim keep their earlier
            // values.
            if (dataObject.getXLimits() == null)
            {
                return;
            }
            if (dataObject.getYLimits() == null)
            {
                return;
            }
            // New MinMax objects are made here, so later range recalcs widen these values rather
            // than the view's own limit objects.
            xlim = new MinMax(dataObject.getXLimits().min,
                              dataObject.getXLimits().max);
            ylim = new MinMax(dataObject.getYLimits().min,
                              dataObject.getYLimits().max);
            // recalc common to ChartDataView class
            dataObject.getDataBounds(xlim, ylim);
        }
    }

    @Override
    public void draw(Graphics gc)
    {
        // -1, -1 draws every series from its first point to its last.
        draw(gc, -1, -1);
    }

    // draws lines and point symbols
    @Override
    public void draw(Graphics gc, int startPoint, int endPoint)
    {
        if (seriesList == null)
        {
            return;
        }

        // nothing is drawn into a clip area of width 0 or height 0
        DefineShape pointDefineShape = null;
        Graphics lineGC = null;
        if (gc != null)
        {
            Rectangle clipBounds = gc.getClipBounds();
            // A null clip means no clipping, so drawing goes ahead; only a clip of zero width or
            // zero height stops it.
            if (clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0))
            {
                return;
            }
            // Lines get their own context, so line style changes made while drawing lines do not
            // carry over to the symbols drawn through gc.
            lineGC = gc.create(); // separate context for lines

            if (lineGC instanceof DefineShape)
            {
                pointDefineShape = (DefineShape)gc;
            }
        }

        // The same walk with a PickShape is what pickInternal uses, so drawing and picking see the
        // same clipped geometry.
        ProcessShape processShape = new RenderShape(gc, lineGC,
                                                    this.usingDoublePixels);
        try
        {
            processPlotData(processShape, pointDefineShape /* defineShape for mark */,
                            startPoint, endPoint);
        }
        finally
        {
            // The line context is disposed even if processing throws.
            if (lineGC != null)
            {
                lineGC.dispose();
            }
        }
    }


    /**
     * For each visible series, walks the points in order, clips each segment from the previous
     * point to the current one against the axis limits, sends lines between clipped points and
     * symbols at points to processShape, and keeps hole and style state as it goes. When picking,
     * line and symbol visibility are ignored, so points drawn with no line or symbol can still be
     * found.
     */
    protected void processPlotData(ProcessShape processShape,
                                   DefineShape pointDefineShape,
                                   int startPoint,
                                   int endPoint)
    {
        if (processShape == null)
        {
            return;
        }
        if (seriesList == null || xaxis == null || yaxis == null)
        {
            return;
        }
        // shape type 1 means picking
        boolean picking = ( processShape.getShapeType() == 1);
        // A range is used only when both ends are non-negative and in order; otherwise each series
        // is walked over its own first to last point.
        boolean useRange = false;
        if (startPoint >= 0 && endPoint >= 0 && endPoint >= startPoint)
        {
            useRange = true;
        }

        // The clip window is the current axis range, not the data bounds, so points scrolled or
        // zoomed out of view are clipped away.
        MinMax xAxisLimits = new MinMax(xaxis.getMin(), xaxis.getMax());
        MinMax yAxisLimits = new MinMax(yaxis.getMin(), yaxis.getMax());

        boolean xlog = xaxis.isLogarithmic();
        boolean ylog = yaxis.isLogarithmic();

        // The requested range is saved, because startPoint and endPoint are reassigned for each
        // series.
        int rangeStart = startPoint;
        int rangeEnd = endPoint;
        int firstSeries = 0;
        int lastSeries = seriesList.size();
        for (int i = firstSeries; i < lastSeries; i++)
        {
            int prevPointIndex; // index of the previous plotted point
            ChartDataViewSeries series = seriesList.get(
                i);
            if (!series.isVisible() || series.maxXIndex() == 0 ||
                series.maxYIndex() == 0)
            {
                continue;
            }
            if (!useRange)
            {
                startPoint = series.getFirstPoint();
                endPoint = series.getLastPoint();
            }
            else
            {
                // The requested range is kept within this series' first and last points.
                startPoint = Math.max(rangeStart, series.getFirstPoint());
                endPoint = Math.min(rangeEnd, series.getLastPoint());
                if (startPoint > endPoint)
                {
                    continue;
                }
            }

            double[] x = series.getX();
            double[] y = series.getY();
            // y1 starts as the hole value, so on the first point plotClip sees a hole as the
            // previous point and, if the first point is inside, emits only that point with no line
            // into it.
            double x1 = 0.0, y1 = holeValue;
            boolean inArray = false;
            // With a range that starts past point 0, the real previous point seeds the clip, so
            // the segment leading into the range is still drawn.
            if (useRange && startPoint > 0)
            {
                x1 = x[startPoint - 1];
                y1 = y[startPoint - 1];
            }
            JCChartStyle style = series.getStyle();
            if (style == null)
            {
                continue;
            }

            JCLineStyle lineStyle = style.getLineStyle();

            processShape.setLineStyle(lineStyle);
            boolean useHoleStyle = false;
            JCSymbolStyle symbolStyle = style.getSymbolStyle();
            // While this stays true, holes are not skipped but passed to plotClip, which breaks
            // the line at them; a hole style with a visible line turns it off, but only when no
            // range is in use.
            boolean noHoleStyleLines = !picking;
            JCLineStyle holeLineStyle = null;
            JCChartStyle holeStyle = series.getHoleStyle();
            if (holeStyle != null && !useRange)
            {
                holeLineStyle = holeStyle.getLineStyle();
                if (holeLineStyle != null &&
                    holeLineStyle.getPattern() != 0 &&
                    holeLineStyle.getWidth() > 0)
                {
                    noHoleStyleLines = false;
                }
            }

            // A pattern of 0 or a width of 0 or less hides lines when drawing; picking ignores
            // this.
            boolean noLines = false;
            if (!picking &&
                (lineStyle.getPattern() == 0 ||
                 lineStyle.getWidth() <= 0))
            {
                noLines = true;
            }
            boolean noShape = false;
            if (!picking && symbolStyle.getShape() == 0)
            {
                noShape = true;
            }

            // prevpt holds the last accepted clipped point, and newpts receives the up to two
            // clipped endpoints that plotClip emits for each segment.
            PlotPoint prevpt = new PlotPoint();
            prevpt.valid = false;
            PlotPoint[] newpts = new PlotPoint[2];
            newpts[0] = new PlotPoint();
            newpts[1] = new PlotPoint();
            boolean encounteredHole = false; // when a hole is encountered set
                                          // this to true to break any line

            boolean processedLine = false; // only used when picking
            prevPointIndex = -1;
            double prevPointX = 0.0;
            double prevPointY = holeValue;
            Line2D.Double lineSegment = new Line2D.Double();
            boolean drawLine;
            for (int j = startPoint; j <= endPoint; j++)
            {
                double x2 = x[j];
                // On a logarithmic axis, values of zero or less cannot be placed, so they are
                // treated as holes.
                if (xlog && x2 <= 0.0)
                {
                    x2 = holeValue;
                }
                double y2 = y[j];
                if (ylog && y2 <= 0.0)
                {
                    y2 = holeValue;
                }
                // When hole-style lines are on, a hole before the last point is skipped and
                // flagged, so the next line is drawn across the gap in the hole style; x1 and y1
                // stay on the point before the hole.
                if ( (x2 == holeValue || y2 == holeValue) &&
                    !noHoleStyleLines && j < endPoint)
                {
                    encounteredHole = true;
                    continue;
                }
                // Excluded x values are skipped without updating x1 and y1, so the next segment
                // starts from the last point that was kept.
                if (xaxis.isValueExcluded(x2))
                {
                    continue;
                }

                newpts[0].valid = false;
                newpts[1].valid = false;

                // plotClip returns whether the current point is inside, and that result is fed
                // back on the next call.
                inArray = plotClip(x1, y1, x2, y2, xAxisLimits, yAxisLimits,
                                   newpts, inArray, inverted);

                for (int k = 0; k < newpts.length; k++)
                {
                    // A line that bridges a hole follows the hole style's visibility; any other
                    // line follows the series line style.
                    drawLine = encounteredHole ? !noHoleStyleLines : !noLines;
                    // When picking, the last point still enters this block if no line has been
                    // processed yet.
                    if (drawLine &&
                        (newpts[k].valid ||
                         (picking && !processedLine && j == endPoint)))
                    {
                        // The line style is switched only on a change between normal and hole
                        // lines, not for every segment.
                        if (encounteredHole)
                        {
                            if (!useHoleStyle)
                            {
                                processShape.setLineStyle(holeLineStyle);
                                useHoleStyle = true;
                            }
                        }
                        else
                        {
                            if (useHoleStyle)
                            {
                                processShape.setLineStyle(lineStyle);
                                useHoleStyle = false;
                            }
                        }
                        // Lines connect points only for chart type PLOT; other types get symbols
                        // alone.
                        if (prevpt.valid && this.chartType == JCChart.PLOT)
                        {
                            processLine(processShape, i,
                                        prevPointIndex, j, series,
                                        prevpt, newpts[k], lineSegment,
                                        getLineColor(prevPointX, prevPointY,
                                                     x2, y2, lineStyle));
                            processedLine = true;
                        }

                    }

                    // newpts[0] always replaces prevpt, even when invalid, which cuts the line;
                    // newpts[1] replaces it only when valid. The previous point's symbol is drawn
                    // just before prevpt is replaced, which is after the line leaving that point,
                    // so symbols paint over their lines.
                    if (k == 0 || newpts[k].valid)
                    {
                        // draw symbol of the previous point
                        if (prevpt.valid && prevpt.drawPoint && !noShape)
                        {
                            processSymbol(processShape,
                                          pointDefineShape,
                                          i,
                                          prevPointIndex,
                                          series,
                                          symbolStyle,
                                          getSymbolColor(prevPointX, prevPointY),
                                          prevpt);
                        }
                        prevpt.px = newpts[k].px;
                        prevpt.py = newpts[k].py;
                        prevpt.drawPoint = newpts[k].drawPoint;
                        prevpt.valid = newpts[k].valid;
                        prevPointIndex = j;
                        prevPointX = x2;
                        prevPointY = y2;
                    }
                }
                // The hole flag applies only to the first line after the gap.
                encounteredHole = false;
                // An outside point cannot start the next line; plotClip will clip the next segment
                // from it instead.
                if (!inArray)
                {
                    prevpt.valid = false;
                }
                x1 = x2;
                y1 = y2;
            }
            // draw final point symbol
            if (prevpt.valid && prevpt.drawPoint && !noShape)
            {
                // The loop draws only the previous point's symbol, so the last accepted point's
                // symbol is drawn here; x1 and y1 hold the last point that was processed and give
                // its colour.
                processSymbol(processShape, pointDefineShape, i, prevPointIndex, series,
                              symbolStyle, getSymbolColor(x1, y1), prevpt);
            }
        }
    }

    /**
     * Tags the line with its two point indexes before drawing, so a PickShape can link the segment
     * to the data.
     */
    protected void processLine(ProcessShape processShape,
                               int seriesIndex,
                               int point1Index, int point2Index,
                               ChartDataViewSeries series,
                               PlotPoint point1, PlotPoint point2,
                               Line2D.Double lineSegment,
                               Color lineColor)
    {
        if (xaxis.hasTimeExclusions())
        {
            // With time exclusions, a pixel coordinate equal to the maximum value marks a point
            // that could not be placed, and no line is drawn to or from it.
            if (invalidPixelCoord(xaxis, point1.px) ||
                invalidPixelCoord(xaxis, point2.px))
            {
                return;
            }
        }
        lineSegment.setLine(point1.px, point1.py,
                            point2.px, point2.py);
        processShape.tagDataLine(point1Index, point2Index, series, seriesIndex);
        processShape.drawLine(lineSegment, lineColor);
    }

    /**
     * The marker value depends on whether the axis is in double-pixel mode: Double.MAX_VALUE in
     * that mode, Integer.MAX_VALUE otherwise.
     */
    protected boolean invalidPixelCoord(JCAxis axis, double coord)
    {
        if (axis.usingDoublePixels)
        {
            return coord == Double.MAX_VALUE;
        }
        return coord == Integer.MAX_VALUE;
    }

    /**
     * When pointDefineShape is given, the symbol is drawn between markShape and unmarkShape with a
     * JCDataIndex, and the same index is used to tag it; otherwise it is tagged by point, series
     * and series index.
     */
    protected void processSymbol(ProcessShape processShape,
                                 DefineShape pointDefineShape, int seriesIndex,
                                 int pointIndex, ChartDataViewSeries series,
                                 JCSymbolStyle symbolStyle, Color symbolColor,
                                 PlotPoint plotPoint)
    {
        JCDataIndex di = null;
        if (pointDefineShape != null)
        {
            di = new JCDataIndex(pointIndex, series, seriesIndex);
            pointDefineShape.markShape(di);
        }
        if (di != null)
        {
            processShape.tagData(di);
        }
        else
        {
            processShape.tagData(pointIndex, series, seriesIndex);
        }
        processShape.setSymbolStyle(symbolStyle);
        processShape.drawSymbol(plotPoint.px, plotPoint.py, symbolColor);

        if (pointDefineShape != null)
        {
            pointDefineShape.unmarkShape();
        }
    }

    /**
     * Converts the mouse point to drawing-area coordinates, runs the full data walk with a
     * PickShape, and builds a JCDataIndex from whatever series and point the Picker recorded, or
     * returns null if either is negative. For example, a click at (150, 80) with the drawing area
     * at (50, 20) is picked at (100, 60).
     */
    protected JCDataIndex pickInternal(java.awt.Point pt, int focus,
                                       boolean pickSeries)
    {
        if (seriesList == null)
        {
            return null;
        }
        Rectangle r = chartArea.getDrawingArea();
        int px = pt.x - r.x;
        int py = pt.y - r.y;
        Picker picker = new Picker(px, py, focus);

        ProcessShape processShape = new PickShape(picker, pickSeries, inverted);

        processPlotData(processShape, null, -1, -1);

        JCDataIndex di = null;
        if (picker.series >= 0 && picker.point >= 0)
        {
            ChartDataViewSeries s = seriesList.get(
                picker.series);
            di = new JCDataIndex(picker.point, s, picker.series);
            di.distance = picker.distance;
        }
        return di;
    }

    @Override
    public JCDataIndex pick(java.awt.Point pt, int focus)
    {
        return pickInternal(pt, focus, false);
    }

    @Override
    public JCDataIndex pickSeries(java.awt.Point pt, int focus)
    {
        // Only focus 0 is accepted, and series picking by lines is asked of the Picker only for
        // the PLOT chart type.
        if (focus != 0)
        {
            throw new UnsupportedOperationException(
                "Only PICK_FOCUS_XY is supported for pickSeries");
        }
        return pickInternal(pt, focus,
                            chartType == JCChart.PLOT);
    }

    /**
     * Returns the point's pixel position relative to the drawing area, with the axes swapped when
     * inverted; holes, a null list and an out-of-range series index give null.
     */
    @Override
    public Point unpick(int pt, int seriesIndex)
    {
        if (seriesList == null)
        {
            return null;
        }
        if (seriesIndex < 0 || seriesIndex >= seriesList.size())
        {
            return null;
        }

        ChartDataViewSeries series = seriesList.get(
            seriesIndex);
        double yvalue = series.getY(pt);
        double xvalue = series.getX(pt);
        if (yvalue == holeValue || xvalue == holeValue)
        {
            return null;
        }

        int point_x, point_y;
        if (inverted)
        {
            point_x = yaxis.toPixel(yvalue, drawFront);
            point_y = xaxis.toPixel(xvalue, drawFront);
        }
        else
        {
            point_x = xaxis.toPixel(xvalue, drawFront);
            point_y = yaxis.toPixel(yvalue, drawFront);
        }
        return new Point(point_x, point_y);
    }

    /**
     * Edit state shared from startEdit to endEdit: the neighbouring points and the dragged point
     * in component coordinates, and the drawing area taken at startEdit.
     */
    Point prev = null, next = null, last = null;
    Rectangle r = null;

    /**
     * Finds the nearest drawable neighbour on each side of the edited point. Without a hole style,
     * the loop step jumps to -1 or Integer.MAX_VALUE, so only the adjacent point is tried; with a
     * hole style, it walks past holes and out-of-bounds points until one is found. Neighbours are
     * stored as pixels offset by the drawing-area origin.
     */
    @Override
    void startEdit(JCDataIndex di)
    {
        if (di == null)
        {
            return;
        }
        if (!(di.dataView == dataObject) || di.series == null)
        {
            return;
        }
        r = chartArea.getDrawingArea();
        prev = next = last = null;
        double tmppx, tmppy;
        double holeValue = dataObject.getHoleValue();
        ChartDataViewSeries series = di.series;
        int pointIndex;
        JCChartStyle holeStyle = series.getHoleStyle();
        for (pointIndex = di.point - 1; prev == null &&
             pointIndex >= series.getFirstPoint();
             pointIndex = (holeStyle != null) ? pointIndex - 1 : -1)
        {
            tmppx = series.getX(pointIndex);
            tmppy = series.getY(pointIndex);
            // A neighbour is used only if neither value is the maximum double or the hole value
            // and it lies inside the current axis ranges (edge code 0).
            if (tmppx != Double.MAX_VALUE &&
                tmppy != Double.MAX_VALUE &&
                tmppx != holeValue && tmppy != holeValue &&
                JCChartUtil.locateXY(tmppx, tmppy,
                                     xaxis.getMin(), xaxis.getMax(),
                                     yaxis.getMin(), yaxis.getMax()) == 0)
            {
                prev = (inverted)
                    ? new Point(yaxis.toPixel(tmppy) + r.x,
                                xaxis.toPixel(tmppx) + r.y)
                    : new Point(xaxis.toPixel(tmppx) + r.x,
                                yaxis.toPixel(tmppy) + r.y);
            }
        }
        for (pointIndex = di.point + 1; next == null &&
             pointIndex <= series.getLastPoint();
             pointIndex = (holeStyle != null) ? pointIndex + 1 : Integer.MAX_VALUE)
        {
            tmppx = series.getX(pointIndex);
            tmppy = series.getY(pointIndex);
            if (tmppx != Double.MAX_VALUE &&
                tmppy != Double.MAX_VALUE &&
                tmppx != holeValue && tmppy != holeValue &&
                JCChartUtil.locateXY(tmppx, tmppy,
                                     xaxis.getMin(), xaxis.getMax(),
                                     yaxis.getMin(), yaxis.getMax()) == 0)
            {
                next = (inverted)
                    ? new Point(yaxis.toPixel(tmppy) + r.x,
                                xaxis.toPixel(tmppx) + r.y)
                    : new Point(xaxis.toPixel(tmppx) + r.x,
                                yaxis.toPixel(tmppy) + r.y);
            }
        }
    }

    /**
     * The rubber lines from last to its neighbours are drawn once at the old position and again
     * after last moves.
     */
    @Override
    void showEdit(JCDataIndex di, int x, int y)
    {
        if (di != null && (di.dataView == dataObject))
        {
            JCAxis xAxis = di.dataView.getXAxis();
            boolean inverted = xAxis.i_vertical;
            chartArea.drawRubberLine(prev, last);
            chartArea.drawRubberLine(last, next);
            // On the first move, last takes the point's fixed x-axis pixel plus the drawing-area
            // offset and the mouse's value coordinate; later moves change only the value
            // coordinate, so the point slides along the value axis only.
            if (last == null)
            {
                int xPixel = xAxis.toPixel(di.series.getX(di.point), drawFront);
                if (inverted)
                {
                    last = new Point(x, (xPixel + r.y));
                }
                else
                {
                    last = new Point((xPixel + r.x), y);
                }
            }
            else
            {
                if (inverted)
                {
                    last.x = x;
                }
                else
                {
                    last.y = y;
                }
            }
            chartArea.drawRubberLine(prev, last);
            chartArea.drawRubberLine(last, next);
        }
    }

    /**
     * Draws the rubber lines once more at their last position and returns the mouse's value
     * coordinate relative to the drawing area, for example y 230 with r.y 30 gives 200; x is used
     * when the x axis is vertical, and -1 is returned for a foreign data view.
     */
    @Override
    int endEdit(JCDataIndex di, int x, int y)
    {
        if (di != null && (di.dataView == dataObject))
        {
            chartArea.drawRubberLine(prev, last);
            chartArea.drawRubberLine(last, next);
            return (di.dataView.getXAxis().i_vertical)
                ? x - r.x : y - r.y;
        }
        else
        {
            return -1;
        }
    }

    /**
     * Clips the segment from (x1, y1) to (x2, y2) to the given limits with edge codes, writes up
     * to two pixel points into points through addClippedPoint, and returns whether the second
     * point lies inside. An endpoint moved onto an edge gets its draw flag cleared, so no symbol
     * is drawn at the cut point.
     */
    protected boolean plotClip(double x1, double y1, double x2, double y2,
                               MinMax xlim, MinMax ylim,
                               PlotPoint[] points, boolean inArray,
                               boolean inverted)
    {

        int oc1, oc2, c1, c2, c;
        boolean plotOnlyOnePoint = false;
        double xMin, xMax, yMin, yMax, x, y;
        boolean draw1 = true, draw2 = true;
        xMin = xlim.min;
        xMax = xlim.max;
        yMin = ylim.min;
        yMax = ylim.max;
        boolean holes=false, doClipping = true;
        // A hole endpoint gets a nonzero code and turns clipping off; the previous point counts as
        // a hole only when it was not already inside.
        if (!inArray && (y1 == holeValue || x1 == holeValue))
        {
            oc1 = LEFT_EDGE;
            doClipping = false;
            holes=true;
        }
        else
        {
            oc1 = JCChartUtil.locateXY(x1, y1, xMin, xMax, yMin, yMax);
        }
        if (y2 == holeValue || x2 == holeValue)
        {
            oc2 = LEFT_EDGE;
            doClipping = false;
            holes=true;
        }
        else
        {
            oc2 = JCChartUtil.locateXY(x2, y2, xMin, xMax, yMin, yMax);
        }

        int count = 0;
        c1 = oc1;
        c2 = oc2;
        // The loop runs while the segment is neither wholly inside (both codes 0) nor wholly
        // outside one edge (a shared bit).
        while (doClipping && (c1 | c2) != 0 && (c1 & c2) == 0)
        {
            // The first endpoint is clipped before the second while it is still outside.
            c = (c1 != 0) ? c1 : c2;
            if ( (c & LEFT_EDGE) != 0) // left edge
            {
                x = xMin;
                // For example, from (0, 0) to (10, 20) with xMin 5: y = 0 + 20 * (5 - 0) / 10 =
                // 10, so the endpoint moves to (5, 10).
                y = y1 + (y2 - y1) * (xMin - x1) / (x2 - x1);
                // After moving onto an x edge, only the y position needs checking again.
                c = JCChartUtil.locateY(y, yMin, yMax);
            }
            else if ( (c & RIGHT_EDGE) != 0) // right edge
            {
                y = y1 + (y2 - y1) * (xMax - x1) / (x2 - x1);
                x = xMax;
                c = JCChartUtil.locateY(y, yMin, yMax);
            }
            else if ( (c & BOTTOM_EDGE) != 0) // bottom edge
            {
                x = x1 + (x2 - x1) * (yMin - y1) / (y2 - y1);
                y = yMin;
                c = JCChartUtil.locateX(x, xMin, xMax);
            }
            else                          // top edge
            {
                x = x1 + (x2 - x1) * (yMax - y1) / (y2 - y1);
                y = yMax;
                c = JCChartUtil.locateX(x, xMin, xMax);
            }
            if (c1 != 0)
            {
                c1 = c;
                x1 = x;
                y1 = y;
                draw1 = false;
                // After more than four moves of the same endpoint, the endpoint is treated as
                // inside so the loop ends.
                if (count > 4) // prevent floating point errors from looping
                {              // forever
                    c1 = 0;
                }
                count = (c1 == 0) ? 0 : count + 1;
            }
            else
            {
                c2 = c;
                x2 = x;
                y2 = y;
                draw2 = false;
                if (count > 4)
                {
                    c2 = 0;
                }
                count = (c2 == 0) ? 0 : count + 1;
            }
        }
        // One end is a hole, the other is inside, and the previous point was not inside: only a
        // single point is emitted.
        plotOnlyOnePoint = (inArray == false && holes == true &&
                (oc1 == 0 || oc2 == 0));
        if ( (c1 | c2) == 0 || plotOnlyOnePoint )
        { // in bounds!
            // When the previous point was inside, it was already emitted, so only the second
            // endpoint is added at slot 0; if the segment has a hole, nothing is added and inArray
            // becomes false.
            if (inArray == true)
            {
            	if (!holes)
            	{
                    addClippedPoint(points, 0, x2, y2, xaxis, yaxis, inverted, draw2);
                    inArray = (oc2 == 0) ? true : false;
            	}
            	else inArray = false;
            }
            else
            {
                // If the inside end is the current point, it is emitted instead of the hole before
                // it.
                if (plotOnlyOnePoint && oc2 == 0)
                {
                        // here we are drawing from an inbounds point that was
                        // outside the last
                        // then the hole and the point after the hole are both
                        // inbounds
                        // we need to draw the last point
                    x1 = x2;
                    y1 = y2;
                    draw1 = draw2;
                }
                // For a segment coming in from outside, slot 0 is the edge point with no symbol
                // and slot 1 is the second endpoint.
                addClippedPoint(points, 0, x1, y1, xaxis, yaxis, inverted, draw1);
                if (plotOnlyOnePoint == false)
                {
                    addClippedPoint(points, 1, x2, y2, xaxis, yaxis, inverted, draw2);
                }
                inArray = (oc2 == 0) ? true : false;
            }
        }
        else
        {
            // A segment wholly outside one edge emits nothing and leaves the next call starting
            // from outside.
            inArray = false;
        }
        return inArray;
    }

}
