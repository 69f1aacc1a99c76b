/*
 * Draws financial charts from series taken in consecutive groups of four (high, low, open, close)
 * and supports picking and drag-editing of their points. recalc caches the series list, chart
 * format, axes, hole value and the clipping limits xlim/ylim, which draw, pick and unpick then
 * read. draw paints each group point by point: the high-low wick segments on the passed Graphics,
 * and the open-close candle body on a separate copy of it. When a Graphics implements DefineShape,
 * the same pass also tags the filled areas with JCDataIndex values. pick searches the same groups
 * for the nearest point in pixels. startEdit, showEdit and endEdit share the start, end and r
 * fields, so they are meant to be called in that order during one drag.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Series at positions 4*g .. 4*g+3 form group g, which is one candle per data index. Style lookups
 * on cf use the group index g, not the series index.
 */
public class FastCandleChartDraw extends ChartDraw {

    // each data point contains four values (High - Low - Open - Close)
    public static final int NUM_SERIES_PER_DATA = 4;
    /**
     * Offsets within each group. draw, pick and startEdit add them to NUM_SERIES_PER_DATA times
     * the group index, so the close series of group 2 is series 2*4+3 = 11.
     */
    public static final int HI_SERIES_INDEX = 0;
    public static final int LO_SERIES_INDEX = 1;
    public static final int OPEN_SERIES_INDEX = 2;
    public static final int CLOSE_SERIES_INDEX = 3;


    /**
     * Cast from the data view's chart format in recalc once a series list exists. It stays null
     * until then.
     */
    protected JCCandleChartFormat cf = null;
    /**
     * Refreshed from cf at the start of every draw. pick and startEdit only read it, so they use
     * the value from the last draw, or false before any draw.
     */
    protected boolean             isComplex = false;
    
    /**
     * Data-space bounds. draw passes them to financialClip, and pick uses them to skip points
     * outside the plot. recalc replaces them only for a full recalculation or a change to series
     * 0.
     */
    protected MinMax xlim;
    protected MinMax ylim;
    
    public FastCandleChartDraw() {
        super();
        xlim = new MinMax();
        ylim = new MinMax();
    }
    
    /**
     * -1 means no specific series, which forces a fresh series list and fresh limits.
     */
    public void recalc() {
        recalc(-1);
    }
    
    /**
     * Passing a series index keeps the cached series list. The limits are recomputed only for -1
     * or HI_SERIES_INDEX, so a change to any other series leaves xlim and ylim as they were.
     */
    public void recalc(int changedIndex) {
        super.recalc();
        
        if (changedIndex == -1) {
            seriesList = dataObject.getSeries();  // force new list
        }
            
        // With no series list, the format, axes, hole value and limits keep their values from an
        // earlier call. draw and pick then return early because seriesList is null.
        if (seriesList != null) {
            cf = (JCCandleChartFormat)dataObject.getChartFormat();
        } else {
            return;
        }

        holeValue = dataObject.getHoleValue();
        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
        // When the x axis is vertical, pick and unpick swap the roles of the pixel x and y
        // coordinates.
        inverted = xaxis.i_vertical;
    
        if (changedIndex == -1 || changedIndex == HI_SERIES_INDEX) {
            // A missing limit returns before xlim and ylim change, so draw keeps clipping against
            // the previous bounds.
            if (dataObject.getXLimits() == null) return;
            if (dataObject.getYLimits() == null) return;
            // Fresh MinMax objects are built from the limit values, so getDataBounds receives
            // objects separate from those returned by getXLimits and getYLimits.
            xlim = new MinMax(dataObject.getXLimits().min,dataObject.getXLimits().max);
            ylim = new MinMax(dataObject.getYLimits().min,dataObject.getYLimits().max);
            dataObject.getDataBounds(xlim,ylim);
        }
    }
    
