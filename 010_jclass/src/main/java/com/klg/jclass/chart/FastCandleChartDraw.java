/*
 * Draws candlestick (hi, lo, open, close) charts from a data view whose series come in consecutive
 * blocks of four, and maps screen points back to data for picking and interactive editing. recalc
 * caches the series list, chart format, axes, hole value and x/y limits, and draw, pick and unpick
 * read that cached state, so recalc must run before them. For each visible block, draw clips each
 * point's wick segments and body edges through financialClip, strokes the wicks and fills the
 * body, and defines per-point shapes when the graphics target implements DefineShape. pick
 * measures the pixel distance from a point to each candle's body and wicks, then to the hi, lo,
 * open and close values of the closest candle. startEdit, showEdit and endEdit share rubber-band
 * state across one drag.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The FastCandleChartDraw class performs the custom drawing of
 * each set of "series" that constitute the candle chart data.
 */
public class FastCandleChartDraw extends ChartDraw {

    // recalc cache
    protected JCCandleChartFormat cf = null;

    /**
     * Refreshed from the chart format at the start of each draw. When true, each block uses
     * separate rising, falling and outline styles; otherwise the hi-lo style serves all three.
     * pick and startEdit read the value left by the last draw.
     */
    protected boolean isComplex = false;
    /**
     * True when the format's candle width mode is 2. The candle width then comes from the format's
     * percentage of the plot dimension, shared across the block's non-excluded points, instead of
     * from a style's symbol size.
     */
    protected boolean usePercentageWidth = false;

    // draw cache
    protected MinMax xlim, ylim; // minimum and maximum valid values before and after clipping

    /**
     * The series list is read in blocks of this many, and candle block i occupies indices 4*i to
     * 4*i+3. A list of 10 series gives 10/4 = 2 blocks, so the last two series are never drawn or
     * picked.
     */
    public static final int NUM_SERIES_PER_DATA = 4;
    /**
     * Offsets within a block: for block 2, high is series 8, low is 9, open is 10 and close is 11.
     * pick's switch and startEdit's sInd test (offsets above 1 are open or close) depend on this
     * order.
     */
    public static final int HI_SERIES_INDEX = 0;
    public static final int LO_SERIES_INDEX = 1;
    public static final int OPEN_SERIES_INDEX = 2;
    public static final int CLOSE_SERIES_INDEX = 3;

    /**
     * Default MinMax objects give draw and pick non-null xlim and ylim before recalc copies the
     * real limits.
     */
    public FastCandleChartDraw() {
        xlim = new MinMax();
        ylim = new MinMax();
    }

    /**
     * Full recalculation: -1 makes recalc(int) reload the series list and rebuild the limits.
     */
    public void recalc() {
        recalc(-1);
    }

    /**
     * seriesIndex -1 reloads the series list, and -1 or 0 rebuilds xlim and ylim. Any other index
     * keeps both and only refreshes the format, hole value and axes. Each null from the data view
     * returns early, leaving the fields set so far; draw and pick then return early on a null
     * series list or axis.
     */
    public void recalc(int seriesIndex) {
        super.recalc();

        if (seriesIndex == -1)
            seriesList = dataObject.getSeries();
        if (seriesList == null)
            return;

        // The cast is unchecked, so the data view's chart format must be a JCCandleChartFormat or
        // a ClassCastException is thrown.
        cf = (JCCandleChartFormat) dataObject.getChartFormat();
        holeValue = dataObject.getHoleValue();
        xaxis = dataObject.getXAxis();

        // Without an x axis, the y axis, inverted flag and limits keep their earlier values, and
        // draw and pick return before using them.
        if (xaxis == null)
            return;

        yaxis = dataObject.getYAxis();
        // i_vertical on the x axis marks the swapped layout. draw, pick and the edit methods swap
        // pixel x/y and width/height according to it.
        inverted = xaxis.i_vertical;

        // The limits are shared by all blocks, so only a full recalc or a recalc of the first
        // series rebuilds them.
        if (seriesIndex == -1 || seriesIndex == 0) {
            MinMax xLimits = dataObject.getXLimits();
            if (xLimits == null)
                return;
            MinMax yLimits = dataObject.getYLimits();
            if (yLimits == null)
                return;

            // getDataBounds receives these fresh copies, so whatever it changes lands on xlim and
            // ylim rather than on the objects returned by getXLimits and getYLimits.
            xlim = new MinMax(xLimits.min, xLimits.max);
            ylim = new MinMax(yLimits.min, yLimits.max);

            // if the data is excluded, the min/max may not be accurate
            dataObject.getDataBounds(xlim, ylim);
        }
    }

