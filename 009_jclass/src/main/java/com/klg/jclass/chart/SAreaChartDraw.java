package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * com.klg.jclass.chart.SAreaChartDraw is a derivation of the AreaChartDraw class
 * which deals specifically with drawing stacked area based plots in the
 * JClass Chart bean.  The stacking is calculated here and the
 * ChartDataViewSeries points are remapped to the stacked values; the
 * dataview itself is not changed.
 */
public class SAreaChartDraw
    extends AreaChartDraw
{

    JCAreaChartFormat areaFormat;

    // These arrays hold information about the ranges of point values on a
    // stacked chart.
    double []ytotal;
    /** The total sum */
    double []ysum;
    /** The total negative */
    double []ysum_neg;
    /** The set of stacked values. */
    double [][]ywork;

    public void recalc(int startPoint, int endPoint, int seriesIndex)
    {
	// The stacked values are computed before super.recalc, so anything it reads through getYVals
	// already sees the current stack.
	areaFormat = (JCAreaChartFormat)dataObject.getChartFormat();

	holeValue = dataObject.getHoleValue();
	firstLast = dataObject.getFirstLast();
	yaxis = dataObject.getYAxis();
	if (seriesIndex == -1)
	    seriesList = dataObject.getSeries();
	if (seriesList == null)
	    return;

	int nsets = seriesList.size();
	// With no series or no first/last range, the arrays from the previous recalc stay and
	// super.recalc is skipped.
	if (nsets == 0 || firstLast == null)
	    return;
	 
	// The column count is inclusive: firstLast 2..6 gives 5. ywork is indexed as [series][point -
	// firstLast.x].
	int npoints = firstLast.y - firstLast.x + 1;
	ytotal = new double[npoints];
	ysum = new double[npoints];
	ysum_neg = new double[npoints];
	ywork = new double[nsets][npoints];

	ChartDrawUtil.calcStackingInfo(ysum, ysum_neg, ytotal, ywork, firstLast.x, firstLast.y, seriesList,
	      areaFormat.is100Percent(), holeValue, yaxis.dataLimits, yaxis);

	super.recalc(startPoint, endPoint, seriesIndex);
    }

    // For stacked charts, the arrays returned here represent
    // the stacked values.  The real underlying series values
    // are unchanged.
    protected double[] getYVals(ChartDataViewSeries series)
    {
        return ywork[series.getParent().getSeriesIndex(series)];
    }

    /**
     * ChartArea calls this method when it needs a part of the chart to be
     * drawn. Stacked charts are always drawn backward.
     */
    public void draw(Graphics gc, int startPoint, int endPoint, boolean forward)
    {
      // The forward flag is ignored, so stacked areas are always drawn backward.
      super.draw(gc, startPoint, endPoint, false);
    }

    //
    // Picking and editing routines.
    //

    /**
     * For stacked, picking is done against the stacked values.
     *
     * Overridden from ChartDraw.
     */
    public JCDataIndex pick(Point pt, int focus)
    {
        return pick(pt, focus, true);
    }

    boolean editInverted = false;

    void startEdit(JCDataIndex di)
    {
        if (di == null || di.dataView != dataObject) return;
	// A vertical x axis means the chart is inverted, so the edit height follows x instead of y.
	editInverted =  ((JCAxis)di.dataView.getXAxis()).vertical;
	super.startEdit(di);
    }

    int endEdit(JCDataIndex di, int x, int y)
    {
        if (di == null || di.dataView != dataObject) return -1;

	// clear old feedback
	chartArea.drawRubberLine(prev, last);
	chartArea.drawRubberLine(last, next);
	    
	// the new position is the source point shifted by the
	// edited height above its stacked position
	int point_pos = ((JCAxis)(yaxis)).toPixel(
		di.series.getY(di.point), drawFront);
	int work_pos = ((JCAxis)(yaxis)).toPixel(
		ywork[di.series.getDrawingOrder()][di.point - firstLast.x], drawFront);
	int newh = editInverted ? x-r.x-work_pos : work_pos-(y-r.y);
	int off = editInverted ? point_pos+newh : point_pos-newh;
	return off;
    }

    
    /**
     * Overridden from AreaChartDraw.
     * Draw stacked shapes.
     */
    protected void defineAreaShapes(DefineShape defShape, Graphics gc, JCFillStyle fstyle, boolean inverted, AreaPolygon thisAP, ChartDataViewSeries series)
    {
        // The top edge of point k is at poly index k-startPoint+1. Its bottom edge is at
        // endPolyIndex-(k-startPoint), walking backward.
        int endPolyIndex = (thisAP.endPoint - thisAP.startPoint + 1) * 2;

        // Each segment is split at its midpoint. The left half is attributed to point k and the
        // right half to point k+1, so each point's shape covers the area nearest it.
        for (int k = thisAP.startPoint; k < thisAP.endPoint; k++) {
            if (!inverted) {
                int x1 = (int) thisAP.poly.xpoints[k - thisAP.startPoint + 1];
                int y1 = (int) thisAP.poly.ypoints[k - thisAP.startPoint + 1];
                int x2 = (int) thisAP.poly.xpoints[k - thisAP.startPoint + 2];
                int y2 = (int) thisAP.poly.ypoints[k - thisAP.startPoint + 2];

                int yb1 = (int) thisAP.poly.ypoints[endPolyIndex - (k - thisAP.startPoint)];
                int yb2 =
                    (int) thisAP.poly.ypoints[endPolyIndex - (k - thisAP.startPoint) - 1];
                //get crossing midpt
                double rise = ((double) (y2 - y1)) / ((double) (x2 - x1));
                // Worked example: x1 10, x2 30, y1 50, y2 70 give xmid 20, rise 1 and ymid 60.
                // ybmid is interpolated the same way along the bottom edge.
                int xmid = x1 + (int) ((x2 - x1) / 2.0);
                int ymid = y1 - (int) (rise * (x1 - xmid));

                double brise = ((double) (yb2 - yb1)) / ((double) (x2 - x1));
                int ybmid = yb1 - (int) (brise * (x1 - xmid));

                Polygon shapePoly = new Polygon();
                shapePoly.addPoint(x1, yb1);
                shapePoly.addPoint(x1, y1);
                shapePoly.addPoint(xmid, ymid);
                shapePoly.addPoint(xmid, ybmid);

                defShape.beginShape(new JCDataIndex(k, series));
                    fstyle.fillPolygon(gc, shapePoly);
                defShape.endShape(false);

                shapePoly = new Polygon();
                shapePoly.addPoint(xmid, ybmid);
                shapePoly.addPoint(xmid, ymid);
                shapePoly.addPoint(x2, y2);
                shapePoly.addPoint(x2, yb2);

                defShape.beginShape(new JCDataIndex(k + 1, series));
                    fstyle.fillPolygon(gc, shapePoly);
                defShape.endShape(false);
            } else {    // inverted
                int x1 = (int) thisAP.poly.xpoints[k - thisAP.startPoint + 1];
                int y1 = (int) thisAP.poly.ypoints[k - thisAP.startPoint + 1];
                int x2 = (int) thisAP.poly.xpoints[k - thisAP.startPoint + 2];
                int y2 = (int) thisAP.poly.ypoints[k - thisAP.startPoint + 2];

                int xb1 = (int) thisAP.poly.xpoints[endPolyIndex - (k - thisAP.startPoint)];
                int xb2 =
                    (int) thisAP.poly.xpoints[endPolyIndex - (k - thisAP.startPoint) - 1];
                //get crossing midpt
                double rise = ((double) (x2 - x1)) / ((double) (y2 - y1));
                int ymid = y1 + (int) ((y2 - y1) / 2.0);
                int xmid = x1 - (int) (rise * (y1 - ymid));

                double brise = ((double) (xb2 - xb1)) / ((double) (y2 - y1));
                int xbmid = xb1 - (int) (brise * (y1 - ymid));

                Polygon shapePoly = new Polygon();
                shapePoly.addPoint(xb1, y1);
                shapePoly.addPoint(x1, y1);
                shapePoly.addPoint(xmid, ymid);
                shapePoly.addPoint(xbmid, ymid);

                defShape.beginShape(new JCDataIndex(k, series));
                    fstyle.fillPolygon(gc, shapePoly);
                defShape.endShape(false);

                shapePoly = new Polygon();
                shapePoly.addPoint(xbmid, ymid);
                shapePoly.addPoint(xmid, ymid);
                shapePoly.addPoint(x2, y2);
                shapePoly.addPoint(xb2, y2);

                defShape.beginShape(new JCDataIndex(k + 1, series));
                    fstyle.fillPolygon(gc, shapePoly);
                defShape.endShape(false);
            }
        } /*k loop*/
    }



} // end SAreaChartDraw
