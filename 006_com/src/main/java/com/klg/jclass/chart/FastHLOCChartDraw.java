/*
 * Draws high-low-open-close bars for a chart data view whose series come in consecutive groups of
 * four (high, low, open, close), and supports picking and drag-editing them. recalc caches the
 * chart format, axes, hole value, orientation and the xlim/ylim clip limits; draw then walks each
 * group and, per point, drawPoints draws a high-low line plus optional open and close ticks, each
 * clipped by financialClip. When the graphics context also implements DefineShape,
 * defineHLOCShapes registers pick rectangles tied to JCDataIndex values. pick finds the candidate
 * end point nearest a screen point, unpick maps a data point to pixels, and startEdit, showEdit
 * and endEdit share the start, end and r fields to draw a rubber line during a drag.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.List;

/**
 *		This class is responsible for drawing
 *		the data representation. It is also where we dynamically
 *		create the shapes for picking/unpicking.
 */
public class FastHLOCChartDraw
    extends ChartDraw {
    /**
     * Series index arithmetic throughout uses group * NUM_SERIES_PER_DATA + member index, so a
     * group's high, low, open and close series sit at offsets 0 to 3 in seriesList.
     */
    public static final int NUM_SERIES_PER_DATA = 4;
    public static final int HI_SERIES_INDEX = 0;
    public static final int LO_SERIES_INDEX = 1;
    public static final int OPEN_SERIES_INDEX = 2;
    public static final int CLOSE_SERIES_INDEX = 3;

    /**
     * Set by recalc from the data view; draw and pick read tick size and open/close display flags
     * from it.
     */
    protected JCHLOCChartFormat hlocf = null;
    /**
     * Clip limits handed to financialClip and used by pick as bounds; recalc rebuilds them and
     * passes them to getDataBounds.
     */
    protected MinMax xlim;
    protected MinMax ylim;

    /**
     * Starts with empty limits so xlim and ylim are never null before the first recalc.
     */
    public FastHLOCChartDraw() {
        xlim = new MinMax();
        ylim = new MinMax();
    }

    @Override
    public void recalc() {
        // -1 requests a full recalc: the series list is fetched again and the limits are rebuilt.
        this.recalc(-1);
    }

    /**
     * With seriesIndex -1 or HI_SERIES_INDEX (0) the limits are recomputed; any other index keeps
     * the cached seriesList and limits and only refreshes the format, axes, hole value and
     * orientation.
     */
    public void recalc(int seriesIndex) {
        super.recalc();

        if (seriesIndex == -1) {
            // Only a full recalc fetches the series list again; a partial recalc reuses the list
            // from the previous call.
            seriesList = dataObject.getSeries();
        }
        if (seriesList == null) {
            return;
        }

        hlocf = (JCHLOCChartFormat)dataObject.getChartFormat();

        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
        holeValue = dataObject.getHoleValue();
        // When the x axis is vertical the chart is inverted, so later code swaps pixel x and y.
        inverted = xaxis.i_vertical;
        int numSeries = seriesList.size()/NUM_SERIES_PER_DATA;

        if (seriesIndex == -1 ||
            seriesIndex == HI_SERIES_INDEX) {

            // Missing limits return early, leaving xlim and ylim as they were after the previous
            // recalc.
            if (dataObject.getXLimits() == null) {
                return;
            }
            if (dataObject.getYLimits() == null) {
                return;
            }
            // Fresh MinMax objects are built from the limit values, and getDataBounds is then
            // given these two objects.
            xlim = new MinMax(dataObject.getXLimits().min,
                    dataObject.getXLimits().max);
            ylim = new MinMax(dataObject.getYLimits().min,
                    dataObject.getYLimits().max);
            dataObject.getDataBounds(xlim,ylim);
        }
    }

    @Override
    public void draw(Graphics gc) {
        try {
            // Nothing is drawn until recalc has supplied a series list.
            if (seriesList == null) {
                return;
            }

            Rectangle clipBounds = gc.getClipBounds();
            // An empty clip region means nothing can be painted, so the whole pass is skipped.
            if (clipBounds.width == 0 || clipBounds.height == 0) {
                return;
            }

            boolean fullTickWidth = hlocf.isOpenCloseFullWidth();
            boolean showOpen = hlocf.isShowingOpen();
            boolean showClose = hlocf.isShowingClose();

            boolean xLog = xaxis.isLogarithmic();
            boolean yLog = yaxis.isLogarithmic();
            int s;
            ChartDataViewSeries series;

            PlotPoint newpts[] = null;

            // Integer division drops series that do not fill a full group; for example, 10 series
            // give 2 groups and the last two series are never drawn.
            int numSeries = seriesList.size()/NUM_SERIES_PER_DATA;
            int firstSeries = 0;
            int lastSeries = numSeries;

            for (int i = firstSeries; i < lastSeries; i++) {
                // Tick size is a pixel offset; drawPoints adds and subtracts it from the point's
                // pixel x.
                int tickSize = hlocf.getTickSize(i);

                boolean hasData = true;
                boolean showSeries = true;

                // Both bounds start at Integer.MAX_VALUE and take the minimum over the four
                // members; for example, first points 0 and 2 give 0, and last points 9 and 7 give
                // 7.
                int firstPoint = Integer.MAX_VALUE;
                int lastPoint = Integer.MAX_VALUE;

                s = NUM_SERIES_PER_DATA * i;
                for (int count = 0; count < NUM_SERIES_PER_DATA; count++) {
                    series = (ChartDataViewSeries)seriesList.get(s);
                    // One hidden member hides the whole group, and one member with no x or y data
                    // skips it.
                    if (!series.isVisible()) {
                        showSeries = false;
                        break;
                    }
                    if (series.maxXIndex() == 0 ||
                        series.maxYIndex() == 0) {

                        hasData = false;
                        break;
                    }
                    firstPoint = Math.min(firstPoint, series.getFirstPoint());
                    lastPoint = Math.min(lastPoint, series.getLastPoint());
                    s++;
                }

                if (!hasData || !showSeries) {
                    continue;
                }

                // The line style of the group's high series is used for all lines in the group.
                JCChartStyle style =
                    ((ChartDataViewSeries)seriesList.get(NUM_SERIES_PER_DATA*i)).
                    getStyle();
                if (style == null) {
                    continue;
                }

                JCLineStyle lstyle;
                lstyle = style.getLineStyle();

                // When updateGraphics returns false the group is not drawn, and resetGraphics is
                // called only after a successful update.
                if (lstyle.updateGraphics(gc)) {
                    // The two PlotPoints are reused for every segment of this group; financialClip
                    // writes the clipped end points into them.
                    newpts = new PlotPoint[2];
                    newpts[0] = new PlotPoint();
                    newpts[1] = new PlotPoint();
                    for (int j = firstPoint; j <= lastPoint; j++) {
                        drawPoints(gc, seriesList, i, j, newpts, lstyle,
                                fullTickWidth, showOpen, showClose,
                                tickSize, xLog, yLog);
                    }
                    lstyle.resetGraphics(gc);
                }
            }
        }
        catch (Exception e) {
            // Any exception ends the remaining drawing for this pass after printing its stack
            // trace.
            e.printStackTrace(System.out);
        }
    }

    /**
     * Draws point j of group i: a line from high to low, then the open and close ticks if enabled,
     * and collects the pixel positions that defineHLOCShapes turns into pick regions.
     */
    private final void drawPoints(Graphics gc, List seriesList, int i, int j,
                PlotPoint[] newpts, JCLineStyle lstyle,
                boolean fullTickWidth,
                boolean showOpen, boolean showClose,
                int tickSize, boolean xLog, boolean yLog) {

        // The cast requires the context to be a Graphics2D, since Line2D shapes are drawn with it.
        Graphics2D gc2D = (Graphics2D)gc;
        DefineShape defShape = null;
        // Shapes are defined only when the context also implements DefineShape; plain painting
        // skips all position bookkeeping.
        if (gc instanceof DefineShape) {
            defShape = (DefineShape)gc;
        }
        // Integer.MAX_VALUE marks a position that was not recorded, and defineHLOCShapes treats
        // such a value as absent.
        int hlocX = Integer.MAX_VALUE;
        int highY = Integer.MAX_VALUE;
        int lowY =  Integer.MAX_VALUE;

        // s advances through high, low, open and close in that order, and the open branch moves it
        // on even when no tick is drawn, so the close series is always read from offset 3.
        int s = NUM_SERIES_PER_DATA * i;

        ChartDataViewSeries highSeries =
            (ChartDataViewSeries)seriesList.get(s++);
        double x1 = highSeries.getX(j);
        // On a logarithmic axis a non-positive value cannot be placed, so it is replaced by the
        // hole value.
        if (xLog && x1 <= 0) {
            x1 = holeValue;
        }
        double y1 = highSeries.getY(j);
        if (yLog && y1 <= 0) {
            y1 = holeValue;
        }

        ChartDataViewSeries lowSeries =
            (ChartDataViewSeries)seriesList.get(s++);
        double x2 = lowSeries.getX(j);
        if (xLog && x2 <= 0) {
            x2 = holeValue;
        }
        double y2 = lowSeries.getY(j);
        if (yLog && y2 <= 0) {
            y2 = holeValue;
        }

        // The flags are cleared before each clip so a result left from an earlier segment is never
        // drawn again.
        newpts[0].valid = false;
        newpts[1].valid = false;
        financialClip(x1, y1, x2, y2,
                xlim, ylim, newpts, inverted, false);

        if (newpts[0].valid && newpts[1].valid) {
            // Math.floor snaps both end points to whole pixels.
            gc2D.draw(new Line2D.Double(
                Math.floor(newpts[0].px),
                Math.floor(newpts[0].py),
                Math.floor(newpts[1].px),
                Math.floor(newpts[1].py)));
            if (defShape != null) {
                // Normally the bar position is the pixel x and the values run along pixel y; when
                // inverted these roles swap.
                if (!inverted) {
                    hlocX = (int)newpts[0].px;
                    highY = (int)newpts[0].py;
                    lowY = (int)newpts[1].py;
                }
                else {
                    hlocX = (int)newpts[0].py;
                    highY = (int)newpts[0].px;
                    lowY = (int)newpts[1].px;
                }
                // An end whose drawPoint flag is false has its series nulled, so defineHLOCShapes
                // gives it no pick band.
                if (!newpts[0].drawPoint) {
                    highSeries = null;
                }
                if (!newpts[1].drawPoint) {
                    lowSeries = null;
                }
            }
        }

        ChartDataViewSeries openSeries = null;
        int openY = Integer.MAX_VALUE;
        // A tick is drawn only when tickSize is positive and the flag is on; otherwise s is
        // advanced past the open slot.
        if (tickSize > 0 && showOpen) {
            openSeries = (ChartDataViewSeries)seriesList.get(s++);
            double x3 = openSeries.getX(j);
            if (xLog && x3 <= 0) {
                x3 = holeValue;
            }
            double y3 = openSeries.getY(j);
            if (yLog && y3 <= 0) {
                y3 = holeValue;
            }
            // Hole values, including log-axis replacements, skip the tick.
            if (x3 != holeValue && y3 != holeValue) {

                // The tick is measured in pixels and converted back to data so it can be clipped
                // against the data limits; for example, pixel 100 with tickSize 4 gives a tick
                // from toData(96) to x3, or to toData(104) when fullTickWidth is set.
                int point_x = xaxis.toPixel(x3,drawFront);

                x1 = xaxis.toData(point_x - tickSize, drawFront);
                y1 = y3;
                x2 = fullTickWidth ?
                    xaxis.toData(point_x + tickSize, drawFront) :
                    x3;
                y2 = y3;

                newpts[0].valid = false;
                newpts[1].valid = false;
                financialClip(x1, y1, x2, y2,
                        xlim, ylim, newpts, inverted, false);

                if (newpts[0].valid && newpts[1].valid) {
                    gc2D.draw(new Line2D.Double(
                        Math.floor(newpts[0].px),
                        Math.floor(newpts[0].py),
                        Math.floor(newpts[1].px),
                        Math.floor(newpts[1].py)));
                    if (defShape != null) {
                        // Both tick ends share y3, so the first clipped end gives the tick's value
                        // position.
                        if (!inverted)
                            openY = (int)newpts[0].py;
                        else
                            openY = (int)newpts[0].px;
                        // Unlike the high and low ends, the open series is dropped from picking
                        // only when neither tick end has drawPoint set.
                        if (!newpts[0].drawPoint && !newpts[1].drawPoint) {
                            openSeries = null;
                        }
                    }
                }
            }
        }
        else {
            s++;
        }

        ChartDataViewSeries closeSeries = null;
        int closeY = Integer.MAX_VALUE;
        if (tickSize > 0 && showClose) {
            closeSeries =
                (ChartDataViewSeries)seriesList.get(s++);

            double x3 = closeSeries.getX(j);
            if (xLog && x3 <= 0) {
                x3 = holeValue;
            }
            double y3 = closeSeries.getY(j);
            if (yLog && y3 <= 0) {
                y3 = holeValue;
            }
            if (x3 != holeValue && y3 != holeValue) {
                int point_x = xaxis.toPixel(x3, drawFront);

                // The close tick mirrors the open tick: it reaches to point_x + tickSize and
                // starts at x3, or at point_x - tickSize when fullTickWidth is set.
                x1 = fullTickWidth ?
                    xaxis.toData(point_x - tickSize, drawFront) :
                    x3;
                y1 = y3;
                x2 = xaxis.toData(point_x + tickSize, drawFront);
                y2 = y3;

                newpts[0].valid = false;
                newpts[1].valid = false;
                financialClip(x1, y1, x2, y2,
                        xlim, ylim, newpts, inverted, false);

                if (newpts[0].valid && newpts[1].valid) {
                    gc2D.draw(new Line2D.Double(
                        Math.floor(newpts[0].px),
                        Math.floor(newpts[0].py),
                        Math.floor(newpts[1].px),
                        Math.floor(newpts[1].py)));
                    if (defShape != null) {
                        if (!inverted)
                            closeY = (int)newpts[0].py;
                        else
                            closeY = (int)newpts[0].px;
                        if (!newpts[0].drawPoint && !newpts[1].drawPoint) {
                            closeSeries = null;
                        }
                    }
                }
            }
        }
        else {
            s++;
        }

        if (defShape != null) {
            defineHLOCShapes(defShape, gc, inverted, j,
                highSeries, lowSeries, openSeries, closeSeries,
                highY, lowY, openY, closeY, hlocX, tickSize);
        }
    }

    /**
     * Sorts the recorded value positions and fills one rectangle per series, centred on hlocX, so
     * a click between two values selects the nearer one.
     */
    protected void defineHLOCShapes(DefineShape defShape,
                Graphics gc, boolean inverted, int j,
                ChartDataViewSeries highSeries, ChartDataViewSeries lowSeries,
                ChartDataViewSeries openSeries, ChartDataViewSeries closeSeries,
                int highY, int lowY, int openY, int closeY,
                int hlocX, int tickWidth) {

        // Half-width is at least 5, so every pick rectangle is at least 11 pixels across
        // (tickWidth*2+1).
        if (tickWidth < 5) {
            tickWidth = 5;
        }

        ChartDataViewSeries hlocSeries[] =
                new ChartDataViewSeries[NUM_SERIES_PER_DATA];
        int hlocY[] = new int[NUM_SERIES_PER_DATA];

        // Selection sort: each pass takes the smallest remaining position and marks it used with
        // Integer.MAX_VALUE, and strict < gives ties to the earlier member (high, then low, open,
        // close). For example, high 20, low 80, open 50 and close 40 sort as high, close, open,
        // low.
        for (int i = 0; i < NUM_SERIES_PER_DATA; i++) {
            int tmpY = Integer.MAX_VALUE;
            int pick = 0;
            if (highY != Integer.MAX_VALUE &&
                highY < tmpY) {
                pick = HI_SERIES_INDEX+1;
                tmpY = highY;
            }
            if (lowY != Integer.MAX_VALUE &&
                lowY < tmpY) {
                pick = LO_SERIES_INDEX+1;
                tmpY = lowY;
            }
            if (openY != Integer.MAX_VALUE &&
                openY < tmpY) {
                pick = OPEN_SERIES_INDEX+1;
                tmpY = openY;
            }
            if (closeY != Integer.MAX_VALUE &&
                closeY < tmpY) {
                pick = CLOSE_SERIES_INDEX+1;
                tmpY = closeY;
            }

            // When nothing is left, pick stays 0, so the slot gets Integer.MAX_VALUE and a null
            // series.
            hlocY[i] = tmpY;
            if (pick == (HI_SERIES_INDEX+1)) {
                hlocSeries[i] = highSeries;
                highY = Integer.MAX_VALUE;
            }
            else if (pick == (LO_SERIES_INDEX+1)) {
                hlocSeries[i] = lowSeries;
                lowY = Integer.MAX_VALUE;
            }
            else if (pick == (OPEN_SERIES_INDEX+1)) {
                hlocSeries[i] = openSeries;
                openY = Integer.MAX_VALUE;
            }
            else if (pick == (CLOSE_SERIES_INDEX+1)) {
                hlocSeries[i] = closeSeries;
                closeY = Integer.MAX_VALUE;
            }
        }

        //
        // Now define the shapes we need
        //
        int startY = Integer.MAX_VALUE;
        int endY = Integer.MAX_VALUE;
        int thisY = Integer.MAX_VALUE;
        int nextY = Integer.MAX_VALUE;

        // Each band starts where the previous one ended and stops halfway to the next value when
        // that value has a series. For example, 20, 40, 50, 80 give bands 20–30, 30–45, 45–65 and
        // 65–80; the last band ends at its own value.
        for (int i = 0; i < hlocY.length; i++) {
            // Sorted valid entries come first, so the first Integer.MAX_VALUE ends the list.
            if (hlocY[i] == Integer.MAX_VALUE) {
                break;
            }
            thisY = hlocY[i];
            if (i == 0) {
                startY = thisY;
            }
            else {
                startY = endY;
            }
            if (i+1 < hlocY.length &&
                hlocY[i+1] != Integer.MAX_VALUE) {
                nextY = hlocY[i+1];
            }
            else {
                nextY = hlocY[i];
            }
            if (i+1 < hlocY.length &&
                hlocSeries[i+1] != null) {
                endY = thisY + (nextY - thisY)/2;
            }
            else {
                endY = nextY;
            }
            if (hlocSeries[i] != null) {
                // A band with zero or negative height gets no shape.
                if (endY > startY) {
                    // The shape is keyed by point j and this member series, so a hit in the
                    // rectangle resolves to that value.
                    defShape.beginShape(new JCDataIndex(j, hlocSeries[i]));
                    if (!inverted) {
                        gc.fillRect(hlocX-tickWidth, startY,
                            tickWidth*2+1, endY - startY);
                    }
                    else {
                        gc.fillRect(startY, hlocX-tickWidth,
                            endY - startY, tickWidth*2+1);
                    }
                    defShape.endShape(false);
                }
            }
            else {
                // An entry without a series gets no shape, and the next band starts at this
                // entry's value.
                endY = thisY;
            }
        }
    }

    /**
     * Returns the candidate nearest pt among every high, low and tick end inside the limits: focus
     * 1 measures only along the x axis, focus 2 only along the y axis, and any other value uses
     * straight-line pixel distance. Returns null when nothing qualifies.
     */
    @Override
    public JCDataIndex pick(Point pt, int focus) {
        // Check to see if the user picked a point.

        Rectangle r = chartArea.getDrawingArea();
        // The point is made relative to the drawing area, the same space as the axis toPixel
        // results that startEdit offsets by r.x and r.y.
        int px = pt.x - r.x;
        int py = pt.y - r.y;

        int series = -1;
        int point = -1;
        JCDataIndex di = null;

        double length = Double.MAX_VALUE;

        if (seriesList == null) {
            return di;
        }

        double thispx;
        double thispy;

        double xmax = xlim.max;
        double xmin = xlim.min;
        double ymax = ylim.max;
        double ymin = ylim.min;
        boolean xLog = xaxis.isLogarithmic();
        boolean yLog = yaxis.isLogarithmic();
        boolean showOpen = hlocf.isShowingOpen();
        boolean showClose = hlocf.isShowingClose();
        boolean fullTickWidth = hlocf.isOpenCloseFullWidth();
        int tickMod;
        // tickMod gives the data-space direction of the open tick; with a normal horizontal axis
        // it is -1, so the open tick's far end is openx - tickSize, matching drawPoints' point_x -
        // tickSize.
        if ((!xaxis.i_vertical && !xaxis.reversed) ||
            (xaxis.i_vertical && xaxis.reversed)) {
            tickMod = -1;
        }
        else {
            tickMod = 1;
        }

        // This local reads the hole value fresh from the data view and shadows the field within
        // pick.
        double holeValue = dataObject.getHoleValue();

        int numSeries = seriesList.size()/NUM_SERIES_PER_DATA;
        int firstSeries = 0;
        int lastSeries = numSeries;

        try {
            for (int i = firstSeries; i < lastSeries; i++) {
                int tickWidth = hlocf.getTickSize(i);
                // The pixel tick width is turned into data units; for example, if toData(0) is 10
                // and toData(4) is 12, tickSize is 2.
                double tickSize = (tickWidth == 0) ? 0 :
                        Math.abs(xaxis.toData(0) - xaxis.toData(tickWidth));

                boolean hasData = true;
                boolean showSeries = true;

                int firstPoint = Integer.MAX_VALUE;
                int lastPoint = Integer.MAX_VALUE;

                int s = NUM_SERIES_PER_DATA * i;
                for (int count = 0; count < NUM_SERIES_PER_DATA; count++) {
                    ChartDataViewSeries thisSeries =
                        (ChartDataViewSeries)seriesList.get(s);
                    if (!thisSeries.isVisible()) {
                        showSeries = false;
                        break;
                    }
                    if (thisSeries.maxXIndex() == 0 ||
                        thisSeries.maxYIndex() == 0) {

                        hasData = false;
                        break;
                    }
                    firstPoint = Math.min(firstPoint, thisSeries.getFirstPoint());
                    lastPoint = Math.min(lastPoint, thisSeries.getLastPoint());
                    s++;
                }

                if (!hasData || !showSeries) {
                    continue;
                }

                int s1 = NUM_SERIES_PER_DATA * i;
                // The raw x and y arrays are indexed directly by point j for every member of the
                // group.
                double[] highx =
                    ((ChartDataViewSeries)
                    seriesList.get(s1 + HI_SERIES_INDEX)).getX();
                double[] highy =
                    ((ChartDataViewSeries)
                    seriesList.get(s1 + HI_SERIES_INDEX)).getY();
                double[] lowx =
                    ((ChartDataViewSeries)
                    seriesList.get(s1+LO_SERIES_INDEX)).getX();
                double[] lowy =
                    ((ChartDataViewSeries)
                    seriesList.get(s1+LO_SERIES_INDEX)).getY();
                double[] openx =
                    ((ChartDataViewSeries)
                    seriesList.get(s1+OPEN_SERIES_INDEX)).getX();
                double[] openy =
                    ((ChartDataViewSeries)
                    seriesList.get(s1+OPEN_SERIES_INDEX)).getY();
                double[] closex =
                    ((ChartDataViewSeries)
                    seriesList.get(s1+CLOSE_SERIES_INDEX)).getX();
                double[] closey =
                    ((ChartDataViewSeries)
                    seriesList.get(s1+CLOSE_SERIES_INDEX)).getY();
                thispx = 0.0;
                thispy = 0.0;

                for (int j = firstPoint; j <= lastPoint ; j++) {
                    boolean other = false;
                    // A high-low pair counts only when all four values are not holes and, on a
                    // logarithmic axis, are positive; otherwise the k loop starts at
                    // OPEN_SERIES_INDEX.
                    boolean hasHiLo =
                            (highx[j] != holeValue && highy[j] != holeValue &&
                            lowx[j] != holeValue && lowy[j] != holeValue) &&
                            (!xLog || !(highx[j] <= 0.0)) &&
                            (!yLog || !(highy[j] <= 0.0)) &&
                            (!xLog || !(lowx[j] <= 0.0)) &&
                            (!yLog || !(lowy[j] <= 0.0));
                    boolean hasOpen =
                            (openx[j] != holeValue &&
                            openy[j] != holeValue) &&
                            (!xLog || !(openx[j] <= 0.0)) &&
                            (!yLog || !(openy[j] <= 0.0));
                    boolean hasClose =
                            (closex[j] != holeValue &&
                            closey[j] != holeValue) &&
                            (!xLog || !(closex[j] <= 0.0)) &&
                            (!yLog || !(closey[j] <= 0.0));

                    // k only advances once both ends of an open/close tick are checked
                    for (int k = hasHiLo ? HI_SERIES_INDEX :
                                OPEN_SERIES_INDEX;
                                k < NUM_SERIES_PER_DATA;) {
                        // High and low each give one candidate. Open and close give two: the first
                        // with other false and the second, the tick's far end, with other true. A
                        // disabled or hole tick advances k and skips the distance test.
                        switch (k) {
                            case HI_SERIES_INDEX:
                                thispx = highx[j];
                                thispy = highy[j];
                                break;
                            case LO_SERIES_INDEX:
                                thispx = lowx[j];
                                thispy = lowy[j];
                                break;
                            case OPEN_SERIES_INDEX:
                                if (showOpen && hasOpen && tickWidth != 0) {
                                    if (!other) {
                                        thispx = openx[j];
                                        thispy = openy[j];
                                        if (fullTickWidth) {
                                            // With full-width ticks the first open candidate is
                                            // the opposite end; for example, tickMod -1, tickSize
                                            // 2 and openx 10 give 12 here and 8 for the second
                                            // candidate.
                                            thispx += (-tickMod)*tickSize;
                                        }
                                        other = true;
                                        break;
                                    }
                                    else {
                                        thispx = openx[j] + tickMod*tickSize;
                                        other = false;
                                        break;
                                    }
                                }
                                k++;
                                continue;
                            case CLOSE_SERIES_INDEX:
                                if (showClose && hasClose && tickWidth != 0) {
                                    if (!other) {
                                        thispx = closex[j];
                                        thispy = closey[j];
                                        if (fullTickWidth) {
                                            thispx += tickMod*tickSize;
                                        }
                                        other = true;
                                        break;
                                    }
                                    else {
                                        thispx = closex[j] - tickMod*tickSize;
                                        other = false;
                                        break;
                                    }
                                }
                                k++;
                                continue;
                            default:
                                break;
                        }

                        // A candidate outside the limits is skipped; k stays unchanged while other
                        // is true, so the second end of a tick is still tried.
                        if (thispx > xmax || xmin > thispx ||
                            thispy > ymax || ymin > thispy) {
                            if (!other) {
                                k++;
                            }
                            continue;
                        }

                        double len;
                        // When inverted, the x-axis pixel is compared with the point's y and the
                        // y-axis pixel with its x.
                        switch (focus) {
                            case 1 :
                                int pix_x = xaxis.toPixel(thispx, drawFront);
                                len = inverted ?
                                    Math.abs(pix_x - py) : Math.abs(pix_x - px);
                                break;
                            case 2 :
                                int pix_y = yaxis.toPixel(thispy, drawFront);
                                len = inverted ?
                                    Math.abs(pix_y - px) : Math.abs(pix_y - py);
                                break;
                            default :
                                pix_x = xaxis.toPixel(thispx, drawFront);
                                pix_y = yaxis.toPixel(thispy, drawFront);
                                len = inverted ?
                                    Math.sqrt((pix_y - px)*(pix_y - px) +
                                    (pix_x - py)*(pix_x - py)) :
                                    Math.sqrt((pix_x - px)*(pix_x - px) +
                                    (pix_y - py)*(pix_y - py));
                                break;
                        }

                        // Strict > keeps the earlier candidate when distances tie.
                        if (length > len) {
                            // The series index is global: group i times four plus the member
                            // offset k.
                            series = i*NUM_SERIES_PER_DATA + k;
                            point = j;
                            length = len;
                        }
                        if (!other) {
                            k++;
                        }
                    }
                }
            }
            if (series >= 0 && point >= 0) {
                di = new JCDataIndex(point,
                    (ChartDataViewSeries)seriesList.get(series), series);
                // The stored distance is truncated to whole pixels.
                di.distance = (int)length;
            }
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            // Any exception discards a partial search and returns null.
            return null;
        }
        return di;
    }

    /**
     * Maps point pt of the given series to axis pixel coordinates, swapping x and y when inverted.
     * Unlike startEdit it adds no drawing-area offset, and it returns null when either value is
     * the hole value.
     */
    @Override
    public Point unpick(int pt, int seriesIndex) {
        double xvalue, yvalue;
        ChartDataViewSeries series;
        int point_x = -1;
        int point_y = -1;

        series = (ChartDataViewSeries)seriesList.get(seriesIndex);
        if (series == null) {
            return null;
        }
        yvalue = series.getY(pt);
        xvalue = series.getX(pt);
        if ((yvalue != holeValue) && (xvalue != holeValue)) {
            if (inverted) {
                point_x = yaxis.toPixel(yvalue,drawFront);
                point_y = xaxis.toPixel(xvalue,drawFront);
            }
            else {
                point_x = xaxis.toPixel(xvalue,drawFront);
                point_y = yaxis.toPixel(yvalue,drawFront);
            }
            return new java.awt.Point(point_x, point_y);
        }
        return null;
    }

    /**
     * Drag state shared by startEdit, showEdit and endEdit, which must be called in that order:
     * start is the picked point, end follows the mouse, and r is the drawing area cached at
     * startEdit.
     */
    Point start = null;
    Point end = null;
    Rectangle r = null;

    /**
     * The group start plus the offset within the group equals di.seriesIndex, so the start point
     * is the picked series' own value, shifted by the drawing-area origin into component
     * coordinates.
     */
    @Override
    void startEdit(JCDataIndex di) {
        double thispx, thispy;

        if (di != null && di.dataView == dataObject) {
            int seriesIndex = di.series.getDrawingOrder()/NUM_SERIES_PER_DATA;
            r = chartArea.getDrawingArea();
            // end is cleared so the first showEdit builds a new end point.
            start = end = null;
            int startInd = seriesIndex*NUM_SERIES_PER_DATA;
            int sInd = di.seriesIndex - startInd;
            thispx = ((ChartDataViewSeries)seriesList.get(startInd + sInd)).
                getX(di.point);
            thispy = ((ChartDataViewSeries)seriesList.get(startInd + sInd)).
                getY(di.point);
            if (inverted) {
                start = new java.awt.Point(yaxis.toPixel(thispy)+r.x,
                    xaxis.toPixel(thispx)+r.y);
            }
            else {
                start = new java.awt.Point(xaxis.toPixel(thispx)+r.x,
                    yaxis.toPixel(thispy)+r.y);
            }
        }
    }

    /**
     * The rubber line is drawn once with the old end points and again after end is updated; only
     * the mouse coordinate along the value axis is taken, while the bar's position coordinate
     * stays at the point's x-axis pixel.
     */
    @Override
    void showEdit(JCDataIndex di, int x, int y) {
        if (di != null && di.dataView == dataObject) {
            boolean inverted = di.dataView.getXAxis().i_vertical;
            chartArea.drawRubberLine(start, end);
            // The first call builds end from the point's x-axis pixel plus offset and the mouse
            // value coordinate; later calls change only the value coordinate.
            if (end == null) {
                if (inverted) {
                    end = new java.awt.Point(x,
                        (di.dataView.getXAxis().
                            toPixel(di.series.getX(di.point),drawFront)
                        + r.y));
                }
                else {
                    end =
                      new java.awt.Point((di.dataView.getXAxis().
                            toPixel(di.series.getX(di.point),drawFront)
                      + r.x), y);
                }
            }
            else {
                if (inverted) {
                    end.x = x;
                }
                else {
                    end.y = y;
                }
            }
            chartArea.drawRubberLine(start, end);
        }
    }

    /**
     * Draws the rubber line once more with the final end points and returns the mouse's value
     * coordinate relative to the drawing area (x when inverted, y otherwise), or -1 when di
     * belongs to another view.
     */
    @Override
    int endEdit(JCDataIndex di, int x, int y) {
        if (di != null && di.dataView == dataObject) {
            chartArea.drawRubberLine(start, end);
            return di.dataView.getXAxis().i_vertical ?
                (x - r.x) : (y - r.y);
        }
        return -1;
    }

    /**
     * Callers use this count to group series, matching NUM_SERIES_PER_DATA used throughout.
     */
    @Override
    public int getNumSeriesPerData() {
        return NUM_SERIES_PER_DATA;
    }
}
