/*
 * Draws radar charts as polar charts whose spokes are spaced evenly by point index, not by X
 * value. recalc narrows a shared point range to the span common to all visible series, and
 * getFirstPoint and getLastPoint hand that same range to every series. Values become pixels
 * through the Y axis's polar conversion at the spoke's angle. startEdit records the edited spoke's
 * angle, a line across it, and the pixel positions of its wrapped neighbours, and showEdit uses
 * them to redraw rubber-band lines as the pointer moves.
 */
package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.geom.Line2D;

public class RadarChartDraw extends PolarChartDraw {

    public RadarChartDraw() {
	super();
	isRadar = true;
    }

    public void recalc(int startPoint, int endPoint, int seriesIndex) {
        super.recalc(startPoint, endPoint, seriesIndex);
        // If all series have been recalculated, the series list must be reloaded
        if (seriesIndex == -1) {
            seriesList = dataObject.getSeries();
        }

        if (seriesList == null) {
            return;
        }
        // Start from the widest bounds so the loop can only tighten them, giving the intersection
        // of visible series ranges: spans 0..9 and 2..7 yield 2..7. With no visible series the
        // bounds stay at the extremes.
        firstPoint = Integer.MIN_VALUE;
        lastPoint = Integer.MAX_VALUE;
        // The shared range always covers every series, whichever seriesIndex was recalculated.
        int firstSeries = 0;
        int lastSeries = seriesList.size();
        for (int i = firstSeries; i < lastSeries; i++) {
            ChartDataViewSeries series = seriesList.get(i);
            if (series.isVisible()) {
                int index = series.getFirstPoint();
                if (index > firstPoint) {
                    firstPoint = index;
                }
                index = series.getLastPoint();
                if (index < lastPoint)
                    lastPoint = index;
            }
        }
    }

    /** This method maps a radial value on spoke j to a point using the
     * Y axis.
     */
    protected PlotPoint getPlotPoint(int j, int nPoints,
                                         double theta, double r) {
        PlotPoint pp = new PlotPoint();

        // A hole value marks missing data, so the point gets MAX_VALUE coordinates and is flagged
        // as invalid and not drawn.
        if (xaxis == null || yaxis == null || r == holeValue) {
            pp.px = Integer.MAX_VALUE;
            pp.py = Integer.MAX_VALUE;
            pp.drawPoint = false;
            pp.valid = false;
        }
        else {
            // The angle comes from spoke index j out of nPoints; theta is not consulted.
            double radarAngle = JCChartUtil.getRadarAngle(2, nPoints, j, false);
            Point point = yaxis.toPixelPolar(radarAngle, r, true);

            pp.px = point.x;
            pp.py = point.y;
            pp.drawPoint = true;
            pp.valid = true;
        }
        return pp;
    }

    protected double getThetaValue(int index, int startPoint, int endPoint, double[] xValues) {
        // The spoke count is inclusive: points 3..7 give 5 spokes, and index 5 becomes spoke 2.
        int nPoints = endPoint - startPoint + 1;
        return JCChartUtil.getRadarAngle(2, nPoints, index-startPoint, false);
    }

    /**
     * Every series gets the shared range from recalc, so all polygons use the same spokes.
     */
    protected int getFirstPoint(ChartDataViewSeries series) {
        return firstPoint;
    }

    protected int getLastPoint(ChartDataViewSeries series) {
        return lastPoint;
    }

    protected int firstPoint = Integer.MIN_VALUE;
    protected int lastPoint = Integer.MAX_VALUE;


    public Point unpick(int pt, int seriesIndex) {
        ChartDataViewSeries series = seriesList.get(seriesIndex);
        double yvalue = series.getY(pt);
        // The spoke count comes from the data view's limits here, not from the range cached by
        // recalc.
        int[] limits = ChartDataView.getFirstLastPoints(dataObject);
        int startPoint = limits[0];
        int endPoint = limits[1];
        int nPoints = endPoint - startPoint + 1;
        double xvalue = JCChartUtil.getRadarAngle(2, nPoints, pt-startPoint, false);

        if (yaxis != null && yvalue != holeValue && xvalue != holeValue)
            return yaxis.toPixelPolar(xvalue, yvalue, true);
        else
            return null;
    }

    /**
     * Angle of the spoke being edited, set by startEdit and read by showEdit.
     */
    double thetaEditPoint = 0;