    /**
     * Draws every visible, non-empty block point by point: wick lines go on g2 in the block's
     * hi-lo line style, and body rectangles go on a separate context, candleGC. Any exception is
     * logged to the chart's error log under "drawing" instead of propagating, and candleGC is
     * disposed in the finally block whatever the outcome.
     */
    public void draw(Graphics gc) {
        // Graphic context.
        Graphics2D g2 = (Graphics2D) gc;
        Graphics2D candleGC = null;
        try {
            // check conditions to ensure that is worth trying to render the data
            if (seriesList == null || xaxis == null || yaxis == null)
                return;

            // A clip with zero width or height means nothing can appear, so the whole pass is
            // skipped. A null clip means unclipped, and drawing goes ahead.
            Rectangle clipBounds = g2.getClipBounds();
            if (clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0))
                return;

            // Read from cf on every pass, which requires recalc to have set cf. pick and the edit
            // methods reuse the isComplex value set here.
            isComplex = cf.isComplex();
            usePercentageWidth = cf.getCandleWidthMode() == 2;

            // The log flags are handed to isHoleValue together with each coordinate, so holes are
            // judged per axis scale.
            boolean xLog = xaxis.isLogarithmic();
            boolean yLog = yaxis.isLogarithmic();

            // Body outline and fill settings are applied to this copy, so g2 keeps the hi-lo line
            // style that lStyleHilo sets for the block's wick segments.
            candleGC = (Graphics2D) g2.create();

            // DEFINE SHAPE
            DefineShape lineDefShape = null;
            DefineShape candleDefShape = null;

            // Shapes are defined only when the target graphics implements DefineShape. Otherwise
            // these variables stay null and every define call below is skipped.
            if (g2 instanceof DefineShape) {
                lineDefShape = (DefineShape) g2;
            }

            if (candleGC instanceof DefineShape) {
                candleDefShape = (DefineShape) candleGC;
            }

            // The percentage width is measured against the plot width, or its height when
            // inverted, because that is the direction the candles are spread along.
            Rectangle plotRect = chartArea.getPlotRect(); // use plot rect to avoid axes overlap
            int dimension = inverted ? plotRect.height : plotRect.width;

            // iterate over the series in blocks of 4
            int numSeries = seriesList.size() / NUM_SERIES_PER_DATA;
            for (int i = 0; i < numSeries; i++) {
                // check that each series in the block is active
                int firstPoint = Integer.MAX_VALUE;
                // firstPoint ends as the smallest first point and lastPoint as the smallest last
                // point among the four series, so the point loop stops where the shortest series
                // ends. Both start at Integer.MAX_VALUE so the first series sets them.
                int lastPoint = Integer.MAX_VALUE;
                boolean hasData = true;
                boolean showSeries = true;
                int seriesStartIndex = ( NUM_SERIES_PER_DATA * i );
                for (int k = seriesStartIndex, count = 0; count < NUM_SERIES_PER_DATA; count++, k++) {
                    ChartDataViewSeries series = seriesList.get(k);
                    // One invisible or empty series hides the whole candle block. The break leaves
                    // showSeries or hasData false, and the block is skipped.
                    if (!series.isVisible()) {
                        showSeries = false;
                        break;
                    } else if ((series.maxXIndex() == 0) || (series.maxYIndex() == 0)) {
                        hasData = false;
                        break;
                    }
                    // do limits for combination of hi,lo,open,close series
                    firstPoint = Math.min(firstPoint, series.getFirstPoint());
                    lastPoint = Math.min(lastPoint, series.getLastPoint());
                }
                // series is visible so draw the data
                if (showSeries && hasData) {
                    int candlePercentageWidth = 1;
                    // Example: percentageWidth 80, a plot width of 500 and 20 non-excluded points
                    // give 80*500/(100*20) = 20 pixels, so half_candle_width is 10. Integer
                    // division truncates, and a block with no usable point is skipped, which
                    // avoids dividing by zero.
                    if (usePercentageWidth) {
                        int nPointsUsed = 0;
                        ChartDataViewSeries series = seriesList.get(seriesStartIndex);
                        // Counts the points in firstPoint..lastPoint whose x, read from the
                        // block's first (high) series, is not excluded on the x axis.
                        for (int j = firstPoint; j <= lastPoint; j++) {
                            double x = series.getX(j);
                            if (!xaxis.isValueExcluded(x))
                                nPointsUsed++;
                        }
                        if (nPointsUsed == 0)
                            continue;

                        candlePercentageWidth = (cf.percentageWidth * dimension) / (100 * nPointsUsed);
                    }
                    // HILO styles
                    JCChartStyle styleHilo = cf.getHiloStyle(i);
                    if (styleHilo != null) {

                        // Line style for HILO
                        JCLineStyle lStyleHilo = styleHilo.getLineStyle();

                        // Rising Candle Style
                        JCChartStyle styleRising;

                        // Rising Candle Width
                        int risingCandleWidth;

                        // Falling Candle Style
                        JCChartStyle styleFalling;

                        // Falling Candle Width
                        int fallingCandleWidth;

                        // Outline Styles
                        JCChartStyle styleOutline;

                        // In complex mode, a missing rising, falling or outline style skips the
                        // block with continue, before lStyleHilo.updateGraphics has touched g2.
                        if (isComplex) {
                            // Rising and Falling Candle Styles
                            styleRising = cf.getRisingCandleStyle(i);
                            // make sure that the Rising and Falling candle styles are defined
                            if (styleRising == null)
                                continue;

                            // Rising and Falling Candle Widths
                            risingCandleWidth = styleRising.getSymbolSize();

                            // Rising and Falling Candle Styles
                            styleFalling = cf.getFallingCandleStyle(i);
                            // make sure that the Rising and Falling candle styles are defined
                            if (styleFalling == null)
                                continue;

                            // Rising and Falling Candle Widths
                            fallingCandleWidth = styleFalling.getSymbolSize();

                            // Outline Styles
                            styleOutline = cf.getCandleOutlineStyle(i);

                            // make sure that outline style is defined
                            if (styleOutline == null)
                                continue;
                        } else {
                            // Rising and Falling Candle Styles
                            styleRising = styleHilo;
                            // Rising and Falling Candle Styles
                            styleFalling = styleHilo;
                            // Outline Styles
                            styleOutline = styleHilo;

                            // Rising and Falling Candle Widths
                            risingCandleWidth = styleHilo.getSymbolSize();

                            // Rising and Falling Candle Widths
                            fallingCandleWidth = risingCandleWidth;
                        }

                        // Applies the hi-lo line style to g2. Its result gates only the wicks;
                        // candle bodies are still drawn when it is false. resetGraphics is paired
                        // with it after the point loop.
                        boolean drawHilo = lStyleHilo.updateGraphics(g2); // do we draw?

                        // begin draw segments
                        PlotPoint newpts[] = new PlotPoint[2];
                        // Two reusable clip results: financialClip writes pixel coordinates and
                        // the valid and drawPoint flags into them for each segment.
                        newpts[0] = new PlotPoint();
                        newpts[1] = new PlotPoint();
                        double xhi, yhi, xopen, yopen;
                        double xlo, ylo, xclose, yclose;

                        boolean risingCandle;
                        boolean hasHiLo;
                        boolean hasOpenClose;
                        int half_candle_width; // used for calculating candle width

                        for (int j = firstPoint; j <= lastPoint; j++) {
                            int s = seriesStartIndex; // index into series list

                            // HIGH
                            ChartDataViewSeries highSeries = seriesList.get(s++);
                            // Only the high series' x decides whether the point falls in an
                            // excluded axis range; the other three x values are not tested.
                            xhi = highSeries.getX(j);

                            // skip if excluding this value
                            if (xaxis.isValueExcluded(xhi))
                                continue;

                            yhi = highSeries.getY(j);

                            // LOW
                            ChartDataViewSeries lowSeries = seriesList.get(s++);
                            xlo = lowSeries.getX(j);
                            ylo = lowSeries.getY(j);

                            // Swaps so hi holds the larger y. For example, hi y 10 and lo y 15
                            // become hi 15 and lo 10, so the wick runs from the true top. The x
                            // values travel with their y values.
                            if (yhi < ylo) {
                                double xtmp = xhi;
                                double ytmp = yhi;
                                xhi = xlo;
                                yhi = ylo;
                                xlo = xtmp;
                                ylo = ytmp;
                            }

                            // OPEN
                            ChartDataViewSeries openSeries = seriesList.get(s++);
                            xopen = openSeries.getX(j);
                            yopen = openSeries.getY(j);

                            // CLOSE
                            ChartDataViewSeries closeSeries = seriesList.get(s);
                            xclose = closeSeries.getX(j);
                            yclose = closeSeries.getY(j);

                            // Equal open and close count as falling, so such candles use the
                            // falling width and, in simple mode, are filled.
                            risingCandle = yopen < yclose;
                            // A hole in any of the four hi/lo coordinates drops the wicks. A hole
                            // in any open/close coordinate drops the body and turns the wick into
                            // a single hi-to-lo line.
                            hasHiLo = !(isHoleValue(xlo, xLog) || isHoleValue(ylo, yLog)
                                || isHoleValue(xhi, xLog) || isHoleValue(yhi, yLog));
                            hasOpenClose = !(isHoleValue(xopen, xLog) || isHoleValue(yopen, yLog)
                                || isHoleValue(xclose, xLog) || isHoleValue(yclose, yLog));

                            // get candle width for this point
                            half_candle_width = usePercentageWidth ? candlePercentageWidth / 2 :
                                                (risingCandle ? risingCandleWidth / 2 : fallingCandleWidth / 2);

                            // draw High-Low line
                            double x1 = xhi;
                            double y1 = yhi;

                            // With open/close present, the upper wick runs from hi to close on a
                            // rising candle (open on a falling one), and a second segment runs
                            // from lo to the other body value. Without them, a single hi-to-lo
                            // line is drawn.
                            if (hasHiLo && drawHilo) {
                                double x2, y2;
                                if (hasOpenClose) {
                                    x2 = risingCandle ? xclose : xopen;
                                    y2 = risingCandle ? yclose : yopen;
                                } else {
                                    x2 = xlo;
                                    y2 = ylo;
                                }
                                // Draw HI to OPEN or CLOSE
                                newpts[0].valid = false;
                                newpts[1].valid = false;
                                financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, false);
                                // When both ends survive clipping, the floored segment is drawn
                                // and, on a DefineShape target, registered. With a body present,
                                // the upper segment belongs to the high series alone (doLow
                                // false); without one, it is split between high and low.
                                if (newpts[0].valid && newpts[1].valid) {
                                    g2.draw(new Line2D.Double(Math.floor(newpts[0].px), Math.floor(newpts[0].py), Math.floor(newpts[1].px), Math.floor(newpts[1].py)));

                                    // DEFINE SHAPE
                                    // define valid hi/lo points
                                    if (lineDefShape != null)
                                        defineHighLowShapes(lineDefShape, g2, inverted, true, !hasOpenClose, highSeries, lowSeries, j, newpts, half_candle_width);
                                }

                                // Lower wick: doHigh false and doLow true make defineHighLowShapes
                                // register the whole segment under the low series.
                                if (hasOpenClose) {
                                    x1 = xlo;
                                    y1 = ylo;
                                    x2 = risingCandle ? xopen : xclose;
                                    y2 = risingCandle ? yopen : yclose;
                                    // Draw LOW to OPEN or CLOSE
                                    newpts[0].valid = false;
                                    newpts[1].valid = false;
                                    financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, false);

                                    if (newpts[0].valid && newpts[1].valid) {
                                        g2.draw(new Line2D.Double(Math.floor(newpts[0].px), Math.floor(newpts[0].py), Math.floor(newpts[1].px), Math.floor(newpts[1].py)));

                                        // DEFINE SHAPE
                                        // define valid hi/lo points
                                        if (lineDefShape != null)
                                            defineHighLowShapes(lineDefShape, g2, inverted, false, true, null, lowSeries, j, newpts, half_candle_width);
                                    }
                                }
                            }

                            // Next, deal with the candle body between open and close
                            if (hasOpenClose) {
                                // set default flags
                                boolean bypass = false; // bypass the drawing of this shape
                                // The bounding box starts inverted at MAX and -MAX so the first
                                // valid clipped point sets all four sides. It then grows over both
                                // ends of the open line and both ends of the close line.
                                int left = Integer.MAX_VALUE;
                                int top = Integer.MAX_VALUE;
                                int right = -Integer.MAX_VALUE;
                                int bottom = -Integer.MAX_VALUE;

                                x1 = xopen;
                                y1 = yopen;
                                // The body edge is built in data space: the open's pixel x plus or
                                // minus half the width is converted back with toData. For example,
                                // pixel 200 with half width 10 gives the data x at pixels 190 and
                                // 210, and the horizontal line at yopen is then clipped like any
                                // segment.
                                int point_x = xaxis.toPixel(x1, drawFront);
                                double x1d = xaxis.toData(point_x - half_candle_width, drawFront);
                                double y1d = y1;
                                double x2d = xaxis.toData(point_x + half_candle_width, drawFront);
                                double y2d = y1;
                                // we do not clip the candle lines if the values are in different zoomed
                                // out ranges ( yopen is > max but yclose in not ) 
                                boolean moveLine = !(yopen > ylim.max && yclose > ylim.max) && !(yopen < ylim.min && yclose < ylim.min);

                                newpts[0].valid = false;
                                newpts[1].valid = false;
                                // moveLine is false only when open and close both lie on the same
                                // side outside ylim. With ylim.max 100, open 120 and close 90 give
                                // true, while open 120 and close 110 give false.
                                financialClip(x1d, y1d, x2d, y2d, xlim, ylim, newpts, inverted, moveLine);

                                // do not use the previous XPoint values for timeaxis gaps and choose the value closest to the center
                                if (xaxis.hasTimeExclusions()) {
                                    // With time exclusions, an end left at Integer.MAX_VALUE or
                                    // Double.MAX_VALUE is replaced by the edge pixel computed from
                                    // point_x, so the body keeps its own width. In the inverted
                                    // layout the x axis runs vertically, so py is the coordinate
                                    // patched.
                                    if (inverted) {
                                        if (newpts[0].py == Integer.MAX_VALUE || newpts[0].py == Double.MAX_VALUE)
                                            newpts[0].py = point_x - half_candle_width;

                                        if (newpts[1].py == Integer.MAX_VALUE || newpts[1].py == Double.MAX_VALUE)
                                            newpts[1].py = point_x + half_candle_width;
                                    } else {
                                        if (newpts[0].px == Integer.MAX_VALUE || newpts[0].px == Double.MAX_VALUE)
                                            newpts[0].px = point_x - half_candle_width;

                                        if (newpts[1].px == Integer.MAX_VALUE || newpts[1].px == Double.MAX_VALUE)
                                            newpts[1].px = point_x + half_candle_width;
                                    }
                                }

                                // When either end of the open line is not marked drawPoint,
                                // openSeries becomes null, so defineOpenCloseShape gives the whole
                                // body to the close series, or to nothing.
                                if ( candleDefShape != null && (!newpts[0].drawPoint || !newpts[1].drawPoint)  )
                                    openSeries = null;

                                // One invalid end sets bypass and stops the loop, so the body is
                                // skipped instead of being drawn from a partial box.
                                for (int k = 0; k < newpts.length && !bypass; k++) {
                                    if (newpts[k].valid) {
                                        left = Math.min(left, (int) newpts[k].px);
                                        right = Math.max(right, (int) newpts[k].px);
                                        top = Math.min(top, (int) newpts[k].py);
                                        bottom = Math.max(bottom, (int) newpts[k].py);
                                    } else {
                                        bypass = true;
                                    }
                                }

                                if (!bypass) {
                                    // The close line repeats the open line's steps with point_x
                                    // recomputed from the close x; moveLine is reused from the
                                    // open step.
                                    x1 = xclose;
                                    y1 = yclose;
                                    point_x = xaxis.toPixel(x1, drawFront);
                                    x1d = xaxis.toData(point_x - half_candle_width, drawFront);
                                    y1d = y1;
                                    x2d = xaxis.toData(point_x + half_candle_width, drawFront);
                                    y2d = y1;
                                    newpts[0].valid = false;
                                    newpts[1].valid = false;
                                    financialClip(x1d, y1d, x2d, y2d, xlim, ylim, newpts, inverted, moveLine);

                                    // do not use the previous XPoint values for timeaxis gaps and choose the value closest to the center
                                    if (xaxis.hasTimeExclusions()) {
                                        if (inverted) {
                                            if (newpts[0].py == Integer.MAX_VALUE || newpts[0].py == Double.MAX_VALUE)
                                                newpts[0].py = point_x - half_candle_width;

                                            if (newpts[1].py == Integer.MAX_VALUE || newpts[1].py == Double.MAX_VALUE)
                                                newpts[1].py = point_x + half_candle_width;
                                        } else {
                                            if (newpts[0].px == Integer.MAX_VALUE || newpts[0].px == Double.MAX_VALUE)
                                                newpts[0].px = point_x - half_candle_width;

                                            if (newpts[1].px == Integer.MAX_VALUE || newpts[1].px == Double.MAX_VALUE)
                                                newpts[1].px = point_x + half_candle_width;
                                        }
                                    }

                                    if ( candleDefShape != null && (!newpts[0].drawPoint || !newpts[1].drawPoint)  )
                                        closeSeries = null;

                                    // The close line's two ends extend the same box, so the box
                                    // spans from the open edge to the close edge across the full
                                    // candle width.
                                    for (int k = 0; k < newpts.length && !bypass; k++) {
                                        if (newpts[k].valid) {
                                            left = Math.min(left, (int) newpts[k].px);
                                            right = Math.max(right, (int) newpts[k].px);
                                            top = Math.min(top, (int) newpts[k].py);
                                            bottom = Math.max(bottom, (int) newpts[k].py);
                                        } else {
                                            bypass = true;
                                        }
                                    }
                                    if (!bypass) {
                                        // fill and draw the candle rect
                                        JCFillStyle fStyle = risingCandle ? styleRising.getFillStyle() : styleFalling.getFillStyle();
                                        drawCandleRect(candleGC, fStyle, styleOutline.getLineStyle(), left, top, right, bottom, isComplex, risingCandle);

                                        // DEFINE SHAPE
                                        // define valid open/close points
                                        if (candleDefShape != null)
                                            defineOpenCloseShape(candleDefShape, candleGC, inverted, risingCandle, openSeries, closeSeries, j, left, top, right, bottom);
                                    }
                                }
                            }
                        } // end of point loop

                        // Paired with updateGraphics above; reached once per drawn block, after
                        // all its points.
                        lStyleHilo.resetGraphics(g2);
                    } // end hilo style loop
                } // end series active loop
            } // end series loop

        } catch (Exception e) {
            // The error is logged only when the chart area has a parent, which is cast to JCChart.
            JCChart chart = (JCChart) chartArea.getParent();
            if (chart != null)
                chart.getErrorLog().logErrorMessage("drawing", e);
        } finally {
            // Disposed whether the pass ended normally, returned early or threw.
            if (candleGC != null)
                candleGC.dispose();
        }
    }

    /**
     * Registers wick regions as filled rectangles 2*half_candle_width+1 pixels across, centred on
     * the clipped line. With both flags set and both ends drawable, the segment is split at its
     * midpoint: newpts[0] to the middle goes to highSeries and the rest to lowSeries. Example, not
     * inverted, py 100 to 160 and half width 5: midY is 130, high gets (px-5, 100, 11, 30) and low
     * gets (px-5, 130, 11, 30). If only one end is drawable, the whole segment goes to that end's
     * series; with one flag, only newpts[0] decides.
     */
    protected void defineHighLowShapes(DefineShape defShape, Graphics2D gc, boolean inverted, boolean doHigh, boolean doLow, ChartDataViewSeries highSeries, ChartDataViewSeries lowSeries, int j, PlotPoint newpts[], int half_candle_width) {
        if (doHigh && doLow) {
            if (newpts[0].drawPoint && newpts[1].drawPoint) {
                if (!inverted) {
                    int midY = (int) newpts[0].py + (((int) newpts[1].py - (int) newpts[0].py) / 2);
                    defineCandleShape(defShape, gc, highSeries, j, (int) newpts[0].px - half_candle_width, (int) newpts[0].py, 2 * half_candle_width + 1, midY - (int) newpts[0].py);
                    defineCandleShape(defShape, gc, lowSeries, j, (int) newpts[0].px - half_candle_width, midY, 2 * half_candle_width + 1, (int) newpts[1].py - midY);
                } else {
                    int midX = (int) newpts[0].px + (((int) newpts[1].px - (int) newpts[0].px) / 2);
                    defineCandleShape(defShape, gc, highSeries, j, (int) newpts[0].px, (int) newpts[0].py - half_candle_width, midX - (int) newpts[0].px, 2 * half_candle_width + 1);
                    defineCandleShape(defShape, gc, lowSeries, j, midX, (int) newpts[0].py - half_candle_width, (int) newpts[1].px - midX, 2 * half_candle_width + 1);
                }
            } else if (newpts[0].drawPoint) {
                if (!inverted)
                    defineCandleShape(defShape, gc, highSeries, j, (int) newpts[0].px - half_candle_width, (int) newpts[0].py, 2 * half_candle_width + 1, (int) newpts[1].py - (int) newpts[0].py);
                else
                    defineCandleShape(defShape, gc, highSeries, j, (int) newpts[0].px, (int) newpts[0].py - half_candle_width, (int) newpts[1].px - (int) newpts[0].px, 2 * half_candle_width + 1);
            } else if (newpts[1].drawPoint) {
                if (!inverted)
                    defineCandleShape(defShape, gc, lowSeries, j, (int) newpts[0].px - half_candle_width, (int) newpts[0].py, 2 * half_candle_width + 1, (int) newpts[1].py - (int) newpts[0].py);
                else
                    defineCandleShape(defShape, gc, lowSeries, j, (int) newpts[0].px, (int) newpts[0].py - half_candle_width, (int) newpts[1].px - (int) newpts[0].px, 2 * half_candle_width + 1);
            }
        } else {
            if (newpts[0].drawPoint) {
                if (!inverted)
                    defineCandleShape(defShape, gc, (doHigh ? highSeries : lowSeries), j, (int) newpts[0].px - half_candle_width, (int) newpts[0].py, 2 * half_candle_width + 1, (int) newpts[1].py - (int) newpts[0].py);
                else
                    defineCandleShape(defShape, gc, (doHigh ? highSeries : lowSeries), j, (int) newpts[0].px, (int) newpts[0].py - half_candle_width, (int) newpts[1].px - (int) newpts[0].px, 2 * half_candle_width + 1);
            }
        }

    }

    /**
     * Splits the body box between open and close. Not inverted, the top half goes to close on a
     * rising candle and to open on a falling one; inverted, the left half goes to open when
     * rising. If draw nulled one series, the whole box goes to the other; with both null, nothing
     * is defined. Example: top 100 and bottom 140 give midY 120 and two halves of height 20.
     */
    protected void defineOpenCloseShape(DefineShape candleDefShape, Graphics2D candleGC, boolean inverted, boolean risingCandle,
                                        ChartDataViewSeries openSeries, ChartDataViewSeries closeSeries, int j, int left, int top, int right, int bottom) {
        if (closeSeries != null && openSeries != null) {
            if (!inverted) {
                int midY = top + ((bottom - top) / 2);
                defineCandleShape(candleDefShape, candleGC, (risingCandle ? closeSeries : openSeries), j, left, top, right - left, midY - top);
                defineCandleShape(candleDefShape, candleGC, (risingCandle ? openSeries : closeSeries), j, left, midY, right - left, bottom - midY);
            } else {
                int midX = left + ((right - left) / 2);
                defineCandleShape(candleDefShape, candleGC, (risingCandle ? openSeries : closeSeries), j, left, top, midX - left, bottom - top);
                defineCandleShape(candleDefShape, candleGC, (risingCandle ? closeSeries : openSeries), j, midX, top, right - midX, bottom - top);
            }
        } else {
            if (closeSeries != null) {
                if (!inverted)
                    defineCandleShape(candleDefShape, candleGC, closeSeries, j, left, top, right - left, bottom - top);
                else
                    defineCandleShape(candleDefShape, candleGC, closeSeries, j, left, top, right - left, bottom - top);
            } else if (openSeries != null) {
                if (!inverted)
                    defineCandleShape(candleDefShape, candleGC, openSeries, j, left, top, right - left, bottom - top);
                else
                    defineCandleShape(candleDefShape, candleGC, openSeries, j, left, top, right - left, bottom - top);
            }
        }
    }

    /**
     * Each region is a fillRect on gc, bracketed by beginShape and endShape and tagged with a
     * JCDataIndex for point j of defSeries. A null series defines nothing.
     */
    protected void defineCandleShape(DefineShape defShape, Graphics2D gc, ChartDataViewSeries defSeries, int j, int x, int y, int width, int height) {
        if (defSeries != null) {
            defShape.beginShape(new JCDataIndex(j, defSeries));
            gc.fillRect(x, y, width, height);
            defShape.endShape(false);
        }

    }

    /**
     * Widths and heights below 1 are raised to 1; otherwise the fill rectangle is made one pixel
     * larger so it covers both edge pixels. Example: left 10 and right 20 give width 10, a fill 11
     * wide over pixels 10 to 20, and an outline 10 wide; left equal to right gives a 1-pixel fill.
     */
    private void drawCandleRect(Graphics2D gc, JCFillStyle fs,
                                JCLineStyle ls,
                                int left, int top, int right, int bottom, boolean isComplex, boolean risingCandle) {
        int width = Math.max(right - left, 1);
        int height = Math.max(bottom - top, 1);
        Rectangle candleRect = new Rectangle(left, top, (width == 1 ? width : width + 1), (height == 1 ? height : height + 1));
        // Complex mode fills with the fill style anchored to this candle, clears the anchor, then
        // outlines when the line style draws. Simple mode does nothing when the line style does
        // not draw; otherwise it fills only falling candles, using gc's state after
        // updateGraphics, and outlines every candle.
        if (isComplex) {
            fs.updateAnchorRect(candleRect);
            fs.fillRect(gc, candleRect.x, candleRect.y, candleRect.width, candleRect.height);
            fs.updateAnchorRect(null);

            if (ls.updateGraphics(gc)) {
                // always draw the candle line
                gc.draw(new Rectangle2D.Double(left, top, width, height));
            }
        } else {
            if (ls.updateGraphics(gc)) { // always draw the candle outline
                // do not fill the rect unless it is a Falling candle
                if (!risingCandle) {
                    gc.fillRect(candleRect.x, candleRect.y, candleRect.width, candleRect.height);
                }
                gc.draw(new Rectangle2D.Double(left, top, width, height));
            }
        }
    }

    /**
     * Returns the internal {@link JCDataIndex JCDataIndex} object data index at the screen point specified.
     */
    public JCDataIndex pick(Point pt, int focus) {
        // Converts pt to drawing-area coordinates, then scans blocks last to first and points
        // right to left, keeping the candle with the smallest body-or-wick distance. Within that
        // candle it picks the nearest of the hi, lo, open and close values. Returns null when
        // nothing qualifies or the cached state is missing; errors are logged under "picking"
        // instead of propagating.
        Rectangle r = chartArea.getDrawingArea();
        int px = pt.x - r.x;
        int py = pt.y - r.y;
        int series = -1;
        int point = -1;
        JCDataIndex di = null;
        // length holds the best candle distance over every block and point, lengthSeriesPoint the
        // best distance to an individual value, and focusXYLength the tie-break distance of the
        // current best. All start at Double.MAX_VALUE so the first candle measured wins.
        double length = Double.MAX_VALUE;
        double lengthSeriesPoint = Double.MAX_VALUE;
        double focusXYLength = Double.MAX_VALUE;

        if (!(seriesList == null || xaxis == null || yaxis == null)) {
            // Refreshed here as in draw, but isComplex keeps whatever value draw last set.
            usePercentageWidth = cf.getCandleWidthMode() == 2;
            boolean focusX = (focus == 1);
            boolean xLog = xaxis.isLogarithmic();
            boolean yLog = yaxis.isLogarithmic();

            Rectangle plotRect = chartArea.getPlotRect(); // use plot rect to avoid axes overlap
            int dimension = inverted ? plotRect.height : plotRect.width;

            // iterate over the series in blocks of 4
            // iterate in reverse order to pick first the last overlapping series
            int numSeries = seriesList.size() / NUM_SERIES_PER_DATA;
            try { // log errors instead of propagating them
                // Blocks run last to first, so a later block is considered first. An equally
                // distant earlier block does not replace it, because replacement needs a strictly
                // smaller distance outside the focus tie-break.
                for (int i = numSeries - 1; i >= 0; i--) {
                    // check that each series in the block is active
                    int firstPoint = Integer.MAX_VALUE;
                    int lastPoint = Integer.MAX_VALUE;
                    boolean hasData = true;
                    boolean showSeries = true;
                    int seriesStartIndex = ( NUM_SERIES_PER_DATA * i );
                    for (int s = seriesStartIndex, count = 0; count < NUM_SERIES_PER_DATA; count++, s++) {
                        ChartDataViewSeries thisSeries = seriesList.get(s);
                        if (!thisSeries.isVisible()) {
                            showSeries = false;
                            break;
                        } else if (thisSeries.maxXIndex() == 0 || thisSeries.maxYIndex() == 0) {
                            hasData = false;
                            break;
                        }
                        // do limits for combination of hi,lo,open,close series
                        firstPoint = Math.min(firstPoint, thisSeries.getFirstPoint());
                        lastPoint = Math.min(lastPoint, thisSeries.getLastPoint());

                    }
                    // series is visible so pick from the data
                    if (showSeries && hasData) {
                        int candlePercentageWidth = 1;
                        if (usePercentageWidth) {
                            int nPointsUsed = 0;
                            ChartDataViewSeries startSeries = seriesList.get(seriesStartIndex);
                            for (int j = firstPoint; j <= lastPoint; j++) {
                                double x = startSeries.getX(j);
                                if (!xaxis.isValueExcluded(x))
                                    nPointsUsed++;
                            }
                            if (nPointsUsed == 0)
                                continue;

                            // Same width formula as draw, e.g. 80*500/(100*20) = 20 pixels; here
                            // the full width is used rather than half.
                            candlePercentageWidth = (cf.percentageWidth * dimension) / (100 * nPointsUsed);
                        }

                        // declare styles
                        int pixRisingCandleWidth = 0;
                        int pixFallingCandleWidth = 0;
                        // Widths come from the styles, with 0 when a style is missing, so such
                        // candles are measured as zero-width bodies.
                        if (isComplex) {
                            JCChartStyle style = cf.getRisingCandleStyle(i);
                            if (style != null)
                                pixRisingCandleWidth = style.getSymbolSize();

                            style = cf.getFallingCandleStyle(i);
                            if (style != null)
                                pixFallingCandleWidth = style.getSymbolSize();
                        } else {
                            JCChartStyle style = cf.getHiloStyle(i);
                            if (style != null) { // same for both rising and falling candle
                                pixRisingCandleWidth = style.getSymbolSize();
                                pixFallingCandleWidth = pixRisingCandleWidth;
                            }
                        }

                        ChartDataViewSeries highSeries = seriesList.get(seriesStartIndex + HI_SERIES_INDEX);
                        // The whole x and y arrays are read once per block and indexed by j below.
                        double highx[] = highSeries.getX();
                        double highy[] = highSeries.getY();

                        ChartDataViewSeries lowSeries = seriesList.get(seriesStartIndex + LO_SERIES_INDEX);
                        double lowx[] = lowSeries.getX();
                        double lowy[] = lowSeries.getY();

                        ChartDataViewSeries openSeries = seriesList.get(seriesStartIndex + OPEN_SERIES_INDEX);
                        double openx[] = openSeries.getX();
                        double openy[] = openSeries.getY();

                        ChartDataViewSeries closeSeries = seriesList.get(seriesStartIndex + CLOSE_SERIES_INDEX);
                        double closex[] = closeSeries.getX();
                        double closey[] = closeSeries.getY();

                        // declare selection variables 
                        // distance of the selected point 
                        double xHiSelectedPoint = Double.MAX_VALUE;
                        double yHiSelectedPoint = Double.MAX_VALUE;
                        double xLoSelectedPoint = Double.MAX_VALUE;
                        double yLoSelectedPoint = Double.MAX_VALUE;

                        // declare points to cache the results at the nearest value found
                        int startkSelectedPoint = Integer.MAX_VALUE;
                        int endkSelectedPoint = Integer.MAX_VALUE;

                        boolean shorterDistanceFound = false;
                        double thispx = 0;
                        double thispy = 0;

                        for (int j = lastPoint; j >= firstPoint; j--) { // test from right to left
                            double xhi = highx[j];
                            double yhi = highy[j];
                            double xlo = lowx[j];
                            double ylo = lowy[j];
                            boolean switched = false;

                            // The swap mirrors draw, and switched records it so the selected hi
                            // and lo coordinates can be stored back in their original series order
                            // below.
                            if (yhi < ylo) {
                                double xtmp = xhi;
                                double ytmp = yhi;
                                xhi = xlo;
                                yhi = ylo;
                                xlo = xtmp;
                                ylo = ytmp;
                                switched = true;
                            }

                            double xopen = openx[j];
                            double yopen = openy[j];
                            double xclose = closex[j];
                            double yclose = closey[j];
                            boolean hasHiLo = !(isHoleValue(xlo, xLog) || isHoleValue(ylo, yLog)
                                || isHoleValue(xhi, xLog) || isHoleValue(yhi, yLog));
                            boolean hasOpenClose = !(isHoleValue(xopen, xLog) || isHoleValue(yopen, yLog)
                                || isHoleValue(xclose, xLog) || isHoleValue(yclose, yLog));

                            boolean risingCandle = (yopen < yclose);
                            int pixCandleWidth = usePercentageWidth ? candlePercentageWidth :
                                                 (risingCandle ? pixRisingCandleWidth : pixFallingCandleWidth);

                            // convert to pixels for all subshapes using the width from this point
                            int pix_x_center = xaxis.toPixel(xhi, drawFront);
                            if (pix_x_center == Integer.MAX_VALUE)
                                continue;

                            int startk = 0;
                            int endk = 0;

                            // set the startk and endk values
                            if (hasHiLo) {
                                startk = HI_SERIES_INDEX;
                                endk = NUM_SERIES_PER_DATA;
                            } else if (hasOpenClose) {
                                startk = OPEN_SERIES_INDEX;
                                endk = NUM_SERIES_PER_DATA;
                            }

                            int pixYOpen = Integer.MAX_VALUE;
                            int pixYClose = Integer.MAX_VALUE;

                            double len = Double.MAX_VALUE;
                            double lenXY = Double.MAX_VALUE;
                            int pix_x, pix_y;
                            Point2D.Double pickPoint = new Point2D.Double(px, py);

                            // check the candle rectangle if there is an open and close
                            if (hasOpenClose) {
                                // The body box starts half the width left of the open's pixel x
                                // and spans open to close in y pixels; inverted swaps the axes.
                                // Example: open at y pixel 140, close at 100, width 20 and open x
                                // pixel 200 give the box (190, 100, 20, 40).
                                pix_x = xaxis.toPixel(xopen, drawFront) - pixCandleWidth / 2;

                                // convert to pixels
                                pixYOpen = yaxis.toPixel(yopen, drawFront);
                                pixYClose = yaxis.toPixel(yclose, drawFront);

                                // set the pixmax and pixmin values
                                pix_y = Math.min(pixYOpen, pixYClose);
                                int pixCandleHeight = Math.abs(pixYClose - pixYOpen);

                                Rectangle rectangle = inverted ? new Rectangle(pix_y, pix_x, pixCandleHeight, pixCandleWidth) :
                                                      new Rectangle(pix_x, pix_y, pixCandleWidth, pixCandleHeight);

                                JCChartStyle style = cf.getCandleOutlineStyle(i);
                                // The box is grown by half the outline width on every side so the
                                // outline's thickness is part of it, then intersected with the
                                // plot rectangle.
                                int halfLineWidth = style.getLineWidth() / 2;

                                // grow the rect to include an insets and intersection with the plot rect
                                rectangle.grow(halfLineWidth, halfLineWidth);
                                rectangle = rectangle.intersection(plotRect);

                                // calc distance
                                double distRectangle = JCChartUtil.getShapeDistance(pickPoint, rectangle, 1.0);
                                double distRectangleXY = Double.MAX_VALUE;

                                // only uses one point of the rectangle to calc distance
                                if (focusX) {
                                    distRectangleXY = distRectangle;
                                    // use a point w/ the correct y
                                    Point2D.Double focusXPoint = inverted ? new Point2D.Double(rectangle.getX(), py) : new Point2D.Double(px, rectangle.getY());
                                    distRectangle = JCChartUtil.getShapeDistance(focusXPoint, rectangle, 1.0);
                                }
                                if (len > distRectangle)
                                    len = distRectangle;

                                if (focusX && ( lenXY > distRectangleXY ))
                                    lenXY = distRectangleXY;
                            }

                            // check which of the 2 lines to select
                            pix_x = pix_x_center; // x pixel is always the center of the rect
                            int pixYHi = yaxis.toPixel(yhi, drawFront);
                            int pixYLo = yaxis.toPixel(ylo, drawFront);

                            if (hasOpenClose) {
                                // check the rising line
                                pix_y = (risingCandle ? pixYOpen : pixYClose);
                                double distRise = calcDistanceToLine(pickPoint, pix_x, pixYHi, pix_x, pix_y, focus);
                                double distRiseXY = Double.MAX_VALUE;

                                if (focusX) {
                                    distRiseXY = calcDistanceToLine(pickPoint, pix_x, pixYHi, pix_x, pix_y, 0);
                                }

                                // check the falling line
                                pix_y = ( risingCandle ? pixYClose : pixYOpen );
                                double distFall = calcDistanceToLine(pickPoint, pix_x, pix_y, pix_x, pixYLo, focus);
                                double distFallXY = Double.MAX_VALUE;

                                if (focusX) {
                                    distFallXY = calcDistanceToLine(pickPoint, pix_x, pix_y, pix_x, pixYLo, 0);
                                }

                                // set the distances
                                double distance = Math.min(distRise, distFall);
                                if (len > distance)
                                    len = distance;

                                // now do the XY distance
                                if (focusX) {
                                    double distanceXY = Math.min(distRiseXY, distFallXY);
                                    if (lenXY > distanceXY)
                                        lenXY = distanceXY;
                                }
                            } else { // check the single hi-lo line
                                double distHiLo = calcDistanceToLine(pickPoint, pix_x, pixYHi, pix_x, pixYLo, focus);
                                double distHiLoXY = Double.MAX_VALUE;

                                if (focusX) {
                                    distHiLoXY = calcDistanceToLine(pickPoint, pix_x, pixYHi, pix_x, pixYLo, 0);
                                }

                                if (len > distHiLo)
                                    len = distHiLo;
                                // now do the XY distance
                                if (focusX) {
                                    if (lenXY > distHiLoXY)
                                        lenXY = distHiLoXY;
                                }
                            }

                            // record distance length if it is smaller and defer further testing
                            // if focus is x-axis and the distance is same as the current length, 
                            // but the xy focus distance is shorter, select this point
                            if (length > len || ( focusX && len == length && ( focusXYLength > lenXY ) )) {
                                // The stored values undo the swap, so the hi slots always hold the
                                // high series' own values.
                                xHiSelectedPoint = switched ? xlo : xhi;
                                yHiSelectedPoint = switched ? ylo : yhi;
                                xLoSelectedPoint = switched ? xhi : xlo;
                                yLoSelectedPoint = switched ? yhi : ylo;
                                startkSelectedPoint = startk;
                                endkSelectedPoint = endk;
                                point = j;
                                length = len;
                                shorterDistanceFound = true;

                                // cache the xy distance computed above and use when performing next comparison
                                if (focusX && focusXYLength > lenXY)
                                    focusXYLength = lenXY;
                            }
                        } // end inner for

                        // Runs only for a block whose scan improved on the best candle. It
                        // measures each tested value of that candle and sets series to i*4+k for
                        // the nearest; for example, k 3 in block 1 gives series 7.
                        if (shorterDistanceFound) {
                            int k = startkSelectedPoint;
                            while (k < endkSelectedPoint) {
                                switch (k) {
                                    case HI_SERIES_INDEX:
                                        thispx = xHiSelectedPoint;
                                        thispy = yHiSelectedPoint;
                                        break;
                                    case LO_SERIES_INDEX:
                                        thispx = xLoSelectedPoint;
                                        thispy = yLoSelectedPoint;
                                        break;
                                    case OPEN_SERIES_INDEX:
                                        // An open or close hole is skipped by advancing k by hand,
                                        // because continue bypasses the k++ at the end of the
                                        // default branch.
                                        if (isHoleValue(openx[point], xLog)
                                            || isHoleValue(openy[point], yLog)) {
                                            k++;
                                            continue;
                                        } else {
                                            thispx = openx[point];
                                            thispy = openy[point];
                                        }
                                        break;
                                    case CLOSE_SERIES_INDEX:
                                        if (isHoleValue(closex[point], xLog)
                                            || isHoleValue(closey[point], yLog)) {
                                            k++;
                                            continue;
                                        } else {
                                            thispx = closex[point];
                                            thispy = closey[point];
                                        }
                                        break;
                                }

                                // Values outside the cached limits are not candidates.
                                if (thispx > xlim.max || thispx < xlim.min
                                    || thispy > ylim.max || ylim.min > thispy) {
                                    k++;
                                    continue;
                                }

                                // calc distance of the nearest point
                                switch (focus) {
                                    default: {
                                        double distSeriesPoint;
                                        int pix_x = xaxis.toPixel(thispx, drawFront);
                                        int pix_y = yaxis.toPixel(thispy, drawFront);

                                        // Euclidean pixel distance. When inverted, the y-axis
                                        // pixel is compared with px and the x-axis pixel with py,
                                        // because the axes are swapped on screen. Example: a value
                                        // at (203,154) and a pick at (200,150) give 5.
                                        distSeriesPoint = inverted ? Math.sqrt((pix_y - px) * (pix_y - px) + (pix_x - py) * (pix_x - py)) :
                                                          Math.sqrt((pix_x - px) * (pix_x - px) + (pix_y - py) * (pix_y - py));

                                        // check for lower distance for focus Y and XY
                                        if (lengthSeriesPoint > distSeriesPoint) {
                                            series = ( i * NUM_SERIES_PER_DATA ) + k;
                                            lengthSeriesPoint = distSeriesPoint;
                                        }
                                        k++;
                                    }
                                }
                            }
                        }
                    } // end if series visible
                } // end outer for

                // Both a point and a series must have been set. distance reports the candle
                // distance truncated to int, not the distance to the individual value.
                if (series >= 0 && point >= 0) {
                    di = new JCDataIndex(point, seriesList.get(series), series);
                    di.distance = (int) length;
                }
            } catch (Exception e) {
                JCChart chart = (JCChart) chartArea.getParent();
                if (chart != null)
                    chart.getErrorLog().logErrorMessage("picking", e);
            }
        }
        return di;
    }

    /**
     * Returns the image coordinate for the data point specified.
     * The point returned represents the location on screen for the point,
     * calculated using the axes and the chart draw area.
     */
    public Point unpick(int pt, int seriesIndex) {
        // Returns the pixel of one series value from the cached axes, with x and y swapped when
        // inverted. Returns null when the state is missing, the series is null, or either
        // coordinate equals holeValue exactly. No drawing-area offset is added.
        if (seriesList == null || xaxis == null || yaxis == null)
            return null;

        ChartDataViewSeries series = seriesList.get(seriesIndex);
        if (series == null)
            return null;

        double yvalue = series.getY(pt);
        double xvalue = series.getX(pt);

        if (yvalue != holeValue && xvalue != holeValue) {
            int point_x, point_y;

            if (inverted) {
                point_x = yaxis.toPixel(yvalue, drawFront);
                point_y = xaxis.toPixel(xvalue, drawFront);
            } else {
                point_x = xaxis.toPixel(xvalue, drawFront);
                point_y = yaxis.toPixel(yvalue, drawFront);
            }
            return new Point(point_x, point_y);
        }

        return null;
    }

    /**
     * Drag state set by startEdit and read by showEdit and endEdit; startEdit must run first so
     * that start, end and r are set.
     */
    Point start = null, end = null;
    Rectangle r = null;
    /**
     * True for an open or close value, whose edit shows a band the width of the candle; false for
     * hi or lo, which shows a line.
     */
    boolean useRubberBand = false;

    /**
     * Ignores indices from other data views. The block is drawingOrder/4, and the position within
     * it is seriesIndex minus the block's first index, so seriesIndex 10 in block 2 gives position
     * 2, an open value.
     */
    void startEdit(JCDataIndex di) {
        if (di == null || di.dataView != dataObject)
            return;

        boolean inverted = di.dataView.getXAxis().i_vertical;
        int seriesIndex = di.series.getDrawingOrder() / NUM_SERIES_PER_DATA;

        r = chartArea.getDrawingArea();
        start = end = null;
        useRubberBand = false;

        int startInd = seriesIndex * NUM_SERIES_PER_DATA;
        int sInd = di.seriesIndex - startInd;
        int risingCandleWidth = 0;
        int fallingCandleWidth = 0;

        // declare styles
        if (isComplex) {
            JCChartStyle style = cf.getRisingCandleStyle(seriesIndex);
            if (style != null)
                risingCandleWidth = style.getSymbolSize();

            style = cf.getFallingCandleStyle(seriesIndex);
            if (style != null)
                fallingCandleWidth = style.getSymbolSize();
        } else {
            JCChartStyle style = cf.getHiloStyle(seriesIndex);
            if (style != null) { // same for both rising and falling candle
                risingCandleWidth = style.getSymbolSize();
                fallingCandleWidth = risingCandleWidth;
            }
        }

        double yopen = seriesList.get(startInd + OPEN_SERIES_INDEX).getY(di.point);
        double yclose = seriesList.get(startInd + CLOSE_SERIES_INDEX).getY(di.point);
        boolean risingCandle = yopen < yclose;
        // The candle width depends on direction as in draw, using styles chosen by the isComplex
        // value that draw left.
        int candleWidth = risingCandle ? risingCandleWidth : fallingCandleWidth;
        double thispx = seriesList.get(startInd + sInd).getX(di.point);
        double thispy = seriesList.get(startInd + sInd).getY(di.point);

        if (sInd > 1) {
            // open or close point: show the candle edge as a rubber band
            useRubberBand = true;

            if (inverted) {
                start = new Point(yaxis.toPixel(thispy) + r.x, xaxis.toPixel(thispx) + r.y - candleWidth / 2);
                end = new Point(start.x, start.y + candleWidth);
            } else {
                // Example, not inverted: candle width 10, a value at pixel (200,150) and r at the
                // origin give start (195,150) and end (205,150), a horizontal edge whose other
                // side follows the mouse.
                start = new Point(xaxis.toPixel(thispx) + r.x - candleWidth / 2, yaxis.toPixel(thispy) + r.y);
                end = new Point(start.x + candleWidth, start.y);
            }
        } else { // only allow movement of hi or low point
            if (inverted)
                start = new Point(yaxis.toPixel(thispy) + r.x, xaxis.toPixel(thispx) + r.y);
            else
                start = new Point(xaxis.toPixel(thispx) + r.x, yaxis.toPixel(thispy) + r.y);

            // A hi or lo edit starts as a zero-length line at the value's pixel.
            end = new Point(start.x, start.y);
        }
    }

    /**
     * Redraws the band or line at the old position first as the erase step, then moves only the
     * value-axis coordinate of end (y normally, x when inverted) and draws again. Continuing the
     * example, a mouse y of 120 gives a band from (195,150) to (205,120).
     */
    void showEdit(JCDataIndex di, int x, int y) {
        if (di == null || di.dataView != dataObject)
            return;

        boolean inverted = di.dataView.getXAxis().i_vertical;

        // erase the old end point
        if (useRubberBand)
            chartArea.drawRubberBand(end, start);
        else
            chartArea.drawRubberLine(start, end);

        // update new end points to show rectangle where the new candle will be
        if (inverted)
            end.x = x;
        else
            end.y = y;

        // draw the new end point
        if (useRubberBand)
            chartArea.drawRubberBand(end, start);
        else
            chartArea.drawRubberLine(start, end);
    }

    /**
     * Removes the last band or line and returns the mouse coordinate along the value axis,
     * relative to the drawing area; for example, y 170 with r.y 20 gives 150. The result is a
     * pixel, not a data value, and -1 means the index belongs to another data view.
     */
    int endEdit(JCDataIndex di, int x, int y) {
        if (di == null || di.dataView != dataObject)
            return -1;

        // erase the old end point
        if (useRubberBand)
            chartArea.drawRubberBand(end, start);
        else
            chartArea.drawRubberLine(start, end);

        return ( di.dataView.getXAxis().i_vertical ? x - r.x : y - r.y );
    }

    /**
     * Lets callers group series the same way this class does: four per candle.
     */
    public int getNumSeriesPerData() {
        return NUM_SERIES_PER_DATA;
    }
}
