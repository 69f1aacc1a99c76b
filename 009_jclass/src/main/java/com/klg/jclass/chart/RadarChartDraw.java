package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.geom.Line2D;

/**
 * <code>com.klg.jclass.chart.RadarChartDraw</code> is a derivation of the 
 * <code>PolarChartDraw</code> class which deals specifically with drawing radar
 * plots in the JClass Chart bean.
 *
 * <code>RadarChartDraw</code> extends <code>PolarChartDraw</code>
 */
public class RadarChartDraw extends PolarChartDraw
{
    /**
     * Used for radar plots. This holds the biggest first point of all
     * visible series.
     */
    protected int firstPoint = Integer.MIN_VALUE;
    /**
     * Reverse case of <code>firstPoint</code>: the smallest last point of
     * all visible series.
     */
    protected int lastPoint = Integer.MAX_VALUE;

    /**
     * Narrows firstPoint and lastPoint to the point range that every visible series has, so all
     * series draw over the same spokes. If no series is visible, they stay at Integer.MIN_VALUE
     * and Integer.MAX_VALUE.
     */
    public void recalc(int startPoint, int endPoint, int seriesIndex)
    {
        super.recalc(startPoint, endPoint, seriesIndex);

        if (seriesIndex == -1)
            seriesList = dataObject.getSeries();
        if (seriesList == null)
            return;



	// Find the series who has the biggest firstpoint.
	int index;
	// Reset before scanning, so the range from an earlier recalc never survives. For example,
	// visible series covering 0..9 and 2..7 give firstPoint 2 and lastPoint 7.
	firstPoint = Integer.MIN_VALUE; 
	lastPoint  = Integer.MAX_VALUE;
	// A seriesIndex of -1 scans every series; any other value scans only that one.
	int firstSeries = (seriesIndex==-1)?0:seriesIndex;
	int lastSeries  = (seriesIndex==-1)?seriesList.size():seriesIndex+1;

	for (int i=firstSeries;i<lastSeries;i++) {
	    ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(i);
	    if (series.isVisible()) {
	        index = series.getFirstPoint();
		if (index > firstPoint)
		    firstPoint = index;
		
		index = series.getLastPoint();
		if (index < lastPoint) 
		    lastPoint = index;
	    }
	}

    } // end recalc


    

    PlotPoint getPlotPoint(int index, int nPoints, double theta, double r)
    {
        PlotPoint pp = new PlotPoint();

        // With no axis or a hole value, the point is marked invalid and not drawn, and its
        // coordinates are set to Integer.MAX_VALUE.
        if (xaxis == null || yaxis == null || r == holeValue) {
            pp.px = Integer.MAX_VALUE;
            pp.py = Integer.MAX_VALUE;
            pp.drawPoint = false;
            pp.valid = false;
            return pp;
        }

        // The radar angle is taken from the spoke index only.
        java.awt.Point point = null;
        double radarAngle = 
            JCChartUtil.getRadarAngle(2, nPoints, index, false);
        point = yaxis.toPixelPolar(radarAngle, r, true);
        pp.px = point.x;
        pp.py = point.y;
        pp.drawPoint = true;
        pp.valid = true;
        return pp;
    }

    /**
     * Defines how the theta value is determined for a point. For radar
     * charts, this returns the angle of the spoke the point lies on.
     */
    protected double getThetaValue(int index, int startPoint, int endPoint,
	    			   double[] xValues)
    {
        // The spoke count is inclusive, and the index is made relative to startPoint. For example,
        // startPoint 3 and endPoint 7 give 5 spokes, and point 3 lies on spoke 0.
        int nPoints = endPoint - startPoint + 1;
        return JCChartUtil.getRadarAngle(2, nPoints, 
		    		         index-startPoint, false);
    } // end getThetaValue

    /**
     * For radar, we return the first point shared by all visible series.
     */
    protected int getFirstPoint(ChartDataViewSeries series)
    {
	return firstPoint;
    } // end getFirstPoint

    /**
     * For radar, we return the last point shared by all visible series.
     */
    protected int getLastPoint(ChartDataViewSeries series)
    {
	return lastPoint;
    } // end getLastPoint


    /* Unpick finds the pixel location of the requested data point of
     * the given series, or null if the point cannot be located.
     */
    public java.awt.Point unpick(int pt, int seriesIndex)
    {
        // Uses seriesList from the last recalc. The spoke count comes from the data view's own
        // first and last points, not the range shared by the series.
        ChartDataViewSeries series = 
	    (ChartDataViewSeries)seriesList.get(seriesIndex);

	double yvalue = series.getY(pt);

	double xvalue ;

	int[] limits = ChartDataView.getFirstLastPoints(dataObject);
	int startPoint = limits[0];
	int endPoint   = limits[1];
	int nPoints    = endPoint-startPoint+1;
	xvalue = JCChartUtil.getRadarAngle(2, 
			       nPoints, pt - startPoint, false);

	if (yaxis == null || yvalue == holeValue || xvalue == holeValue) 
	    return null;

	return yaxis.toPixelPolar(xvalue, yvalue, true);

    } // end unpick