    /**
     * Renders every visible group with data. For each point it draws the wick segments first and
     * then the body. Any exception is printed and ends the whole draw.
     */
    public void draw(Graphics gc)
    {
        try {
            if (seriesList == null) {
                return;
            }
    
            // nothing to draw into an empty clip area
            Rectangle clip = gc.getClipBounds();
            if (clip.width == 0 || clip.height == 0) return;
            
            // Complex mode uses separate rising, falling and outline styles with their own widths.
            // Otherwise the single hilo style serves for all of them.
            isComplex = cf.isComplex();
            boolean risingCandle = false;
            boolean hasOpenClose = true;
            boolean hasHiLo = true;
            boolean xLog = xaxis.isLogarithmic();
            boolean yLog = yaxis.isLogarithmic();
            // Candle bodies are drawn on this copy, so the fill and outline settings made in
            // drawCandleRect do not change the line style set on gc for the wicks.
            Graphics candleGC = gc.create();
            DefineShape lineDefShape = null;
            DefineShape candleDefShape = null;


            // When a Graphics implements DefineShape, each rectangle filled between beginShape and
            // endShape is tagged with a JCDataIndex. The null checks below skip the tagging for
            // plain graphics.
            if (gc instanceof DefineShape)
                lineDefShape = (DefineShape)gc;
            if (candleGC instanceof DefineShape)
                candleDefShape = (DefineShape)candleGC;
            
            // Integer division drops leftover series. For example, 9 series give 2 groups, and
            // series 8 is never drawn.
            int numSeries = seriesList.size()/NUM_SERIES_PER_DATA;
            int firstPoint, lastPoint;
            int s;
    
            for (int i = 0; i < numSeries; i++) {
                boolean hasData = true, show_series = true;
                // Both start at Integer.MAX_VALUE so that the first Math.min in the scan takes the
                // series' own values.
                firstPoint = lastPoint = Integer.MAX_VALUE;
                int k = 0, count = 0;
    
                // check every series of each group for visibility and data
                for (count = 0, k = NUM_SERIES_PER_DATA * i; count < NUM_SERIES_PER_DATA; count++, k++) {
                    ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(k);
                    if (!series.isVisible()) {
                        show_series = false;
                        break;
                    } else if (series.maxXIndex() == 0 || series.maxYIndex() == 0) {
                        hasData = false;
                        break;
                    }
                    
                    // require firstPoint/lastPoint to be set for all
                    firstPoint = Math.min(firstPoint, series.getFirstPoint());
                    // lastPoint also takes the minimum, so the point range ends at the smallest
                    // last point of the four. For example, last points 9, 9, 7 and 9 give 7.
                    lastPoint = Math.min(lastPoint, series.getLastPoint());
                }
    
                if (!show_series || !hasData) {
                    continue;
                }
                
                // Cache some things outside the loop:
                int risingCandleWidth = 0;
                int fallingCandleWidth = 0;
                // A missing hilo style skips the group. In complex mode, a missing rising, falling
                // or outline style also skips it. All these skips happen before updateGraphics, so
                // gc needs no reset for them.
                JCChartStyle styleHilo = cf.getHiloStyle(i);
                if (styleHilo == null) {
                    continue;
                }
                JCChartStyle styleRising;
                JCChartStyle styleFalling;
                JCChartStyle styleOutline;
                JCLineStyle lstyleHilo = styleHilo.getLineStyle();

                if (isComplex) {
                    styleRising = cf.getRisingCandleStyle(i);
                    if (styleRising == null) {
                        continue;
                    }
                    risingCandleWidth = styleRising.getSymbolSize();
                    styleFalling = cf.getFallingCandleStyle(i);
                    if (styleFalling == null) {
                        continue;
                    }
                    fallingCandleWidth = styleFalling.getSymbolSize();
                    styleOutline = cf.getCandleOutlineStyle(i);
                    if (styleOutline == null) {
                        continue;
                    }
                
                } else {
                    // candleStick
                    styleRising = styleHilo;
                    styleFalling = styleHilo;
                    styleOutline = styleHilo;
                    risingCandleWidth = styleHilo.getSymbolSize();
                    fallingCandleWidth = risingCandleWidth;
                }
                // The result decides only whether wicks are drawn. Bodies are drawn even when the
                // hilo line style returns false. resetGraphics after the point loop undoes this
                // setup.
                boolean drawHilo = lstyleHilo.updateGraphics(gc);
            
                double xhi, xlo, xopen, xclose;
                double yhi, ylo, yopen, yclose;
                double x1, y1, x2, y2, xtmp, ytmp;
                int left, top, bottom, right;
                int full_candle_width, half_candle_width;
                // define shapes
                PlotPoint newpts[] = new PlotPoint[2];

                newpts[0] = new PlotPoint();
                newpts[1] = new PlotPoint();


                // The indexes run inclusively from the group's smallest first point to its
                // smallest last point.
                for (int j = firstPoint; j <= lastPoint; j++) {
                    s = NUM_SERIES_PER_DATA * i;
                    ChartDataViewSeries highSeries = (ChartDataViewSeries)seriesList.get(s++);
                    xhi = highSeries.getX(j);
                    yhi = highSeries.getY(j);
                    ChartDataViewSeries lowSeries = (ChartDataViewSeries)seriesList.get(s++);
                    xlo = lowSeries.getX(j);
                    ylo = lowSeries.getY(j);
                    // Swapping guarantees yhi >= ylo for the rest of the point. For example, high
                    // 5 and low 8 are exchanged, together with their x values.
                    if (yhi < ylo) {
                        xtmp = xhi; ytmp = yhi;
                        xhi = xlo; yhi = ylo;
                        xlo = xtmp; ylo = ytmp;
                    }
                    ChartDataViewSeries openSeries = (ChartDataViewSeries)seriesList.get(s++);
                    xopen = openSeries.getX(j);
                    yopen = openSeries.getY(j);
                    ChartDataViewSeries closeSeries = (ChartDataViewSeries)seriesList.get(s++);
                    xclose = closeSeries.getX(j);
                    yclose = closeSeries.getY(j);
                    // A rising candle has its close above its open. Equal open and close count as
                    // falling, so they use the falling style and width.
                    risingCandle = yopen < yclose;
    
                    // cache some booleans that will be constantly referred to in the next loop
                    hasHiLo = 
                        yhi != holeValue && ylo != holeValue && xhi != holeValue && xlo != holeValue &&
                        (!xLog || !(xhi <= 0.0)) &&
                        (!yLog || !(yhi <= 0.0)) &&
                        (!xLog || !(xlo <= 0.0)) &&
                        (!yLog || !(ylo <= 0.0));
    
                    hasOpenClose =
                        yclose != holeValue && yopen != holeValue && xclose != holeValue && xopen != holeValue &&
                        (!xLog || !(xclose <= 0.0)) &&
                        (!yLog || !(yclose <= 0.0)) &&
                        (!xLog || !(xopen <= 0.0)) &&
                        (!yLog || !(yopen <= 0.0));

                    // A width of 9 gives a half width of 4. An even width such as 8 also gives 4,
                    // because of integer division.
                    full_candle_width = risingCandle ? risingCandleWidth : fallingCandleWidth;
                    half_candle_width = full_candle_width / 2;
            
                    x1 = xhi; y1 = yhi;   // used for open/close as well, below
                    int hlocX   = Integer.MAX_VALUE;
                    int highY  = Integer.MAX_VALUE;
                    int lowY   = Integer.MAX_VALUE;
                    
                    // The upper wick runs from the high to the top of the body (the close for a
                    // rising candle, the open for a falling one). With no open or close it runs
                    // straight to the low. For example, open 10, close 12 and high 15 give a wick
                    // from 15 to 12.
                    if (hasHiLo  && drawHilo) {
                        if (hasOpenClose) {
                            x2 = (risingCandle ? xclose : xopen);
                            y2 = (risingCandle ? yclose : yopen);
                        } else {
                            x2 = xlo; y2 = ylo;
                        }
    
                        newpts[0].valid = false;
                        newpts[1].valid = false;
                        // The segment is drawn only when financialClip marks both newpts valid.
                        // Its pixel coordinates are floored to whole pixels.
                        financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, false);
    
                        if (newpts[0].valid && newpts[1].valid) {
                            ((Graphics2D)gc).draw(new Line2D.Double(Math.floor(newpts[0].px), Math.floor(newpts[0].py),
                                                Math.floor(newpts[1].px), Math.floor(newpts[1].py)));

                            if (lineDefShape != null) {
                                // When there is no body, this one segment spans both high and low,
                                // so doLow is set and the shape is split between the two series.
                                defineHighLowShapes(lineDefShape, gc, inverted,
                                                    true, !hasOpenClose, highSeries, lowSeries, 
                                                    j, newpts, half_candle_width);
                            }
                        }
    
                        if (!hasOpenClose) {
                            continue;   // point done
                        }
    
                        // The lower wick runs from the low up to the bottom of the body. For the
                        // example above, with low 8, it runs from 8 to the open at 10.
                        x1 = xlo; y1 = ylo;
                        x2 = (risingCandle ? xopen : xclose);
                        y2 = (risingCandle ? yopen : yclose);
    
                        newpts[0].valid = false;
                        newpts[1].valid = false;
                        financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, false);
    
                        if (newpts[0].valid && newpts[1].valid) {
                            ((Graphics2D)gc).draw(new Line2D.Double(Math.floor(newpts[0].px), Math.floor(newpts[0].py),
                                                Math.floor(newpts[1].px), Math.floor(newpts[1].py)));

                            if (lineDefShape != null) {
                                // Only the low series is tagged, because the upper segment already
                                // registered the high.
                                defineHighLowShapes(lineDefShape, gc, inverted,
                                                    false, true, null, lowSeries, 
                                                    j, newpts, half_candle_width);
                            }
                        }
                    } 
                
                    // The body is the bounding box of two horizontal edges, one at the open and
                    // one at the close. Each edge spans the candle width around its own x value.
                    if (hasOpenClose) {
    
                        // draw open rectangle
    
                        boolean bypass = false, moveLine;
                        // Left and top start at MAX_VALUE and right and bottom at MIN_VALUE, so
                        // the first valid clipped point sets all four bounds.
                        left = top = Integer.MAX_VALUE;
                        right = bottom = Integer.MIN_VALUE;
    
                        /* A rectangle is always a simple case, since we know that
                         * the open and close have the same x value, so the x endpoints
                         * are handled accordingly, but the y endpoints, if different,
                         * need to be creased accordingly.
                         */
                        x2 = x1 = xopen;
    
                        {
                            // The candle width is in pixels, so the x value goes to pixels and
                            // back. For a pixel of 100 and a half width of 4, the edge runs
                            // between the data values at pixels 96 and 104.
                            y2 = y1 = yopen;
                            int point_x = (int)xaxis.toPixel(x1, drawFront);
                            x1 = xaxis.toData(point_x - half_candle_width, drawFront);
                            x2 = xaxis.toData(point_x + half_candle_width, drawFront);
                        }
    
                        // if both points exceed the max of ylim
                        // or both points are below the min of ylim
                        // don't slide them
                        moveLine = (yopen > ylim.max && yclose > ylim.max) ||
                                   (yopen < ylim.min && yclose < ylim.min) ?
                                    false : true; 
                        // moveLine is false only when open and close both lie above ylim.max or
                        // both lie below ylim.min. For example, open 5 and close 20 with ylim
                        // 0..10 give true. The same flag is used for both edges.
                        newpts[0].valid = false;
                        newpts[1].valid = false;
                        financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, moveLine);
    
                        // if either point is clipped drop the defineShape
                        if (candleDefShape != null &&
                            (!newpts[0].drawPoint || !newpts[1].drawPoint)) {
                           // Nulling the local series removes the open half from the tagged shapes
                           // while leaving the body drawing unaffected.
                           openSeries = null;                                
                        }

                        // Any invalid clipped point sets bypass. That skips the close edge and the
                        // body for this point.
                        for (k = 0; k < newpts.length && !bypass; k++) {
                            if (newpts[k].valid) {
                                left = Math.min(left, (int)newpts[k].px);
                                right = Math.max(right, (int)newpts[k].px);
                                top = Math.min(top, (int)newpts[k].py);
                                bottom = Math.max(bottom, (int)newpts[k].py);
                            } else {
                                bypass = true;
                            }
                        }
                        if (!bypass) {
                            // now the close
                            x2 = x1 = xclose;
                            {
                                // The same half-width conversion as for the open edge, now at the
                                // close's x value and y value.
                                y2 = y1 = yclose;
                                int point_x = (int)xaxis.toPixel(x1, drawFront);
                                x1 = xaxis.toData(point_x - half_candle_width, drawFront);
                                x2 = xaxis.toData(point_x + half_candle_width, drawFront);
                            }
                            newpts[0].valid = false;
                            newpts[1].valid = false;
                            financialClip(x1, y1, x2, y2, xlim, ylim, newpts, inverted, moveLine);
    
                        // if either point is clipped drop the defineShape
                            if (candleDefShape != null &&
                                (!newpts[0].drawPoint || !newpts[1].drawPoint)) {
                               // As with the open edge, a clipped close point removes only the
                               // close half from the tagged shapes.
                               closeSeries = null;                                
                            }
                            
                            for (k = 0; k < newpts.length && !bypass; k++) {
                                if (newpts[k].valid) {
                                    left = Math.min(left, (int)newpts[k].px);
                                    right = Math.max(right, (int)newpts[k].px);
                                    top = Math.min(top, (int)newpts[k].py);
                                    bottom = Math.max(bottom, (int)newpts[k].py);
                                } else {
                                    bypass = true;
                                }
                            }
                        }
                        // The bounds span both edges, so the rectangle covers the vertical range
                        // from open to close and the horizontal candle width.
                        if (!bypass) {
                            if (risingCandle) {
                                drawCandleRect(candleGC,
                                              styleRising.getFillStyle(), styleOutline.getLineStyle(), 
                                              left, top, right, bottom,  isComplex, risingCandle);
                            }
                            else { 
                                drawCandleRect(candleGC,
                                    styleFalling.getFillStyle(), styleOutline.getLineStyle(), 
                                    left, top, right, bottom,  isComplex, risingCandle);
                            }
                            // If openSeries or closeSeries was nulled above, only the remaining
                            // one is tagged. If both were nulled, nothing is tagged.
                            if (candleDefShape != null) {
                                defineOpenCloseShape(candleDefShape, candleGC, 
                                    inverted, risingCandle, openSeries, closeSeries, 
                                    j, left, top, right, bottom);
                            }
                        }
                    }
                }
                // This restores gc after the group, so the next group's hilo style starts from a
                // clean state.
                lstyleHilo.resetGraphics(gc);
            }
    
            // Disposes the copy made for the candle bodies, once all groups are done.
            candleGC.dispose();
            
        } catch ( Exception e ) {
            // The exception is printed to standard output and nothing is rethrown, so a failed
            // draw shows up only as a partial chart.
            e.printStackTrace(System.out);
        }
    }

    
    /**
     * Tags a wick segment as a filled rectangle 2*half_candle_width+1 pixels thick. For a half
     * width of 4, that is 9 pixels centred on the line. A full wick is split into two halves for
     * the high and low series, while a partial one is tagged with a single series.
     */
    protected void defineHighLowShapes(DefineShape defShape, Graphics gc,
                                           boolean inverted,
                                  boolean doHigh, boolean doLow,
                                  ChartDataViewSeries highSeries,
                                  ChartDataViewSeries lowSeries, int j,
                                  PlotPoint newpts[],
                                  int half_candle_width) {

        // Both flags are set only for the no-body case, where one segment spans from high to low.
        if (doHigh && doLow) {
            if (newpts[0].drawPoint && newpts[1].drawPoint) {
                // two lines created
                if (!inverted) {
                    // For endpoints at py 40 and 100, midY is 70. The high rectangle starts at 40
                    // with height 30, and the low rectangle starts at 70 with height 30.
                    int midY = (int)newpts[0].py + ((int)newpts[1].py -
                                                    (int)newpts[0].py) / 2;

                    defineCandleShape(defShape, gc, highSeries, j,
                                     ((int)newpts[0].px-half_candle_width),
                                     ((int)newpts[0].py),
                                     ((half_candle_width*2)+1), 
                                     (midY-(int)newpts[0].py));
                    defineCandleShape(defShape, gc, lowSeries, j,
                                     ((int)newpts[0].px - half_candle_width), midY,
                                     (half_candle_width*2)+ 1, ((int)newpts[1].py- midY));
                    
                } else {
                    // The same split as the upright case, but across x, because the value axis is
                    // horizontal here.
                    int midX = (int)newpts[0].px + ((int)newpts[1].px - 
                               (int)newpts[0].px) / 2;

                    defineCandleShape(defShape, gc, highSeries, j,
                                      ((int)newpts[0].px),
                                      ((int)newpts[0].py-half_candle_width),
                                      (midX-(int)newpts[0].px),
                                      (half_candle_width*2)+1);
                    defineCandleShape(defShape, gc, lowSeries, j,
                                       (midX), 
                                       (((int)newpts[0].py - half_candle_width)),
                                       (int)newpts[1].px - midX, (half_candle_width*2)+1);

                }
            } else if (newpts[0].drawPoint) {
                // With only newpts[0] drawn, the whole segment is tagged with the low series.
                if (!inverted) {
                    // use low point
                    defineCandleShape(defShape, gc, lowSeries, j,
                                      ((int)newpts[0].px-half_candle_width),
                                      ((int)newpts[0].py),
                                      (half_candle_width*2)+1,
                                      ((int)newpts[1].py-(int)newpts[0].py));
                } else {
                    defineCandleShape(defShape, gc, lowSeries, j,
                                       ((int)newpts[0].px),
                                      ((int)newpts[0].py-half_candle_width),
                                      ((int)newpts[1].px-(int)newpts[0].px),
                                       (half_candle_width*2)+1);
                }
            } else if (newpts[1].drawPoint) {
                 // With only newpts[1] drawn, the whole segment is tagged with the high series.
                 if (!inverted) {
                     // use high point
                    defineCandleShape(defShape, gc, highSeries, j,
                                      ((int)newpts[0].px-half_candle_width),
                                      ((int)newpts[0].py),
                                      (half_candle_width*2)+1,
                                      ((int)newpts[1].py-(int)newpts[0].py));
                } else {
                    defineCandleShape(defShape, gc, highSeries, j,
                                      ((int)newpts[0].px),
                                      ((int)newpts[0].py-half_candle_width),
                                      ((int)newpts[1].px-(int)newpts[0].px),
                                      (half_candle_width*2)+1);
                                      
                }
            }
        } else {
            // only one exist and one line will be drawn
            if (newpts[0].drawPoint) {
                // A single wick segment is tagged only when newpts[0] is drawn. The series is high
                // for the upper wick and low for the lower wick.
                if (!inverted) {
                    defineCandleShape(defShape, gc, doHigh? highSeries : lowSeries, j,
                                     ((int)newpts[0].px-half_candle_width),
                                       ((int)newpts[0].py),
                                       (half_candle_width*2)+1,
                                       ((int)newpts[1].py-(int)newpts[0].py));
                } else {
                     defineCandleShape(defShape, gc, doHigh? highSeries : lowSeries, j,
                                      ((int)newpts[0].px),
                                      ((int)newpts[0].py-half_candle_width),
                                      ((int)newpts[1].px-(int)newpts[0].px),
                                      (half_candle_width*2)+1);
                }
            } 
        }
    }

    /**
     * Tags the candle body for hit testing. When both series remain, the body is split in half
     * across the value axis. The half nearer the larger value gets the close for a rising candle
     * and the open for a falling one.
     */
    protected void defineOpenCloseShape(DefineShape candleDefShape, Graphics candleGC, 
                                      boolean inverted, boolean risingCandle, 
                                      ChartDataViewSeries openSeries, 
                                      ChartDataViewSeries closeSeries, 
                                      int j, int left, int top, int right, int bottom) {
        if (closeSeries != null && openSeries != null) {
            if (!inverted) {
                // For top 50 and bottom 80, midY is 65. Rows 50 to 64 go to the upper series and
                // rows 65 to 79 to the lower one.
                int midY = top + (bottom - top)/2;

                defineCandleShape(candleDefShape, candleGC, risingCandle? closeSeries : openSeries, j,
                                  left,  top, (right-left), (midY-top));
                defineCandleShape(candleDefShape, candleGC, risingCandle? openSeries : closeSeries, j,
                                   left,  midY, right-left, (bottom-midY));

            } else {
                // When inverted, values grow to the right, so a rising candle's open takes the
                // left half and its close the right half.
                int midX = left + ((right - left) / 2);

                defineCandleShape(candleDefShape, candleGC, risingCandle? openSeries : closeSeries, j,
                                  left, top, (midX-left), bottom-top);
                defineCandleShape(candleDefShape, candleGC, risingCandle? closeSeries : openSeries, j,
                                   midX, top, (right - midX), bottom-top);
            }
        } else if (closeSeries != null) {
            if (!inverted) {
                // With only the close series left, it gets the whole body.
                defineCandleShape(candleDefShape, candleGC, closeSeries, j,
                                 left, top, right-left, bottom-top);
            } else {
                defineCandleShape(candleDefShape, candleGC, closeSeries, j,
                                   left, top, right-left, bottom-top);
            }
        } else if (openSeries != null) {
            if (!inverted) {
                // With only the open series left, it gets the whole body.
                defineCandleShape(candleDefShape, candleGC, openSeries, j,
                                   left, top, right-left, bottom-top);
            } else {
                defineCandleShape(candleDefShape, candleGC, openSeries, j,
                                  left, top, right-left, bottom-top);
            }
        }
    }
    
    
    /**
     * Each call brackets exactly one fillRect with beginShape and endShape. A null series, left by
     * a clipped edge, is skipped without filling.
     */
    protected void defineCandleShape(DefineShape defShape, Graphics gc, 
                                     ChartDataViewSeries defSeries, int j, 
                                     int x, int y, int width, int height) {
        if (defSeries != null) {
            defShape.beginShape(new JCDataIndex(j, defSeries));
            gc.fillRect(x, y, width,
                     height);
            defShape.endShape(false);
        }
    }                               

    /**
     * Width and height are forced to at least 1, so a flat candle (open equal to close) still
     * shows. A fill wider than one pixel gets one extra pixel, so it reaches the far edge of the
     * outline. For example, left 10 and right 20 give a width of 10, a fill 11 wide and an outline
     * 10 wide.
     */
    private final void drawCandleRect(Graphics gc, JCFillStyle fs, JCLineStyle ls, int left, int top, int right, int bottom, boolean isComplex, boolean risingCandle) {
        
        int width = Math.max(right-left, 1);
        int height = Math.max(bottom-top, 1);
        // The fill is done even when the outline style returns false. The outline is drawn only
        // when updateGraphics returns true.
        if (isComplex) {
            // if the candle has no fill or the falling
            // candle is transparent we get a cross through
            // the candle.
            fs.fillRect(gc, left, top, (width == 1 ? width : width+1), (height == 1 ? height : height+1));
            if (ls.updateGraphics(gc)) {
                ((Graphics2D)gc).draw(new Rectangle2D.Double(left, top, width, height));
            }
        } else {
            // simple candle
            if (ls.updateGraphics(gc)) {
                // if the candle is rising its normal outline will have
                // already been drawn and doesn't need to be filled in.
                // falling candles have all four lines drawn so you have
                // to fill in the candle.
                if (!risingCandle) {
                    gc.fillRect(left, top, (width == 1 ? width : width+1), (height == 1 ? height : height+1));
                }
                ((Graphics2D)gc).draw(new Rectangle2D.Double(left, top, width, height));
            }
        }
    }
    
    /**
     * Returns the data index of the point nearest to pt, or null if none is found. Focus 1
     * compares only x pixels, focus 2 only y pixels, and any other value uses the straight-line
     * distance. The search visits the same points as draw, plus each candle body's two side edges
     * at the open and at the close.
     */
    public JCDataIndex pick(Point pt, int focus) {
        Rectangle r = chartArea.getDrawingArea();
        int px = pt.x - r.x;
        int py = pt.y - r.y;
        int series = -1, point = -1;
        JCDataIndex di = null;
        // Starts at Double.MAX_VALUE, so the first candidate inside the limits is always taken.
        double    length = Double.MAX_VALUE;
    
        if (seriesList == null)
            return di;
        
        boolean xLog = xaxis.isLogarithmic();
        boolean yLog = yaxis.isLogarithmic();

        // The same grouping as in draw. Leftover series beyond a multiple of four are never
        // picked.
        int numSeries = seriesList.size()/NUM_SERIES_PER_DATA;
        int k;

        try {
            for (int i = 0; i < numSeries; i++) {
                boolean hasData = true, show_series = true;
                int firstPoint = Integer.MAX_VALUE;
                int lastPoint = Integer.MAX_VALUE;
                int s = NUM_SERIES_PER_DATA * i;
                int count = 0;
                
                // check every series of each group for visibility and data
                for (count = 0; count < NUM_SERIES_PER_DATA; count++, s++) {
                    ChartDataViewSeries thisSeries = (ChartDataViewSeries)seriesList.get(s);
                    if (!thisSeries.isVisible()) {
                        show_series = false;
                        break;
                    } else if (thisSeries.maxXIndex() == 0 || thisSeries.maxYIndex() == 0) {
                        hasData = false;
                        break;
                    }
                    
                    // require firstPoint/lastPoint to be set for all
                    firstPoint = Math.min(firstPoint, thisSeries.getFirstPoint());
                    // As in draw, the range ends at the smallest last point among the four series.
                    lastPoint = Math.min(lastPoint, thisSeries.getLastPoint());
                }
                
                if (!show_series || !hasData) {
                    continue;
                }
    
            /* In terms of data points for pick, we have to have the
             * candle width available in terms of the data units.
             * We can get that from converting the pick point to its
             * associated data point in x values, and converting (by
             * a useful nick), the 0 x data value (getting its pixel position
             * as it applies to toPixel, rather than as it physically applies
             * to screen), to get back to the difference, in data units.
             * Then the calcs here can parallel that done in draw.
             */
    
                double realRisingCandleWidth = 0, realFallingCandleWidth = 0;
                // Widths stay 0 when a style is missing. A zero width then leaves the open and
                // close edges out of the search below.
                if (isComplex) {
                    JCChartStyle style = cf.getRisingCandleStyle(i);
                    if (style != null) {
                        // Candle width in data units is the data span covered by getSymbolSize()
                        // pixels, starting at pixel 0. For example, if 10 pixels span 2 data
                        // units, candleWidth is half of that, 1, and the edges are tested at
                        // xopen - 1 and xopen + 1, half a width to each side, as in draw.
                        realRisingCandleWidth = Math.abs((xaxis.toData(0) - xaxis.toData(style.getSymbolSize())));
                    }
                    style = cf.getFallingCandleStyle(i);
                    if (style != null) {
                        realFallingCandleWidth = Math.abs((xaxis.toData(0) - xaxis.toData(style.getSymbolSize())));
                    }
                } else {
                    JCChartStyle style = cf.getHiloStyle(i);
                    if (style != null) {
                        realRisingCandleWidth = Math.abs((xaxis.toData(0) - xaxis.toData(style.getSymbolSize())));
                        realFallingCandleWidth = realRisingCandleWidth;
                    }
                }
            
                // The raw arrays are indexed directly for each point in the range.
                double[] highx = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * i + HI_SERIES_INDEX)).getX();
                double[] highy = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * i + HI_SERIES_INDEX)).getY();
                double[] lowx = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * i + LO_SERIES_INDEX)).getX();
                double[] lowy = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * i + LO_SERIES_INDEX)).getY();
                double[] openx = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * i + OPEN_SERIES_INDEX)).getX();
                double[] openy = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * i + OPEN_SERIES_INDEX)).getY();
                double[] closex = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * i + CLOSE_SERIES_INDEX)).getX();
                double[] closey = ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA * i + CLOSE_SERIES_INDEX)).getY();
                double xhi, xlo, xopen, xclose;
                double yhi, ylo, yopen, yclose;
                double xtmp, ytmp, thispx = 0, thispy = 0;
                double candleWidth;
                boolean hasOpenClose;
                boolean other;

                for (int j = firstPoint; j <= lastPoint; j++) {
    
                    xhi = highx[j];
                    yhi = highy[j];
                    xlo = lowx[j];
                    ylo = lowy[j];
                    if (yhi < ylo) {
                        xtmp = xhi; ytmp = yhi;
                        xhi = xlo; yhi = ylo;
                        xlo = xtmp; ylo = ytmp;
                    }
                    xopen = openx[j];
                    yopen = openy[j];
                    xclose = closex[j];
                    yclose = closey[j];
                    hasOpenClose =
                        yclose != holeValue && yopen != holeValue && xclose != holeValue && xopen != holeValue &&
                        (!xLog || !(xclose <= 0.0)) &&
                        (!yLog || !(yclose <= 0.0)) &&
                        (!xLog || !(xopen <= 0.0)) &&
                        (!yLog || !(yopen <= 0.0));

                    // A half width, matching draw, which steps half_candle_width to each side.
                    // Equal open and close use the falling width.
                    candleWidth = (yopen < yclose ?
                                  realRisingCandleWidth  :
                                  realFallingCandleWidth) / 2;
    
                    other = false;
                    int startk, endk;

                    // k selects which of the four values to test. 0..4 tests all of them, 0..2
                    // only high and low, and 2..4 only open and close. A point with neither is
                    // skipped.
                    if (
                        yhi != holeValue && ylo != holeValue && xhi != holeValue && xlo != holeValue &&
                        (!xLog || !(xhi <= 0.0)) &&
                        (!yLog || !(yhi <= 0.0)) &&
                        (!xLog || !(xlo <= 0.0)) &&
                        (!yLog || !(ylo <= 0.0))
                       ) {
                        if (hasOpenClose) {
                            startk = 0;
                            endk = 4;
                        } else {
                            startk = 0;
                            endk = 2;
                        }
                    } else if (hasOpenClose) {
                        startk = 2;
                        endk = 4;
                    } else {
                        // no data, continue
                        continue;
                    }
        
                    // open and close are each visited twice (left and right
                    // candle edge); k only advances once both are done
                    k = startk;
                    // The switch cases rely on k matching the series offsets, so k doubles as the
                    // offset added to the group's base index below.
                    while (k < endk) {
                        switch (k) {
                        // the code below is dependent on the order
                        // of the constants of start k and its 
                        // steps below. This way I don't have to
                        // write out the loop again, just when
                        // the data doesn't match..
                        case HI_SERIES_INDEX: // also is 0
                            thispx = xhi; thispy = yhi; 
                            break;
                        case LO_SERIES_INDEX: // 1
                            thispx = xlo; thispy = ylo;
                            break;
                        case OPEN_SERIES_INDEX: // 2
                            // A zero width gives no candle edges to test, so k moves on without
                            // changing other.
                            if (candleWidth == 0.0) {
                                k++;
                                continue;
                            }
                            if (!other) {
                                thispx = xopen - candleWidth;
                                thispy = yopen;
                                other = true;
                            } else {
                                thispx = xopen + candleWidth;
                                // no op for thispy;
                                other = false;
                            }
                            break;
                        case CLOSE_SERIES_INDEX:
                            if (candleWidth == 0.0) {
                                k++;
                                continue;
                            }
                            if (!other) {
                                thispx = xclose - candleWidth;
                                thispy = yclose;
                                other = true;
                            } else {
                                thispx = xclose + candleWidth;
                                // no op for thispy;
                                other = false;
                            }
                            break;
                        default:
                        }
                        // Candidates outside xlim or ylim are ignored.
                        if (thispx > xlim.max || xlim.min > thispx ||
                            thispy > ylim.max || ylim.min > thispy) {
                            // no op; 
                        } else {
                            double len;
                            // For example, with the default focus, a candidate at pixel (30, 40)
                            // and a pick at (33, 44) give a distance of 5. When inverted, the x
                            // axis is vertical, so the x pixel is compared with py.
                            switch(focus) {
                              case 2: // y focus
                                int pix_y;

                                pix_y = (int)yaxis.toPixel(thispy, drawFront);
                                len = inverted ? (double)Math.abs(pix_y - px) : (double)Math.abs(pix_y - py);
                                break;
                              case 1: // x focus
                                int pix_x;

                                pix_x = (int)xaxis.toPixel(thispx, drawFront);
                                len = inverted ? (double)Math.abs(pix_x - py) : (double)Math.abs(pix_x - px);
                                break;
                              default:
                                pix_x = (int)xaxis.toPixel(thispx, drawFront);
                                pix_y = (int)yaxis.toPixel(thispy, drawFront);
                                len = inverted ? Math.sqrt((pix_y - px)*(pix_y-px) + (pix_x -py) * (pix_x -py)) : 
                                                 Math.sqrt((pix_x -px)*(pix_x-px) + (pix_y -py) * (pix_y -py));
                            }

                            // The strict comparison keeps the earlier candidate on ties, so lower
                            // groups, points and offsets win.
                            if (length > len) {
                                // For group 1 and the open value, this gives series 1*4+2 = 6.
                                series = i * NUM_SERIES_PER_DATA + k;
                                point = j;
                                length = len;
                            }
                        }
                        if (!other) {
                            k++;
                        }
                    }
                }
            }
            // The distance is truncated to whole pixels when stored.
            if (series >= 0 && point >= 0) {
                di = new JCDataIndex(point, (ChartDataViewSeries)seriesList.get(series), series);
                di.distance = (int)length;
            }
            
            return di;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return null;
        }
    }
    
    /**
     * Maps one point of one series to pixel coordinates relative to the drawing area, since no
     * offset is added. It swaps the axes when inverted. A point whose x or y equals the hole value
     * returns null.
     */
    public Point unpick(int pt, int series) {
        ChartDataViewSeries s = (ChartDataViewSeries)seriesList.get(series);
        if (s == null) {
            return null;
        }

        double yvalue = s.getY(pt);
        double xvalue = s.getX(pt);
    
        int point_x = -1, point_y = -1;
    
        if (yvalue != holeValue && xvalue != holeValue) {
            if (inverted) {
                point_x = (int)yaxis.toPixel(yvalue, drawFront);
                point_y = (int)xaxis.toPixel(xvalue, drawFront);
            } else {
                point_x = (int)xaxis.toPixel(xvalue, drawFront);
                point_y = (int)yaxis.toPixel(yvalue, drawFront);
            }
    
            return new Point(point_x, point_y);
        }
        
        return null;
    }
    
    /**
     * Drag state shared by startEdit, showEdit and endEdit. start and end are in component
     * coordinates, because they include the drawing area offset r.
     */
    Point start = null;
    Point end = null;
    Rectangle r = null;
    boolean useRubberBand = false;
    
    /**
     * Prepares a drag for the picked point. An open or close value gets a band as wide as its
     * candle, while a high or low value gets a zero-length line. Indexes from other data views are
     * ignored.
     */
    void startEdit(JCDataIndex di) {
        if ( di == null )
            return;
    
        if ( di.dataView != dataObject )
            return;
    
        boolean inverted = di.dataView.getXAxis().i_vertical;
        // The group comes from the drawing order divided by four. For example, drawing order 6
        // gives group 1, startInd 4, and with series index 6, sInd 2 (the open).
        int seriesIndex = di.series.getDrawingOrder()/NUM_SERIES_PER_DATA;
    
        r = chartArea.getDrawingArea();
    
        start = null;
        end = null;
        useRubberBand = false;

        int startInd = seriesIndex * NUM_SERIES_PER_DATA;
    
        int sInd = di.seriesIndex - startInd;
        int risingCandleWidth = 0;
        int fallingCandleWidth = 0;
        // isComplex holds its value from the last draw, so the candle widths match what is on
        // screen.
        if (isComplex) {
            JCChartStyle style = cf.getRisingCandleStyle(seriesIndex);
            if (style != null) {
                risingCandleWidth = style.getSymbolSize();
            }
            style = cf.getFallingCandleStyle(seriesIndex);
            if (style != null) {
                fallingCandleWidth = style.getSymbolSize();
            }
        } else {
            JCChartStyle style = cf.getHiloStyle(seriesIndex);
            if (style != null) {
                risingCandleWidth = style.getSymbolSize();
                fallingCandleWidth = risingCandleWidth;
            }
        }
        double yopen = ((ChartDataViewSeries)seriesList.get(startInd+OPEN_SERIES_INDEX)).getY(di.point);
        double yclose = ((ChartDataViewSeries)seriesList.get(startInd+CLOSE_SERIES_INDEX)).getY(di.point);
        boolean risingCandle = yopen < yclose;
        int candleWidth = risingCandle ? risingCandleWidth : fallingCandleWidth;
    
        double thispx = ((ChartDataViewSeries)seriesList.get(startInd+sInd)).getX(di.point);
        double thispy = ((ChartDataViewSeries)seriesList.get(startInd+sInd)).getY(di.point);
        // Open and close values use a band across the full candle width. For a width of 9 at pixel
        // 100, start.x is 100+r.x-4 and end.x is 9 pixels further.
        if (sInd > LO_SERIES_INDEX) {
            useRubberBand = true;
            if (inverted) {
                start = new Point((int)(yaxis.toPixel(thispy) + r.x), (int)(xaxis.toPixel(thispx) + r.y - candleWidth/2));
                end = new Point(start.x, start.y + candleWidth);
            } else {
                start = new Point((int)(xaxis.toPixel(thispx) + r.x - candleWidth/2), (int)(yaxis.toPixel(thispy) + r.y));
                end = new Point(start.x + candleWidth, start.y);
            }
        } else {
            // High and low values start as a zero-length line at the point's own pixel.
            if (inverted) {
                start = new Point((int)(yaxis.toPixel(thispy) + r.x), (int)(xaxis.toPixel(thispx) + r.y));
            } else {
                start = new Point((int)(xaxis.toPixel(thispx) + r.x), (int)(yaxis.toPixel(thispy) + r.y));
            }
            end = new Point(start.x, start.y);
        }    
    }
    
    /**
     * Each move draws the shape once with the old end, moves end, then draws it again with the new
     * end. Only the value-axis coordinate follows the mouse: x when inverted, y otherwise.
     */
    void showEdit(JCDataIndex di, int x, int y) {
        if ( di == null)
            return;
    
        if ( di.dataView != dataObject )
            return;
    
        boolean inverted = di.dataView.getXAxis().i_vertical;
    
        if (useRubberBand) {
            chartArea.drawRubberBand(end, start);
        } else {
            chartArea.drawRubberLine(start, end);
        }
        if (inverted) {
            end.x = x;
        } else {
            end.y = y;
        }
        if (useRubberBand) {
            chartArea.drawRubberBand(end, start);
        } else {
            chartArea.drawRubberLine(start, end);
        }
    }
    
    /**
     * Draws the shape once more with the last end position. Returns the released value-axis pixel
     * relative to the drawing area from startEdit. For example, y 250 with r.y 30 gives 220.
     * Returns -1 when di is null or belongs to another data view.
     */
    int endEdit(JCDataIndex di, int x, int y) {
        if ( di == null)
            return -1;
    
        if ( di.dataView != dataObject )
            return -1;
    
        if (useRubberBand) {
            chartArea.drawRubberBand(end, start);
        } else {
            chartArea.drawRubberLine(start, end);
        }
    
        return di.dataView.getXAxis().i_vertical ? x - r.x : y - r.y;
    }
    
    /**
     * Tells callers that each plotted item spans four consecutive series.
     */
    public int getNumSeriesPerData() {
        return NUM_SERIES_PER_DATA;
    }
    
}
