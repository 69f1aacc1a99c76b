/*
 * Builds and draws filled radar-area polygons, one per series of a chart data view. recalc reads
 * the limits, axes and hole value from the data object, then turns each y value into a pixel point
 * at evenly spread radar angles through the y axis's polar mapping, collecting the points in an
 * AreaPolygon per series. draw clips to the circular or webbed plot shape, then fills and outlines
 * each visible series polygon, and records one shape per data point when the Graphics is a
 * DefineShape. pick looks first for a polygon containing the point and otherwise for the nearest
 * one. When cachePlotData is false, draw and pick rebuild one series at a time through recalc.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.List;

public class AreaRadarChartDraw extends RadarChartDraw
{

    protected Point firstLast = null;

    protected JCLineStyle outlineStyle = null;
    protected MinMax xlim = null;
    protected MinMax ylim = null;

    /**
     * Indexed by series; an entry is null when that series has no points or was not rebuilt.
     */
    protected AreaPolygon [] areaPolygon;

    public void recalc() {
        recalc(-1,-1,-1);
    }

    public void recalc(int start, int end) {
        recalc(start,end,-1);
    }

    /**
     * A which_series of -1 refetches the series list and rebuilds every series; any other value
     * rebuilds only that index and keeps the current list.
     */
    public void recalc(int start, int end, int which_series) {
        cachePlotData=dataObject.getBufferPlotData();
        if (which_series==-1)
            seriesList=dataObject.getSeries();
        if (seriesList==null)
            return;

        // Either limit missing leaves the existing polygons untouched.
        if (dataObject.getXLimits()==null)
            return;
        if (dataObject.getYLimits()==null)
            return;

        // The copies, not the data object's limits, are what getDataBounds receives.
        xlim=new MinMax(dataObject.getXLimits().min,
                        dataObject.getXLimits().max);

        ylim=new MinMax(dataObject.getYLimits().min,
                        dataObject.getYLimits().max);

        dataObject.getDataBounds(xlim,ylim);

        holeValue=dataObject.getHoleValue();
        firstLast=dataObject.getFirstLast();
        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();

        boolean ylog=yaxis.isLogarithmic();

        // always recalc if dataObject has changed
        if (!cachePlotData && which_series==-1) {
            // With buffering off and all series requested, only the array is made; polygons are
            // built later by draw and pick, which call recalc with one series index.
            if (areaPolygon==null)
                areaPolygon=new AreaPolygon[seriesList.size()];
            return;
        }

        // The array is reallocated even for a single series, so every other entry becomes null;
        // draw and pick handle series one at a time in that mode.
        areaPolygon=new AreaPolygon[seriesList.size()];

        // For which_series 3 the loop covers only index 3 (first 3, max 4).
        int first = (which_series==-1)? 0:which_series;
        int max = (which_series==-1)? seriesList.size():(which_series+1);

        // All series share one range, whichever series is recalculated: the largest first point
        // and the smallest last point, so ranges 0..9 and 2..7 give 2..7. An empty range adds no
        // points and the series ends up null.
        firstPoint = start = getFirstPoint(seriesList, 0, seriesList.size());
        lastPoint = end = getLastPoint(seriesList, 0, seriesList.size());

        for (int i=first;i<max;i++) {
            ChartDataViewSeries seriesElement=seriesList.get(i);
            // A series with no x or y values is skipped and stays null.
            if (seriesElement.maxXIndex()==0 ||
                seriesElement.maxYIndex()==0)
                continue;

            // For start 2 and end 7 there are 6 points; each angle comes from getRadarAngle with
            // the point's offset from start.
            int nPoints = end-start+1;
            areaPolygon[i]=new AreaPolygon();
            areaPolygon[i].series=i;

            // Local copy of the y values so the dataObject is not altered
            double[] yp=getYVals(seriesElement);

            double angleA = JCChartUtil.getRadarAngle(
                    2, nPoints, 0, false);
            boolean inPoly=false;
            double valA = yp[start];
            if (ylog && valA <= 0)
                valA = holeValue;

            // Indexes past the end of the y array are skipped.
            for (int k=start+1;k<=end;k++) {
                if (k < yp.length) {
                    double angleB = JCChartUtil.getRadarAngle(
                        2, nPoints, k-start, false);
                    double valB = yp[k];
                    if (ylog && valB <= 0)
                        valB = holeValue;

                    // After the first call inPoly is true, so later calls add only the new point.
                    // For points 2..4 the first call adds points 2 and 3 (startPoint 2) and the
                    // second adds 4, giving three vertices.
                    inPoly=areaPolygonAddPoints(angleA, valA, angleB, valB, k, areaPolygon[i], inPoly);
                    angleA = angleB;
                    valA = valB;
                }
            }
            // No segment was added, for example when start equals end.
            if (areaPolygon[i].poly.npoints==0)
                areaPolygon[i]=null;
        }
    }

    /**
     * Largest first point over the series; an empty range returns Integer.MIN_VALUE.
     */
    protected int getFirstPoint(List<ChartDataViewSeries> seriesList, int first, int max) {
        int fp = Integer.MIN_VALUE;
        for(int i=first; i< max; i++) {
            ChartDataViewSeries series = seriesList.get(i);
            int p1 = series.getFirstPoint();
            if(p1 > fp)
                fp = p1;
        }
        return fp;
    }

    /**
     * Smallest last point over the series; an empty range returns Integer.MAX_VALUE.
     */
    protected int getLastPoint(List<ChartDataViewSeries> seriesList, int first, int max) {
        int lp = Integer.MAX_VALUE;
        for(int i=first; i< max; i++) {
            ChartDataViewSeries series = seriesList.get(i);
            int p1 = series.getLastPoint();
            if(p1 < lp)
                lp = p1;
        }
        return lp;
    }

    protected double[] getYVals(ChartDataViewSeries seriesElement) {
        double[] oldyvals=seriesElement.getY();
        double []yvals = new double [oldyvals.length];

        // Hole values, and values of zero or less on a log axis, become Double.MAX_VALUE, which
        // areaPolygonAddPoints turns into the axis minimum (the maximum when the axis is
        // reversed).
        for (int i = 0; i < yvals.length; i++ )
            if (oldyvals[i] == holeValue ||
                (yaxis.isLogarithmic() && (oldyvals[i] <= 0)))
                yvals[i] = Double.MAX_VALUE;
            else
                yvals[i] = oldyvals[i];

        return yvals;
    }

    public void draw(Graphics gc) {
        draw(gc, -1, -1, true);
    }

    /**
     * forward picks the series order, which decides which polygon is painted on top.
     */
    public void draw(Graphics gc, int start, int end, boolean forward) {
        if (seriesList==null)
            return;

        Rectangle clipRect = gc.getClipBounds();
        // A clip with zero width or height can show nothing.
        if (clipRect != null && (clipRect.width == 0 || clipRect.height == 0))
            return;

        if (areaPolygon==null)
            return;

        DefineShape dsc = null;
        if (gc instanceof DefineShape)
            dsc=(DefineShape)gc;


        JCPolarRadarChartFormat rgf = (JCPolarRadarChartFormat)dataObject.getChartFormat(4);
        outlineStyle = dataObject.getOutlineStyle();
        // For outline style 2, a fixed line style in the chart area's foreground color replaces
        // the view's outline style.
        if (rgf.getOutlineStyle() == 2)
            outlineStyle = new JCLineStyle(1,chartArea.getForeground(),1);

        // clip to the circular or webbed plot shape
        Shape save = gc.getClip();
        double rad     = yaxis.pixelLength();
        double xCenter = yaxis.polarAxisParams.xCenter;
        double yCenter = yaxis.polarAxisParams.yCenter;
        Shape clipShape;
        // For center (200,150) and rad 100 the ellipse's box is (100,50) with size 200x200.
        if (yaxis.polarAxisParams.isCircularGrid())
            clipShape = new Ellipse2D.Double(xCenter - rad,
                           yCenter - rad, 2 * rad, 2* rad);
        else {
            int nSpokes = ChartDataView.getNumRadarSpokes(dataObject);
            clipShape = yaxis.createWebbedShape(rad, nSpokes);
        }

        // The previous clip is saved and put back after the loop.
        gc.setClip(clipShape);


        for (int i = (forward)? 0:(areaPolygon.length-1);
             (forward)? i < areaPolygon.length:i >= 0;
             i += (forward)? 1:-1) {

            // We re-initialize seriesElement every time because recalc() may have been called in between loops.
            if (!cachePlotData)
                recalc(-1,-1,i);

            if (areaPolygon[i]==null)
                continue;

            ChartDataViewSeries seriesElement=seriesList.get(i);
            if (!seriesElement.isVisible())
                continue;
            JCChartStyle style=seriesElement.getStyle();
            if (style==null)
                continue;
            JCFillStyle fstyle=style.getFillStyle();

            Rectangle bounding = areaPolygon[i].poly.getBounds();

            // The fill orientation is set from the polygon's bounds and reset after filling, so
            // the fill style keeps no per-series state.
            int fillOrientation = calcFillOrientation(bounding,
                                                      yaxis.origin.value,
                                                      xaxis.reversed,
                                                      yaxis.reversed);

            fstyle.updateFillOrientation(bounding, fillOrientation);
            // Style 1 uses the series line style, falling back to the view's outline style;
            // outlineStyle is a field, so under other styles it keeps the value set before the
            // loop.
            if (rgf.getOutlineStyle() == 1) { //series
                JCLineStyle lStyle = style.getLineStyle();
                if(lStyle != null)
                    outlineStyle = lStyle;
                else
                    outlineStyle = dataObject.getOutlineStyle();
            }

            fstyle.fillOutlinePolygon(gc, areaPolygon[i].poly, outlineStyle);

            fstyle.resetFillOrientation();

            if (dsc!=null)
                defineAreaShapes(dsc, gc, fstyle, areaPolygon[i], seriesElement);

            // With buffering off, the polygon is dropped once drawn, so each series is rebuilt on
            // its next use.
            if (!cachePlotData) // one series at a time
                areaPolygon[i]=null;
        }
        gc.setClip(save);
    }

    private Point getPixelPolar(double angle, double value) {
        return yaxis.toPixelPolar(angle, value, true);
    }
    private boolean areaPolygonAddPoints(double angle1, double val1,
                                      double angle2, double val2,
                                      int k, AreaPolygon ap, boolean inPoly) {

        double v1 = val1, v2 = val2;
        // The Double.MAX_VALUE marker from getYVals becomes the axis minimum, or the maximum on a
        // reversed axis.
        if (val1 == Double.MAX_VALUE)
            v1 = (yaxis.isReversed())? yaxis.max.value: yaxis.min.value;
        if (val2 == Double.MAX_VALUE)
            v2 = (yaxis.isReversed())? yaxis.max.value: yaxis.min.value;
        if (inPoly) {
            // add one point; the first point was already added
            Point p2 = getPixelPolar(angle2, v2);
            ap.poly.addPoint(p2.x, p2.y);
            ap.endPoint=k;
        } else {
            // add two points
            Point p1 = getPixelPolar(angle1, v1);
            ap.poly.addPoint(p1.x, p1.y);

            Point p2 = getPixelPolar(angle2, v2);
            ap.poly.addPoint(p2.x, p2.y);

            ap.startPoint=k-1;
            ap.endPoint=k;
        }
        // Always true, so the caller's inPoly flag is set after the first segment.
        return true;
    }
    protected int calcFillOrientation(Rectangle bounding, double origin, boolean x_reversed, boolean y_reversed){
        // Always BOTTOM_LEFT, whatever the arguments.
        return JCFillStyle.BOTTOM_LEFT;
    }

    /**
     * Add shapes for DefineShape
     */
    protected void defineAreaShapes(DefineShape dsc, Graphics gc,
                                    JCFillStyle fstyle, AreaPolygon ap, ChartDataViewSeries seriesElement) {

        // center is the pixel at angle 0 for the axis minimum, or the maximum when reversed.
        int k;
        Point center;

        // to do: determine origin
        if (!yaxis.isReversed())
            center = yaxis.toPixelPolar(0, yaxis.getMin(), true);
        else
            center = yaxis.toPixelPolar(0, yaxis.getMax(), true);

        for (k = ap.startPoint; k <= ap.endPoint; k++) {
            // Indexes are relative to startPoint and wrap around. For startPoint 2 and endPoint 5:
            // k=2 gives next 0, prev 3, last 1; k=5 gives next 3, prev 2, last 0.
            int next = k - ap.startPoint;
            int prev = (next >  0)? next - 1: ap.endPoint - ap.startPoint;
            int last = (next <  ap.endPoint - ap.startPoint)? next + 1: 0;

            Polygon p = null;
            int x1 = ap.poly.xpoints[next];
            int y1 = ap.poly.ypoints[next];
            int x2 = 0, y2 =0, x3 = 0, y3 = 0;

            // avoid defining too many shapes
            // combine two triangles into one if possible
            if (x1 != center.x || y1 != center.y) {
                p = new Polygon();
                p.addPoint(center.x, center.y);

                x2 = ap.poly.xpoints[prev];
                y2 = ap.poly.ypoints[prev];
                if (x2 != center.x || y2 != center.y) {
                    x2 -= (int) ((x2 - x1) / 2.);
                    y2 -= (int) ((y2 - y1) / 2.);
                    p.addPoint(x2, y2);
                }

                p.addPoint(x1,y1);

                x3 = ap.poly.xpoints[last];
                y3 = ap.poly.ypoints[last];
                if (x3 != center.x || y3 != center.y) {
                    x3 += (int) ((x1 - x3) / 2.);
                    y3 += (int) ((y1 - y3) / 2.);
                    p.addPoint(x3, y3);
                }
            }

            if (p != null) {
                // The shape is tagged with point k of the series so a later lookup can identify
                // the data point.
                dsc.beginShape(new JCDataIndex(k, seriesElement));
                fstyle.fillPolygon(gc, p);
                dsc.endShape(false);
            }

        }
        return;
    }


    public JCDataIndex pick(Point pnt, int mode) {
        return pick(pnt, mode, false);
    }

    public JCDataIndex pickSeries(Point p, int distance) {
        return pick(p, distance);
    }

    public JCDataIndex pick(Point pnt, int mode, boolean forward) {
        JCDataIndex di = null ;

        if (seriesList==null)
            return di;

        if (areaPolygon==null)
            return di;

        // The point is made relative to the drawing area, the frame used for the polygon and polar
        // tests.
        Rectangle r = chartArea.getDrawingArea();
        int px = pnt.x - r.x;
        int py = pnt.y - r.y;

        JCDataCoord pickPoint = yaxis.toDataPolar(px, py);

        // check polygons
        int i = (forward)? 0:(areaPolygon.length-1);
        // i is declared outside the loop so its final value shows whether a containing polygon was
        // found.
        for (i = (forward)? 0:(areaPolygon.length-1);
             (forward)? i < areaPolygon.length:i >= 0;
             i += (forward)? 1:-1) {

            if (!cachePlotData)
                recalc(-1,-1,i);
            if (areaPolygon[i] == null)
                continue;

            if (areaPolygon[i].poly.contains(px, py)) {
                di=findClosestPointInSeries(i,mode, px,py, pickPoint);
                // A point inside a polygon counts as distance 0.
                di.distance=0;
                break;
            }
        }
        // When no polygon contains the point, modes 1 and 2 use the superclass pick and every
        // other mode uses the nearest polygon.
        if ((forward)? i >= areaPolygon.length:i < 0) {
            switch(mode) {
                case 1:
                case 2:
                    di=super.pick(pnt, mode);
                    break;
                default:
                    di=pickPolygonXY(px, py, pickPoint);
            }
        }
        return di;
    }

    private JCDataIndex pickPolygonXY(int x, int y, JCDataCoord pickPoint) {
        JCDataIndex di=null;
        int minSeries=-1;
        double minDistance=Double.MAX_VALUE;
        double dist2;
        // The smallest polygon distance wins, ties keep the earlier series, and a distance of 0
        // ends the search.
        for (int i=0;i<areaPolygon.length;i++) {

            if (!cachePlotData)
                recalc(-1,-1,i);
            if (areaPolygon[i]==null)
                continue;

            dist2 = JCChartUtil.getPolygonDistance(x,y,areaPolygon[i].poly);
            if (dist2 < minDistance) {
                minDistance=dist2;
                minSeries=i;
            }
            if (dist2 == 0)
                break;
        }
        // With no polygons the result stays null; otherwise the distance is truncated to an int.
        if (minSeries >= 0) {
            di=findClosestPointInSeries(minSeries,0,x,y,pickPoint) ;
            di.distance = (int)minDistance;
        }

        return di;
    }
}
