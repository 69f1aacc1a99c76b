/*
 * Draws and hit-tests chart series in polar form: each point's X value is an angle and its Y value
 * a radius, which the Y axis's toPixelPolar turns into pixels. recalc loads the series list, axes
 * and hole value and refreshes the xlim/ylim bounds, and draw relies on that state. draw walks
 * each visible series, converts points with getPlotPoint, and draws connecting lines and symbols;
 * when the instance is a RadarChartDraw it also closes the loop back to the first point. pick runs
 * a primary nearest-point search over all series, then for picking modes 1 and 2 a secondary
 * search, and keeps whichever point lies nearer in pixels. startEdit, showEdit and endEdit share
 * the perpendicular line and the prev/next/last points to track a drag along a point's radius, so
 * startEdit has to run before the other two.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class PolarChartDraw extends ChartDraw {
    /**
     * Bounds for angle (xlim) and radius (ylim); during picking, ylim.max is the cutoff above
     * which a point's radius is not considered.
     */
    protected MinMax xlim, ylim;
    /**
     * Set from the runtime type by each closest-point search, and read by calcXYDistance, so those
     * searches must run before it during a pick.
     */
    private boolean isRadar = false;

    /**
     * Both limits start as empty MinMax objects so that recalc's incremental path has something to
     * widen before any full recalc replaces them.
     */
    public PolarChartDraw() {
        xlim = new MinMax();
        ylim = new MinMax();
    }

    @Override
    public void recalc() {
        // Passing -1 for all three arguments requests a full recalc that also reloads the series
        // list.
        recalc(-1,-1,-1);
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void recalc(int point_start, int point_end) {
        recalc(point_start,point_end,-1);
    }

    ///////////////////////////////////////////////////////////////////////////
    public void recalc(int point_start, int point_end, int dataView) {

        // Nothing is recomputed unless the chart reports a change since the last recalc.
        if (!isChanged()) return;

        boolean addData = false;
        // An incremental range needs both indices non-negative and end >= start; for example (5,3)
        // or (-1,-1) takes the full path instead.
        if ((point_start >= 0) && (point_end >= 0) && (point_end >= point_start)) {
            addData = true;
        }

        // Only dataView -1 reloads seriesList from the data object; any other value reuses the
        // list left by an earlier call.
        if (dataView == -1) {
            seriesList = dataObject.getSeries();
        }
        if (seriesList == null) {
            return;
        }

        ChartDataViewSeries series;
        int i,j;

        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
        holeValue = dataObject.getHoleValue();
        inverted = xaxis.i_vertical;

        int start, end;

        // Incremental path: widens the existing ylim with each y value in [point_start, point_end]
        // of every visible, non-empty series, then lets getDataBounds adjust both limits; the
        // indices go straight into yvals, so the range must fit each series' array.
        if (addData == true) {
// if added points, expand range to include new points
            start = 0;
            end = seriesList.size();

            for (i = start; i < end; i++) {
                series = (ChartDataViewSeries) seriesList.get(i);
                // Hidden series and series with no x or no y values contribute nothing.
                if ((!series.isVisible()) || (series.maxXIndex() == 0) || (series.maxYIndex() == 0)) {
                    continue;
                }
                double yvals[] = series.getY();
                for (j = point_start; j <= point_end; j++) {
                    ylim.setMinMax(yvals[j], holeValue, yaxis.isLogarithmic());
                }
            }
            dataObject.getDataBounds(xlim, ylim);

        } else if (dataView == -1 || dataView == 0) {
// get ylim
            if (dataObject.getXLimits() == null) {
                return;
            }
            if (dataObject.getYLimits() == null) {
                return;
            }
            // Full path (dataView -1 or 0): the limits are rebuilt as new objects from the data
            // object's X and Y limits rather than widened, and the method returns early if either
            // limit is null. Any other dataView with no incremental range leaves the limits
            // unchanged.
            xlim = new MinMax(dataObject.getXLimits().min,dataObject.getXLimits().max);
            ylim = new MinMax(dataObject.getYLimits().min,dataObject.getYLimits().max);
// adjust ylim to fit the whole data
            dataObject.getDataBounds(xlim, ylim);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void draw(Graphics gc) {
        // -1,-1 means every series is drawn from its first to its last point.
        draw(gc,-1,-1);
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Draw the data.  Pass in point_start and point_end values for
     * partial redraw.
     */
    @Override
    public void draw(Graphics gc, int point_start, int point_end) {
        Rectangle bounds;

        // An empty clip rectangle means nothing could become visible, so the whole pass is
        // skipped.
        bounds = gc.getClipBounds();
        if (bounds.width == 0 || bounds.height == 0) {
            return;
        }

        if (seriesList == null) {
            return;
        }

        ChartDataViewSeries series;

        Line2D.Double lineseg;

        boolean addData = false,
        noLines =false, noShape = false;
        int i,j,start,startPnt,end, nPoints;
        double xvals[], yvals[];
        double tmppx,tmppy,px1,py1;     // X1,Y1 from previous drawing
        boolean ylog;
        Color col;
        Graphics lineGC;
        DefineShape lineShapeDef = null, pointShapeDef = null;
        PlotPoint currPt, prevPt;
        JCLineStyle lstyle;

        // Same range rule as recalc: only a valid non-negative start..end pair switches to
        // incremental drawing.
        if ((point_start >= 0) && (point_end >= 0) && (point_end >= point_start)) {
            addData = true;
        }

        // set the color, line style and symbol style.
        lineGC = gc.create();

        // Lines are drawn on a copy of the context, so the line style applied to it does not
        // change how symbols are drawn on gc. When the copy also implements DefineShape, segments
        // are tagged through the copy and symbols through the original context.
        if (lineGC instanceof DefineShape) {
            lineShapeDef = (DefineShape)lineGC;
            pointShapeDef = (DefineShape)gc;
        }

        start = 0;
        end = seriesList.size();

        for (i = start; i < end; i++) {
            series = (ChartDataViewSeries) seriesList.get(i);

            if ((!series.isVisible()) || (series.maxXIndex() == 0) || (series.maxYIndex() == 0)) {
                continue;
            }

            if (!addData) {
                // The full range comes from the overridable getFirstPoint/getLastPoint, so
                // subclasses can narrow it.
                point_start = getFirstPoint(series);
                point_end = getLastPoint(series);

            } else {
                // In incremental mode, drawing never starts before the series' first point.
                startPnt = series.getFirstPoint();
                // In incremental mode only the start is clamped; point_end is used exactly as
                // given.
                if (point_start < startPnt) {
                    point_start = startPnt;
                }
            }

            xvals = series.getX();
            yvals = series.getY();


            // The default previous point is angle 0 with the hole radius. When drawing
            // incrementally from an index above 0, the point before the range supplies px1/py1, so
            // the first segment's color lookup sees real data values.
            tmppx = 0;
            tmppy = holeValue;

            if (addData && point_start > 0) {
                tmppx = xvals[point_start - 1];
                tmppy = yvals[point_start - 1];
            }
            px1 = tmppx;
            py1 = tmppy;

            JCChartStyle style = series.getStyle();
            if (style != null) {
                lstyle = style.getLineStyle();
                noLines = false;
                // updateGraphics returning false turns off lines for this series only; symbols are
                // still drawn.
                if (!lstyle.updateGraphics(lineGC)) {
                    noLines = true;
                }

                lineseg = new Line2D.Double();

                JCSymbolStyle pstyle = style.getSymbolStyle();
                // shape 0 means no symbol
                noShape = pstyle.getShape() == 0;
                prevPt = new PlotPoint();
                // nPoints is the size of the drawn range, e.g. points 3..7 give 5; getPlotPoint
                // receives it with a zero-based offset but uses only theta and r.
                nPoints = point_end - point_start + 1;

// for each data point
                for (j = point_start; j <= point_end; j++) {
                    tmppx = 0;
                    tmppy = holeValue;

                    ylog = yaxis.isLogarithmic();
                    tmppx = xvals[j];
                    tmppy = yvals[j];
                    // On a logarithmic radius axis a non-positive radius becomes the hole value,
                    // which getPlotPoint marks invalid, so neither a line nor a symbol is drawn
                    // for it.
                    if (ylog && tmppy <= 0) {
                        tmppy = holeValue;
                    }

                    currPt = getPlotPoint(j - point_start,  nPoints, tmppx, tmppy);

// draw the line
                   if(!noLines && currPt.valid) {
                        // Segments run from prevPt to currPt. An invalid point is copied into
                        // prevPt, so the next segment is also skipped and the polyline breaks at
                        // each hole.
                        drawConnectingLine( gc,  lineGC,currPt,  prevPt,  lstyle,
                                            lineShapeDef,  px1,  py1,  tmppx,  tmppy,  lineseg);
                    }

// draw the symbol for the last point
                    if (prevPt.valid && prevPt.drawPoint && !noShape) {
                        // Symbols trail by one step: the symbol for point j-1 is drawn after the
                        // segment reaching point j, so it sits on top of both segments that touch
                        // it. The color handler gets that earlier point's data values px1/py1.
                        col = null;
                        if (dataObject.getColorHandler() != null) {
                            col = dataObject.getColorHandler().getColor(px1, py1);
                        }

                        if (pointShapeDef != null) {
                            // Index j-1 tags the symbol with the point held in prevPt, not the
                            // current one.
                            pointShapeDef.markShape(new JCDataIndex(j - 1,series));
                        }

                        pstyle.draw(gc, prevPt.px, prevPt.py, col);
                        if (pointShapeDef != null) {
                            pointShapeDef.unmarkShape();
                        }
                    }

// save the point for line drawing
                    prevPt.px = currPt.px;
                    // The fields are copied into the single prevPt object, which is reused for the
                    // whole series.
                    prevPt.py = currPt.py;
                    prevPt.drawPoint = currPt.drawPoint;
                    prevPt.valid = currPt.valid;
                    px1 = tmppx;
                    py1 = tmppy;
                }

// radar charts: join the last point back to the first one
                if (this instanceof RadarChartDraw) {
                    // Radar closing segment: the range's first point is converted again, with the
                    // same log-axis hole rule, and joined from the last point. prevPt still holds
                    // the last point afterwards, so its symbol is drawn below.
                    tmppx = 0;
                    tmppy = holeValue;

                    ylog = yaxis.isLogarithmic();
                    tmppx = xvals[point_start];
                    tmppy = yvals[point_start];
                    if (ylog && tmppy <= 0) {
                        tmppy = holeValue;
                    }

                    currPt = getPlotPoint(0,  nPoints, tmppx, tmppy);
                    if(!noLines && currPt.valid){
                        drawConnectingLine( gc,  lineGC,currPt,  prevPt,  lstyle,
                                            lineShapeDef,  px1,  py1,  tmppx,  tmppy,  lineseg);
                   }
                }

// draw the symbol for the last point
                if (prevPt.valid && prevPt.drawPoint && !noShape) {
                    // The loop never draws a symbol for the range's final point, so it is drawn
                    // here and tagged with index point_end.
                    col = null;
                    if (dataObject.getColorHandler() != null) {
                        col = dataObject.getColorHandler().getColor(px1, py1);
                    }

                    if (pointShapeDef != null) {
                        pointShapeDef.markShape(new JCDataIndex(point_end,series));
                    }
                    pstyle.draw(gc, prevPt.px, prevPt.py, col);
                    if (pointShapeDef != null) {
                        pointShapeDef.unmarkShape();
                    }
                }
            }
        }
        // Releases the copy made for line drawing; gc itself belongs to the caller.
        lineGC.dispose();
    }

    ///////////////////////////////////////////////////////////////////////////
    protected int getFirstPoint(ChartDataViewSeries series) {
        // Hook for the first index to draw or pick; subclasses may override it to change the
        // range.
        return series.getFirstPoint();
    }

    ///////////////////////////////////////////////////////////////////////////
    protected int getLastPoint(ChartDataViewSeries series) {
        return series.getLastPoint();
    }

    /**
     * Draws one segment from prevPt to currPt, and only when prevPt is valid. If a color handler
     * exists it picks a color from both endpoints' data values; a null result falls back to the
     * line style's color, and lineGC is changed only when the color differs. When shape tagging is
     * available, the segment is wrapped in beginShape/endShape(true).
     */
    protected void drawConnectingLine(Graphics gc,Graphics lineGC,PlotPoint currPt,PlotPoint prevPt,JCLineStyle lstyle,DefineShape lineShapeDef,double px1,double py1,double tmppx,double tmppy,Line2D.Double lineseg) {
    // draw the line
        Color col;
           if (prevPt.valid) {
                                    col = null;
                                    if (dataObject.getColorHandler() != null) {
                                        col = dataObject.getColorHandler().getColor(px1, py1, tmppx, tmppy);
                                        if (col == null) {
                                            col = lstyle.getColor();
                                        }
                                        if (!lineGC.getColor().equals(col)) {
                                            lineGC.setColor(col);
                                        }
                                    }
                                    if (lineShapeDef != null) {
                                        lineShapeDef.beginShape();
                                    }

                                    lineseg.setLine(prevPt.px, prevPt.py, currPt.px, currPt.py);
                                    ((Graphics2D)lineGC).draw(lineseg);

                                    if (lineShapeDef != null) {
                                        lineShapeDef.endShape(true);
                                    }
                            }
    }

    ///////////////////////////////////////////////////////////////////////////
    PlotPoint getPlotPoint(int j, int nPoints, double theta,double r) {
        // A missing axis or a radius equal to the hole value gives an invalid point placed at
        // Integer.MAX_VALUE, which both line and symbol drawing ignore.
        Point point;
        PlotPoint pp = new PlotPoint();
        if (xaxis == null || yaxis == null || r == holeValue) {
            pp.px = Integer.MAX_VALUE;
            pp.py = Integer.MAX_VALUE;
            pp.drawPoint = false;
            pp.valid = false;
            return pp;
        }

        point = null;
        // Theta is in the chart area's angle unit, and convertAngle with target unit 2 gives the
        // radians that toPixelPolar is given here.
        int angleUnit = dataObject.getParent().chartArea.getAngleUnit();
        // convert to radians
        double angle = JCChartUtil.convertAngle(angleUnit,2,theta);
        point = yaxis.toPixelPolar(angle, r,true);
        pp.px = point.x;
        pp.py = point.y;
        pp.drawPoint = true;
        pp.valid = true;
        return pp;
    }

    ///////////////////////////////////////////////////////////////////////////
    protected double getThetaValue(  int index,int startPoint,int endPoint,double[] xValues) {
        // Returns the stored x value as the angle; subclasses may override this to derive the
        // angle from the index and range.
        return xValues[index];
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public JCDataIndex pick(Point pt, int picking_radius) {


        // The pick pixel is made relative to the drawing area, then toDataPolar turns it into data
        // coordinates, where pickPoint.x is an angle and pickPoint.y a radius.
        Rectangle r = chartArea.getDrawingArea();
        int px = pt.x - r.x;
        int py = pt.y - r.y;

        JCDataCoord pickPoint = yaxis.toDataPolar(px,py);
        JCDataIndex di = null;

        if (seriesList == null) {
            return di;
        }

        int i, seriesStart = 0, seriesEnd, seriesIndex;

        seriesEnd = seriesList.size();
        // seriesIndex and point stay -1 when no series gives a candidate, and then pick returns
        // null.
        seriesIndex = -1 ;
        int point = - 1;
        double length = Double.MAX_VALUE, len = Double.MAX_VALUE;
        int primaryDistance = Integer.MAX_VALUE;
        try {
        JCDataIndex diPrimary = new JCDataIndex();

            // For each series find its closest data point
            // and keep the closest one overall
            //
            for (i = seriesStart; i < seriesEnd; i++) {
                // Returns -1 for hidden or unusable series, otherwise a length in the metric
                // chosen by picking_radius. Only a strictly smaller length replaces the best, so
                // on a tie the earlier series wins.
                len = findClosestPointPrimary(picking_radius, i, diPrimary, px, py, pickPoint);
                if (len >= 0 && len < length) {
                    length = len;
                    seriesIndex = i;
                    point = diPrimary.point;
                    primaryDistance = diPrimary.distance;
                }
            }

            // diPrimary is refilled with the overall best, because the secondary search reads its
            // series index and point.
            diPrimary.seriesIndex = seriesIndex;
            diPrimary.point = point;
            diPrimary.distance = primaryDistance;

            int seriesIndexSecondary = -1;
            int pointSecondary = -1;
            int secondaryDistance = Integer.MAX_VALUE;

            // 0 = pick by x/y distance, no secondary search
            if (picking_radius != 0) {
                // Secondary search: for modes 1 and 2, each series is searched for points sharing
                // the primary point's angle (mode 1) or radius (mode 2), and the candidate with
                // the smallest pixel distance is kept.
                JCDataIndex diSecondary = new JCDataIndex();
                boolean ok = false;
                for (i = seriesStart; i < seriesEnd; i++) {
                    ok = findClosestPointSecondary(picking_radius, i, diPrimary, diSecondary, px, py, pickPoint);
                    if (ok && (diSecondary.distance < secondaryDistance)) {
                        secondaryDistance = diSecondary.distance;
                        seriesIndexSecondary = i;
                        pointSecondary = diSecondary.point;
                    }
                }
            }

            // Set output variables from the closest point found
            //
            if (seriesIndex >= 0 && point >= 0) {

                int closestSeriesIndex = seriesIndex;
                int closestPoint = point;
                int closestDistance  = primaryDistance;

                if (seriesIndexSecondary >= 0 && pointSecondary >= 0) {
                    // If a secondary point was found and its distance is less
                    // than the primary distance then it is the better solution.
                    if (secondaryDistance < primaryDistance) {
                        // A secondary point replaces the primary one only when strictly nearer in
                        // pixels; on equal distance the primary point is kept.
                        closestSeriesIndex = seriesIndexSecondary;
                        closestPoint = pointSecondary;
                        closestDistance  = secondaryDistance;
                    }
                }

                di = new JCDataIndex(closestPoint, (ChartDataViewSeries) seriesList.get(closestSeriesIndex),
                                     closestSeriesIndex);
                di.distance  = closestDistance;
            }

            return di;

        } catch (Exception e) {
            // Any exception during picking is printed to standard output and treated as no pick.
            e.printStackTrace(System.out);
            return null;
        }
    }

    /**
     * Find X or Y or distance from point to data
     */
    private double findClosestPointPrimary(int picking_radius, int seriesIndex, JCDataIndex di,int px, int py, JCDataCoord pickPoint) {

        ChartDataViewSeries thisSeries = (ChartDataViewSeries)seriesList.get(seriesIndex);
        // A null or hidden series returns -1, which the callers treat as no candidate.
        if (thisSeries == null || !thisSeries.isVisible()) {
            return -1;
        }

        int startPoint = getFirstPoint(thisSeries);
        int endPoint = getLastPoint(thisSeries);

        // Integer.MAX_VALUE from either range hook marks a series with no usable range.
        if (startPoint==Integer.MAX_VALUE || endPoint==Integer.MAX_VALUE) {
            return -1;
        }

        double[] xvals = thisSeries.getX();
        double[] yvals = thisSeries.getY();

        isRadar = (this instanceof RadarChartDraw);

        int j ;
        double length = Double.MAX_VALUE;
        double len = Double.MAX_VALUE;
        int point = -1;
        double thispx = 0; double thispy = 0;
        double pxClosest = holeValue, pyClosest = holeValue;
        double pxBoundAngle = 0;
// Get axis type
        boolean ylog = yaxis.isLogarithmic();

        int angleUnit = yaxis.chartArea.getAngleUnit();

        for (j = startPoint; j <= endPoint; j++) {
            thispx = getThetaValue(  j, startPoint, endPoint, xvals);
            thispy = yvals[j];

            // Holes, radii above ylim.max, and non-positive radii on a logarithmic axis cannot be
            // picked.
            if (thispx == holeValue || thispy == holeValue) {
                continue;
            }
            if (thispy > ylim.max) {
                continue;
            }
            if (ylog && thispy <= 0) {
                continue;
            }
            // On a non-radar chart with a non-reversed axis, a negative radius is treated as the
            // same spot mirrored through the centre: the radius turns positive and 180 degrees is
            // added in the axis unit, e.g. (30°, -2) becomes (210°, 2).
            if(!isRadar && !yaxis.isReversed() && thispy < 0){
                thispy*=-1;
                // 180 degrees in the axis angle unit
                thispx+=JCChartUtil.convertAngle(1, angleUnit,180);
            }
            // The angle is bounded into the unit's range before it is compared with the pick
            // angle.
            pxBoundAngle = JCChartUtil.boundAngle(angleUnit,thispx);
            len = Double.MAX_VALUE;
            // picking_radius chooses the metric: 1 is the angular difference, 2 the radial
            // difference, and any other value the pixel distance. For mode 1 the raw difference is
            // compared with the bounded negated difference and the smaller one is kept.
            switch(picking_radius) {
                case 1:
                    len = Math.abs(pxBoundAngle - pickPoint.x);
                    len = Math.min(len,JCChartUtil.boundAngle(angleUnit,-len));
                    break;
                case 2:
                    len = Math.abs(pickPoint.y - thispy);
                    break;
                default:
                    len = calcXYDistance( px, py,  thispx, thispy);
            }
            // A strict comparison keeps the first point of equal length.
            if (len < length) {
               point = j;
               pxClosest = thispx;
               pyClosest = thispy;
               length = len;
            }
        }
        di.seriesIndex = seriesIndex;
        di.point = point;
        // In mode 0 the length already is a pixel distance. Other modes recompute the pixel
        // distance to the chosen point so that results compare in pixels across series; with no
        // candidate, distance is Integer.MAX_VALUE.
        if(picking_radius == 0){
             di.distance = (int)Math.round(length);
        }
        else if (pxClosest == holeValue || pyClosest == holeValue) {
            di.distance = Integer.MAX_VALUE;
        } else {
            di.distance = (int)Math.round(calcXYDistance(px, py, pxClosest, pyClosest));
        }

        // The length is in the mode's own metric, or Double.MAX_VALUE if no point passed the
        // filters.
        return length;
    }

    ///////////////////////////////////////////////////////////////////////////
    private boolean findClosestPointSecondary(int picking_radius, int seriesIndex, JCDataIndex diPrimary, JCDataIndex di, int px, int py, JCDataCoord pickPoint) {

        // Only angle mode (1) and radius mode (2) have a secondary search. diPrimary must already
        // hold a valid series index and point, since both index the primary series' arrays.
        if(picking_radius != 1 && picking_radius != 2){
            return false;
        }

// Get primary series data
        ChartDataViewSeries primarySeries = (ChartDataViewSeries)seriesList.get(diPrimary.seriesIndex);
        if(primarySeries == null || !primarySeries.isVisible()){
            return false;
        }
        double xvalsPrimary[] = primarySeries.getX();
        double yvalsPrimary[] = primarySeries.getY();
        // These are the primary point's stored values, compared exactly against each candidate
        // below.
        double xPrimary = xvalsPrimary[diPrimary.point];
        double yPrimary = yvalsPrimary[diPrimary.point];

// Get secondary series data
        ChartDataViewSeries thisSeries = (ChartDataViewSeries)seriesList.get(seriesIndex);
        if (thisSeries == null || !thisSeries.isVisible()) {
            return false;
        }

        int startPoint = getFirstPoint(thisSeries);
        int endPoint = getLastPoint(thisSeries);

        if (startPoint==Integer.MAX_VALUE || endPoint==Integer.MAX_VALUE) {
            return false;
        }

        double[] xvals = thisSeries.getX();
        double[] yvals = thisSeries.getY();

        isRadar = (this instanceof RadarChartDraw);

// For each point in secondary data that matches the primary data value, calculate distance
        int j ;
        int point = -1;
        double length = Integer.MAX_VALUE;
        double thispx = 0;
        double thispy = 0;
        double thispxClosest = holeValue;
        double thispyClosest = holeValue;
        double pxBoundAngle = 0;
// Get axis type
        boolean ylog = yaxis.isLogarithmic();

        int angleUnit = yaxis.chartArea.getAngleUnit();

        for (j = startPoint; j <= endPoint; j++) {
            thispx = getThetaValue(  j, startPoint, endPoint, xvals);
            thispy = yvals[j];

            if (thispx == holeValue || thispy == holeValue) {
                continue;
            }
            if (thispy > ylim.max) {
                continue;
            }
            if (ylog && thispy <= 0) {
                continue;
            }
            if(!isRadar && !yaxis.isReversed() && thispy < 0){
                thispy*=-1;
                // 180 degrees in the axis angle unit
                thispx+=JCChartUtil.convertAngle(1, angleUnit,180);
            }
            pxBoundAngle = JCChartUtil.boundAngle(angleUnit,thispx);
            double len = Double.MAX_VALUE;
            switch(picking_radius) {
                case 1:
                    // Mode 1 keeps only points whose angle equals the primary angle exactly, then
                    // ranks them by radial difference from the pick; mode 2 does the reverse.
                    if(thispx != xPrimary){
                        continue;
                    }
                    len = Math.abs(pickPoint.y - thispy);
                    break;
                case 2:
                    if(thispy != yPrimary){
                        continue;
                    }
                    len = Math.abs(pxBoundAngle - pickPoint.x);
                    len = Math.min(len,JCChartUtil.boundAngle(angleUnit,-len));
                    break;
                default:
                    break;
            }

            // Ranked by the mode's metric; the pixel distance is computed only for the winner,
            // below.
            if (len < length) {
               point = j;
               length = len;
               thispxClosest = thispx;
               thispyClosest = thispy;
            }
        }
        di.seriesIndex = seriesIndex;
        di.point = point;
        // With no match the distance is Integer.MAX_VALUE but true is still returned, so the
        // caller's strict comparison ignores it.
        if (thispxClosest == holeValue || thispyClosest == holeValue) {
            di.distance = Integer.MAX_VALUE;
        }else {

            // The pixel distance is truncated here, while the primary search rounds it.
            di.distance = (int)calcXYDistance(px, py, thispxClosest, thispyClosest);
        }

        return true;
    }

    /**
     * Resets ylim from the data object's current Y limits so the ylim.max filter uses them, then
     * runs the primary search and, for non-zero modes, the secondary search within this one
     * series. The secondary result is kept only when strictly nearer in pixels; null is returned
     * when the primary search gives -1.
     */
    protected JCDataIndex findClosestPointInSeries(int seriesIndex, int picking_radius, int px, int py, JCDataCoord pickPoint) {
// get ylim

        ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
        JCDataIndex di = null;


        JCDataIndex diPrimary = new JCDataIndex();
        diPrimary.setSeries(dataObject.getSeries(seriesIndex));

        double len = findClosestPointPrimary(picking_radius, seriesIndex, diPrimary, px, py, pickPoint);
        if (len >= 0) {
            if (picking_radius != 0) {
                JCDataIndex diSecondary = new JCDataIndex();
                diSecondary.setSeries(dataObject.getSeries(seriesIndex ));
                boolean ok = findClosestPointSecondary(picking_radius, seriesIndex, diPrimary, diSecondary, px, py, pickPoint);
                if(ok && diSecondary.distance < diPrimary.distance){
                    di = diSecondary;
                }
                else{
                    di = diPrimary;
                }
            }
            else{
                di = diPrimary;
            }
        }

        return di;
    }

     ///////////////////////////////////////////////////////////////////////////
// Compute the pixel distance between the pick point and a data point.
//
    private double calcXYDistance(int xPick, int yPick, double xData, double yData) {

        // Converts the data point to pixels and returns its straight-line distance from the pick
        // pixel, e.g. dx=3 and dy=4 give 5. For radar charts xData goes to toPixelPolar without
        // conversion; otherwise it is converted from the chart's angle unit.
        Point pnt;
        int angleUnit = dataObject.getParent().chartArea.getAngleUnit();
        double angleRadians;
        if (isRadar) {
            angleRadians = xData;
        }else{
            angleRadians = JCChartUtil.convertAngle(angleUnit, 2, xData);
        }

        pnt = yaxis.toPixelPolar( angleRadians,  yData, true);
        int dx = pnt.x - xPick;
        int dy = pnt.y - yPick;
        return Math.sqrt(dx * dx + dy * dy);
     }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public Point unpick(int pt, int dataView) {
        double xvalue, yvalue;

        // dataView is used as an index into seriesList, and pt as the point index within that
        // series.
        ChartDataViewSeries series = (ChartDataViewSeries)
                                     seriesList.get(dataView);

        yvalue = series.getY(pt);
        xvalue = series.getX(pt);


        // Returns null for a hole in either value or a missing axis; otherwise the angle is
        // converted as in getPlotPoint.
        if (yaxis == null || yvalue == holeValue || xvalue == holeValue) {
            return null;
        }


        xvalue = JCChartUtil.convertAngle(dataObject.getParent().chartArea.getAngleUnit(), 2, xvalue);

        Point point = yaxis.toPixelPolar( xvalue,  yvalue, true);

        return point;
}


    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    Line2D.Double perpendicular    = null;
    /**
     * Drag state shared by the edit methods: prev and next are the neighbours' pixel positions,
     * and last is the band position drawn most recently; all three are reset to null when an edit
     * starts.
     */
    Point prev = null, next = null, last = null;

    ///////////////////////////////////////////////////////////////////////////
    @Override
    void startEdit(JCDataIndex di) {
        // Acts only on a point from this chart's data view with a series attached.
        if (di != null && di.dataView == dataObject &&
            di.series != null ) {

            last = next = prev = null;

            int j = di.point;

            double theta = Double.MAX_VALUE;
           double tmppx = di.series.getX(j);
            double tmppy = di.series.getY(j);
            // Double.MAX_VALUE and the hole value both mark values that cannot be edited.
            if (tmppx != Double.MAX_VALUE && tmppy != Double.MAX_VALUE &&
                tmppx != dataObject.getHoleValue() &&
                tmppy != dataObject.getHoleValue()) {

                theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, tmppx);

                // line perpendicular to the point's radius, used to measure the drag
                double rValue =  yaxis.isReversed() ? yaxis.min.value : yaxis.max.value;
                Point pnt1 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2,theta + Math.PI/2),rValue, true);
                Point pnt2 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2,theta - Math.PI/2),rValue, true);
                perpendicular = new Line2D.Double( pnt1.x, pnt1.y, pnt2.x, pnt2.y);
            }

            // Neighbours are looked up only inside the series' first..last range, so an end point
            // has one null neighbour.
            if (j-1 >= di.series.getFirstPoint()) {
                tmppx = di.series.getX(j - 1);
                tmppy = di.series.getY(j - 1);

                if (tmppx != Double.MAX_VALUE && tmppy != Double.MAX_VALUE &&
                    tmppx != dataObject.getHoleValue() &&
                    tmppy != dataObject.getHoleValue()) {
                    theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, tmppx);
                    prev = yaxis.toPixelPolar( theta, tmppy, true);
                }
            }
            if (j+1 <= di.series.getLastPoint()) {
                tmppx = di.series.getX(j + 1);
                tmppy = di.series.getY(j + 1);

                if (tmppx != Double.MAX_VALUE && tmppy != Double.MAX_VALUE &&
                    tmppx != dataObject.getHoleValue() &&
                    tmppy != dataObject.getHoleValue()) {
                    theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, tmppx);
                    next = yaxis.toPixelPolar( theta, tmppy, true);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    void showEdit(JCDataIndex di, int x, int y) {
            if (di != null && di.dataView == dataObject &&
                perpendicular != null) {

                // The band segments at the old position are drawn again before last moves, and the
                // new segments are drawn afterwards.
                chartArea.drawRubberLine(prev,last);
                chartArea.drawRubberLine(last,next);

                double theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, di.series.getX(di.point));
                // Signed radial distance: the pixel distance to the perpendicular, negated when
                // relativeCCW returns -1, which is used as the new radius at the same angle.
                double radialDistance = perpendicular.ptLineDist(x, y);
                int relativePosition = perpendicular.relativeCCW(x,y);
                if(relativePosition == -1){
                    radialDistance *= -1;
                }

                JCAxis ax = di.dataView.getYAxis();
                last = ax.toPixelPolar( theta, radialDistance , false);
                chartArea.drawRubberLine(prev,last);
                chartArea.drawRubberLine(last,next);
            }
        }

    ///////////////////////////////////////////////////////////////////////////
    @Override
     int endEdit(JCDataIndex di, int x, int y) {
        if (di != null && di.dataView == dataObject &&
            perpendicular != null) {
            chartArea.drawRubberLine(prev,last);
            chartArea.drawRubberLine(last,next);
            double radialDistance = perpendicular.ptLineDist(x, y);
            int relativePosition = perpendicular.relativeCCW(x,y);
            if(relativePosition == -1){
                radialDistance *= -1;
            }
            // The signed distance is rounded, e.g. 12.6 gives 13; Integer.MIN_VALUE means the edit
            // did not apply.
            return (int)Math.round(radialDistance);
        }
        return Integer.MIN_VALUE;
     }
}