	// for start, show and end edit
	double thetaEditPoint = 0.0;

    /* startEdit is used for doing manual edits (mouse down).
     * Dragged edits are handled via the showEdit method.
     * Edit information is cached upon startEdit.
     */
    void startEdit(JCDataIndex di)
    {
        // Does nothing unless the index belongs to this view and names a series.
        if (di == null || di.dataView != dataObject ||
            di.series == null) return;
	di.series.getDrawingOrder();
	double xvalue, yvalue;
	
	// clear cache
	last = next = prev = null;
	
	int[] limits = ChartDataView.getFirstLastPoints(dataObject);
	int firstPoint = limits[0];
	int lastPoint  = limits[1];
	int nSpokes    = lastPoint - firstPoint + 1;

	int point_index = di.point;
	int i = -1;
	double theta = Double.MAX_VALUE;
	// find perpendicular to radius from center to point
	xvalue = di.series.getX(point_index);
	yvalue = di.series.getY(point_index);
	
	// Area radar charts cache the current x and y limits while the edit runs.
	if (this instanceof AreaRadarChartDraw) {
	    xlim = new MinMax(dataObject.getXLimits().min, 
		    	      dataObject.getXLimits().max);
	    ylim = new MinMax(dataObject.getYLimits().min, 
		    	      dataObject.getYLimits().max);
	}
	    
	// Double.MAX_VALUE and the hole value mark missing data; only a real point sets the edit angle
	// and the perpendicular.
	if (xvalue != Double.MAX_VALUE && yvalue != Double.MAX_VALUE && 
	    xvalue != dataObject.getHoleValue() && 
	    yvalue != dataObject.getHoleValue()) {
	    theta = JCChartUtil.getRadarAngle(2, 
				  nSpokes, point_index - firstPoint,
				  xaxis.isReversed());
	    thetaEditPoint = theta;
	    // get start and end point of this line
	    double rValue = yaxis.isReversed() ? yaxis.min.value:yaxis.max.value;
	    Point pnt1,pnt2;
	    pnt1 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2, 
			    		      theta+Math.PI/2.0), rValue, true);
	    pnt2 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2, 
				      theta-Math.PI/2.0), rValue, true);
	    perpendicular = new Line2D.Double(pnt1.x, pnt1.y, pnt2.x, pnt2.y);
	}

	// previous point, wrapping around to the last spoke
	if (point_index-1 < firstPoint) i = lastPoint;
	else i = point_index-1;
	xvalue = di.series.getX(i);
	yvalue = di.series.getY(i);
	if (xvalue != Double.MAX_VALUE && yvalue != Double.MAX_VALUE && 
	    xvalue != dataObject.getHoleValue() && 
	    yvalue != dataObject.getHoleValue()) {
	    theta  = JCChartUtil.getRadarAngle(2, 
				   nSpokes, i - firstPoint, xaxis.isReversed());
	    prev = yaxis.toPixelPolar(theta, yvalue, true);
	}

	// next point, wrapping around to the first spoke
	if (point_index+1 > lastPoint) i = firstPoint;
	else i = point_index+1;
	xvalue = di.series.getX(i);
	yvalue = di.series.getY(i);
	if (xvalue != Double.MAX_VALUE && yvalue != Double.MAX_VALUE && 
	    xvalue != dataObject.getHoleValue() && 
	    yvalue != dataObject.getHoleValue()) {
	    theta = JCChartUtil.getRadarAngle(2, 
				  nSpokes, i - firstPoint, xaxis.isReversed());
	    next = yaxis.toPixelPolar(theta, yvalue, true);
	}

    } // end startEdit
    
    /**
     * Called by the ChartArea while a point is dragged during manual
     * editing. Redraws the rubber-band feedback between the previous,
     * edited and next points.
     */ 

    void showEdit(JCDataIndex di, int x, int y)
    {
        if (di == null || di.dataView != dataObject ||
            perpendicular == null) return;
	
	// clear old feedback
	chartArea.drawRubberLine(prev, last);
	chartArea.drawRubberLine(last, next);

	double r;
	int trans;
	// The distance from the perpendicular is the pointer's distance along the spoke. relativeCCW
	// gives the side, and the far side makes r negative.
	r = perpendicular.ptLineDist((double)x,(double)y);
	trans = perpendicular.relativeCCW((double)x,(double)y);
	if (trans == -1) r *= -1.0;
	
	// find the point on the axis that corresponds
	// to r on the perpendicular.
	JCAxis ax = di.dataView.getYAxis();
	
	// thetaEditPoint, cached by startEdit, keeps the dragged point on its own spoke; only its
	// radius follows the pointer.
	last = ax.toPixelPolar(thetaEditPoint, r, false);
	chartArea.drawRubberLine(prev, last);
	chartArea.drawRubberLine(last, next);

    } // end showEdit


} // end RadarChartDraw class