    void startEdit(JCDataIndex di) {
	if ((di == null) || (di.dataView != dataObject) || (di.series == null))
	    return;
	// Cleared first, so a neighbour that is a hole stays null for the rubber-band drawing.
	last = null;
	next = null;
	prev = null;

        int[] limitList = ChartDataView.getFirstLastPoints(dataObject);
        int firstPoint = limitList[0];
        int lastPoint = limitList[1];
        int nSpokes = lastPoint - firstPoint + 1;

	int k, j = di.point;
	double tmppx = di.series.getX(j);
	double tmppy = di.series.getY(j);
	// for stacked areas, must ensure that sticky limits are updated
	if (this instanceof AreaRadarChartDraw) {
	    xlim = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
	    ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
	}
	// When the edited point is missing, no angle or perpendicular is computed, and the previous
	// ones are kept.
	if (tmppx == Double.MAX_VALUE || tmppy == Double.MAX_VALUE
		|| tmppx == dataObject.getHoleValue() || tmppy == dataObject.getHoleValue())
	    ;
	else {
            double theta = JCChartUtil.getRadarAngle(2, nSpokes, j-firstPoint, xaxis.isReversed());
	    thetaEditPoint = theta;
	    // if yaxis reversed, radial value is min
	    double rValue = yaxis.isReversed() ? yaxis.min.value : yaxis.max.value;
	    // Two points at the outer radius, a quarter turn to either side of the spoke, give a line
	    // through the centre at right angles to the spoke. For a spoke at 0 the ends sit at π/2
	    // and −π/2.
	    double bAngle = JCChartUtil.boundAngle(2, theta + Math.PI/2.0);
            Point pnt1 = yaxis.toPixelPolar(bAngle, rValue, true);
	    bAngle = JCChartUtil.boundAngle(2, theta - Math.PI/2.0);
            Point pnt2 = yaxis.toPixelPolar(bAngle, rValue, true);
	    perpendicular = new Line2D.Double(pnt1.x, pnt1.y, pnt2.x, pnt2.y);
	}

	// The neighbours wrap around the polygon: with points 0..4, the previous point of 0 is 4.
	if (j-1 < firstPoint)
	    k = lastPoint;
	else
	    k = j-1;
	tmppx = di.series.getX(k);
	tmppy = di.series.getY(k);
	if (tmppx == Double.MAX_VALUE || tmppy == Double.MAX_VALUE
		|| tmppx == dataObject.getHoleValue() || tmppy == dataObject.getHoleValue())
	    ;
	else {
	    double theta = JCChartUtil.getRadarAngle(2, nSpokes, k-firstPoint, xaxis.isReversed());
            prev = yaxis.toPixelPolar(theta, tmppy, true);
        }

	// Likewise, the next point after the last one is the first.
	if (j+1 > lastPoint)
	    k = firstPoint;
	else
	    k = j+1;
	tmppx = di.series.getX(k);
	tmppy = di.series.getY(k);
	if (tmppx == Double.MAX_VALUE || tmppy == Double.MAX_VALUE
		|| tmppx == dataObject.getHoleValue() || tmppy == dataObject.getHoleValue())
	    ;
	else {
	    double theta = JCChartUtil.getRadarAngle(2, nSpokes, k-firstPoint, xaxis.isReversed());
            next = yaxis.toPixelPolar(theta, tmppy, true);
        }
    }

    void showEdit(JCDataIndex di, int x, int y) {
	// Nothing happens until startEdit has built the perpendicular.
	if ((di == null) || (di.dataView != dataObject) || (perpendicular == null))
	    return;

	// get rid of previous
	chartArea.drawRubberLine(prev, last);
	chartArea.drawRubberLine(last, next);
	// then find ultimate position of move
	double radialDistance = perpendicular.ptLineDist(x, y);
	int relativePosition = perpendicular.relativeCCW(x, y);
	// a point on the clockwise side of the perpendicular gets a negative radius
	if (relativePosition == -1)
	    radialDistance *= -1;
	JCAxis ax = di.dataView.getYAxis();
        // Kept in last so that the next call erases exactly these lines before drawing new ones.
        last = ax.toPixelPolar(thetaEditPoint, radialDistance, false);
	// then draw movement
	chartArea.drawRubberLine(prev, last);
	chartArea.drawRubberLine(last, next);
    }

}
