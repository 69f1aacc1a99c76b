/*
 * Builds, paints and hit-tests area-chart polygons for each series of a data view, and drives
 * rubber-band dragging of one point. recalc turns each series' points into runs of AreaPolygon
 * kept in polyList, splitting runs at holes and at segments lying wholly outside the x-axis range,
 * and closes each run down to the origin pixel or, for YBYORIGIN charts, down to the previous
 * series' top edge. draw fills those cached polygons, or rebuilds and drops one series at a time
 * when plot data is not buffered. pick finds the nearest point by distance to the trapezoid under
 * each segment. startEdit sets r, prev and next, which showEdit and endEdit then read, so it must
 * run first.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

public class AreaChartDraw extends ChartDraw
{
    /**
     * Read by pick as the first (x) and last (y) data index to scan in every series.
     */
    protected Point firstLast = null;
    JCLineStyle outlineStyle = null;
    /**
     * Copies of the view's limits, passed to getDataBounds in recalc; pick tests points against
     * them with locateXY.
     */
    protected MinMax xlim = null;
    protected MinMax ylim = null;
    /**
     * One Vector of AreaPolygon per series. A null element marks the end of the usable runs, which
     * findLastPoly relies on.
     */
    protected Vector [] polyList; // list of areas
    static final int XINSIDE = 1;
    static final int XBYX1   = 2;
    static final int XBYX2   = 3;
    static final int YINSIDE = 10;
    static final int YBYTOP  = 11;
    /**
     * Compared with the view's chart type; selects stacking, where each series is closed against
     * the previous series' top line instead of the origin.
     */
    static final int YBYORIGIN = 12;

    /**
     * A full rebuild of every series from its first to its last point.
     */
    public void recalc() {
        // true recalc
	recalc(-1,-1,-1);
    }

    public void recalc(int startPoint, int endPoint) {
        // recalc a range of points
	recalc(startPoint, endPoint,-1);
    }

    public void recalc(int startPoint, int endPoint, int seriesIndex) {
	super.recalc();
	
	// Fast update always caches, because an incremental recalc extends the polygons already stored
	// in polyList.
	fastUpdate = dataObject.getFastUpdate();
	if ( fastUpdate )
	    cachePlotData = true;
	else
	    cachePlotData = dataObject.getBufferPlotData();
	// Incremental mode needs a valid range and polygons from an earlier recalc; otherwise every
	// series is rebuilt from scratch.
	boolean fu = false;
	if ( startPoint >= 0 && endPoint >= 0 && endPoint >= startPoint
	     && polyList != null )
	    fu = true;
	// Only a full call refreshes seriesList; a single-series call made from draw reuses the list
	// it already holds.
	if ( seriesIndex == -1 )
	    seriesList = dataObject.getSeries();
	if ( seriesList == null )
	    return;

        inverted = dataObject.getXAxis().i_vertical;

	holeValue = dataObject.getHoleValue();

	firstLast = dataObject.getFirstLast();
        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();

	if ( dataObject.getXLimits() == null )
	    return;
        if ( dataObject.getYLimits() == null )
	    return;

	xlim = new MinMax( dataObject.getXLimits().min, 
			   dataObject.getXLimits().max);
	ylim = new MinMax( dataObject.getYLimits().min, 
			   dataObject.getYLimits().max);
	
        dataObject.getDataBounds(xlim, ylim);

	boolean xlog = xaxis.isLogarithmic();
	boolean ylog = yaxis.isLogarithmic();

	// construct array of polygons
	double x1, x2, y1, y2;
	ChartDataViewSeries series;
	// get chart type
	int chartType = dataObject.getChartType();

	// Unbuffered full recalc only sizes polyList; draw later builds each series just before
	// painting it and clears it afterwards.
	if ( !cachePlotData && seriesIndex == -1 ) { // true recalc, but plots not buffered
	    if ( polyList == null )
		polyList = new Vector[seriesList.size()];
	    return;
	}

	if ( !fu )
	    polyList = new Vector[seriesList.size()];

	int firstSeries = seriesIndex == -1 ? 0 : seriesIndex;
	int lastSeries = seriesIndex == -1 ? seriesList.size() : seriesIndex + 1;
	// save last poly top points for fill
	int[] polyTopLine = (int [])null;
	int[] polyEndLine = (int [])null;
	for ( int i=firstSeries; i<lastSeries; i++ ) {

	    series = ((ChartDataViewSeries)seriesList.get(i));

	    if (!fu)
		polyList[i] = null;
	    // A series with no x or no y values gets no polygons, and in a full rebuild its slot stays
	    // null.
	    if ( series.maxXIndex() == 0 || series.maxYIndex() == 0 )
		continue;

	    // start new series
	    if ( !fu ) {
		startPoint = series.getFirstPoint();
		endPoint = series.getLastPoint();
		polyList[i] = new Vector();
	    }
	    else {
		int tmpLength = polyList[i] == null ? 0 : polyList[i].size();
		if ( startPoint < tmpLength )
		    startPoint = tmpLength;
	    }
		
	    double [] yvals = getYVals(series);
	    x1 = 0;
	    // y1 = MAX_VALUE marks "no previous point", so clipAreaPolygon sees a hole and rejects the
	    // first step. Point startPoint therefore only seeds x1/y1, and the first run begins with
	    // the segment to startPoint+1.
	    y1 = Double.MAX_VALUE;
	    boolean inPoly = false;
	    int polyNum = 0;
	    // fast update get existing last poly
	    if ( fu && startPoint > 0 ) {
		x1 = series.getX(startPoint-1);
		y1 = yvals[startPoint-1];
		polyNum = findLastPoly(polyList[i]);
		if ( polyNum >= 0 ) {
		    AreaPolygon thisAP = (AreaPolygon)polyList[i].elementAt(polyNum);
		    // was previous point in a polygon
		    if ( startPoint-1 >= thisAP.startPoint && startPoint-1 <= thisAP.endPoint ) {
			// That point ends the last run, so the run is reopened: its two closing vertices are
			// removed and new points extend its top edge.
			inPoly = true;
			// remove extra point added by finishAreaPolygon
			thisAP.poly.npoints -= 2;
		    }
		}
		else {
		    // findLastPoly returned -1 here, so polyNum becomes 0 and a fresh run is started.
		    inPoly = false;
		    polyNum++;
		    if ( x1 == holeValue || y1 == Double.MAX_VALUE ) {
			x1 = 0;
			y1 = Double.MAX_VALUE;
		    }
		    AreaPolygon newAP = new AreaPolygon();
		    newAP.series = i;
		    polyList[i].addElement(newAP);

		}
	    }
	    else {
		AreaPolygon newAP = new AreaPolygon();
		newAP.series = i;
		polyList[i].addElement(newAP);
	    }

	    // Example: the previous top line has 5 entries and endPoint is 7. Indices 0-4 copy the
	    // previous series' pixels, and 5-7 use the origin pixel.
	    if ( chartType == YBYORIGIN ) {
		// One entry per data index up to endPoint. Each comes from the previous series' top line where
		// that reaches, otherwise from the origin pixel.
		polyTopLine = new int[endPoint+1];
		// start from the previous series' top line, or the origin
		for ( int k=0; k<polyTopLine.length; k++ ) {
		    if ( polyEndLine != null && k < polyEndLine.length )
			polyTopLine[k] = polyEndLine[k];
		    else
			polyTopLine[k] = yaxis.toPixel(yaxis.origin.value,drawFront);
		}
	    }
	    // Indices past the end of the y array are skipped. x1/y1 then keep the last real point.
	    for ( int j=startPoint; j<=endPoint; j++ ) {
	        if ( j < yvals.length ) {
		    x2 = series.getX(j);
		    // A log axis cannot show values of zero or below, so they become holes, like y values
		    // in getYVals.
		    if (xlog && x2 <= 0) {
		        x2 = holeValue;
		    }
			
		    y2 = yvals[j];
		    if (ylog && y2 <= 0) {
		        y2 = holeValue;
		    }
		    // The return value says whether the current run is still open after this segment.
		    inPoly = clipAreaPolygon(x1,y1,x2,y2,j,(AreaPolygon)polyList[i].elementAt(polyNum),inPoly,inverted);
		    // end previous poly if latest is finished
		    if ( !inPoly && ((AreaPolygon)polyList[i].elementAt(polyNum)).poly.npoints > 0 ) {
			AreaPolygon thisPoly = (AreaPolygon)polyList[i].elementAt(polyNum);
			if ( chartType == YBYORIGIN )
			    finishAreaPolygon(thisPoly,polyEndLine,polyTopLine,inverted);
			else
			    finishAreaPolygon(thisPoly.poly,inverted);
			polyNum++;
			AreaPolygon newAP = new AreaPolygon();
			newAP.series = i;
			polyList[i].addElement(newAP);
	    
		    }
		    x1 = x2;
		    y1 = y2;
		}
	    }
	    // finish last poly
	    AreaPolygon lastPoly = (AreaPolygon)polyList[i].elementAt(polyNum);
	    if ( lastPoly.poly.npoints > 0 ) {
		if ( chartType == YBYORIGIN ) {
		    finishAreaPolygon(lastPoly,polyEndLine,polyTopLine,inverted);
		}
		else
		    finishAreaPolygon(lastPoly.poly,inverted);
	    }
	    else {
		polyList[i].setElementAt(null,polyNum);
            }
	    // This series' top edge becomes the base that the next series is stacked on.
	    if ( chartType == YBYORIGIN )
		polyEndLine = polyTopLine;
	}
    }

    /**
     * Returns a copy of the y values in which holes, and values of zero or below on a log y axis,
     * become Double.MAX_VALUE. That is the hole marker every other method tests y against. x holes
     * are still compared with holeValue.
     */
    protected double [] getYVals(ChartDataViewSeries series)
    {
	double [] oldyvals = series.getY();
	double [] yvals = new double[oldyvals.length];
	
	for ( int i=0 ; i<yvals.length ; i++ )
	    if ( oldyvals[i] == holeValue || 
		 ( yaxis.isLogarithmic() && oldyvals[i] <= 0.0 ) ) {
		yvals[i] = Double.MAX_VALUE;
	    }
	    else
		yvals[i] = oldyvals[i];
	return yvals;
    }

    public void draw(Graphics gc)
    {
	draw(gc,-1,-1,true);
    }

    public void draw(Graphics gc, int startPoint, int endPoint)
    {
	draw(gc, startPoint, endPoint,true);
    }

    /**
     * Draw the chart.
     * @param gc the graphics context of the chart canvas
     */
    public void draw(Graphics gc, int startPoint, int endPoint, boolean forward)
    {
	if ( seriesList == null )
	    return;

	Rectangle clipBounds = gc.getClipBounds();
        // An empty clip area cannot show anything, so nothing is painted.
        if (clipBounds.width == 0 || clipBounds.height == 0)
            return;

	boolean fu = false;
	if ( startPoint >= 0 && endPoint >= 0 && endPoint >= startPoint )
	    fu = true;
        if ( polyList == null )
	    return;

	DefineShape defShape = null;
	if ( gc instanceof DefineShape )
	    defShape = (DefineShape)gc;

	ChartDataViewSeries series;
	JCChartStyle style;
	JCFillStyle fstyle;
	AreaPolygon thisAP;
	outlineStyle = dataObject.getOutlineStyle();

	// Forward order paints series 0 first, so later series overlap earlier ones; backward order
	// reverses that.
	for ( int i=(forward?0:polyList.length-1); (forward?(i<polyList.length):(i>=0)); i+=(forward?1:-1) ) {
	    // Without buffering, only this series is built now, and it is dropped again at the end of
	    // the iteration to keep memory low.
	    if ( !cachePlotData )
		recalc(-1,-1,i);
	    if ( polyList[i] != null ) {
		series = ((ChartDataViewSeries)seriesList.get(i));
		if ( !series.isVisible() )
		    continue;
		style = series.getStyle();
		if ( style == null )
		    continue;
		fstyle = style.getFillStyle();
		if ( !fu ) {
		    for ( int j=0; j<polyList[i].size(); j++ ) 
			if ( (thisAP = (AreaPolygon)polyList[i].elementAt(j)) != null ) {
			    // fix extent
			    Rectangle bounding = thisAP.poly.getBounds();
			    // calcFillOrientation may shrink the bounding box to end at the origin before the
			    // fill style uses it.
			    int fillOrientation = calcFillOrientation(bounding,yaxis.origin.value,inverted,
								      xaxis.reversed, yaxis.reversed);
			    fstyle.updateFillOrientation(bounding,fillOrientation);
			    fstyle.fillOutlinePolygon(gc, thisAP.poly, outlineStyle);
			    fstyle.resetFillOrientation();
			    if ( defShape != null ) {
				defineAreaShapes(defShape, gc, fstyle, inverted, thisAP, series);
			    }
			}
		}
		else {
		    // Partial redraw: runs ending before startPoint are skipped. A run inside the range is
		    // filled whole, and a run that starts earlier is trimmed to begin near startPoint.
		    for ( int j=0; j<polyList[i].size(); j++ ) 
			if ( (thisAP = (AreaPolygon)polyList[i].elementAt(j)) != null 
			     && ( startPoint <= thisAP.endPoint ) ) {
			    if ( thisAP.startPoint >= startPoint-1 && thisAP.endPoint <= endPoint )
				fstyle.fillOutlinePolygon(gc, thisAP.poly, outlineStyle);
			    else {
				// trim polygon
				if ( (startPoint-1) > thisAP.startPoint ) {
				    // Vertex n of a run is data index startPoint+n-1, since vertex 0 is the
				    // baseline. Example: run start 5 and startPoint 10 give realstart 5, which is
				    // data index 9, and the last vertex is moved in line with the new first one.
				    int realstart = Math.max(startPoint-thisAP.startPoint,0);
				    int numpoints = thisAP.poly.npoints-realstart;
				    int [] xpoints = new int[numpoints];
				    int [] ypoints = new int[numpoints];
				    for ( int k=0; k<numpoints; k++ ) {
					xpoints[k] = thisAP.poly.xpoints[realstart+k];
					ypoints[k] = thisAP.poly.ypoints[realstart+k];
				    }
				    if ( inverted )
					ypoints[numpoints-1] = ypoints[0];
				    else
					xpoints[numpoints-1] = xpoints[0];
				    Polygon tmpPoly = new Polygon(xpoints,ypoints,numpoints);
				    fstyle.fillOutlinePartialPolygon(gc, tmpPoly, outlineStyle);
				}
			    }
			}
		}
		if ( !cachePlotData )
		    polyList[i] = null;
	    }
	}
    }

    // add the segment to the polygon unless both ends lie on the same
    // side outside the x axis range or one end is a hole
    private boolean clipAreaPolygon(double x1, double y1, 
				    double x2, double y2,
				    int j,
				    AreaPolygon poly, 
				    boolean inPoly,
				    boolean inverted)
    {
	// locateX codes: 0 means inside the x-axis range, nonzero means outside on one side. A hole
	// forces both codes to 1, so the equal-codes test below rejects the segment.
	int c1,c2;
	c1 = 0;
	c2 = 0;

	if ( !inPoly ) {
	    if ( x1 != holeValue && y1 != Double.MAX_VALUE )
		c1 = JCChartUtil.locateX(x1, xaxis.min.value, xaxis.max.value);
	    else {
		c1 = 1;
		c2 = 1;
	    }
	}
	if ( c2 == 0 ) {
	    if ( x2 != holeValue && y2 != Double.MAX_VALUE ) {
		c2 = JCChartUtil.locateX(x2, xaxis.min.value, xaxis.max.value);
		// While a run is open, c1 was left at 0, so it is computed only when the new point leaves
		// the range. A segment going outward is still added, but one lying wholly on one outside
		// side ends the run.
		if ( inPoly && c2 != 0 )
		    c1 = JCChartUtil.locateX(x1, xaxis.min.value, xaxis.max.value);
	    }
	    else {
		c2 = 1;
		c1 = 1;
	    }
	}	
	if ( c1 != 0 && c2 != 0 ) {
	    if ( c1 == c2 ) 
		return false;
	}
	// add points to poly;
	if ( inPoly ) {
	    if ( inverted ) 
		poly.poly.addPoint(yaxis.toPixel(y2,drawFront),xaxis.toPixel(x2,drawFront));
	    else
		poly.poly.addPoint(xaxis.toPixel(x2,drawFront),yaxis.toPixel(y2,drawFront));
	    poly.endPoint = j;
	}
	else {
	    if ( inverted ) {
		poly.poly.addPoint(yaxis.toPixel(yaxis.origin.value,drawFront),xaxis.toPixel(x1,drawFront));
		poly.poly.addPoint(yaxis.toPixel(y1,drawFront),xaxis.toPixel(x1,drawFront));
		poly.poly.addPoint(yaxis.toPixel(y2,drawFront),xaxis.toPixel(x2,drawFront));
	    }
	    else {
		poly.poly.addPoint(xaxis.toPixel(x1,drawFront),yaxis.toPixel(yaxis.origin.value,drawFront));
		poly.poly.addPoint(xaxis.toPixel(x1,drawFront),yaxis.toPixel(y1,drawFront));
		poly.poly.addPoint(xaxis.toPixel(x2,drawFront),yaxis.toPixel(y2,drawFront));
	    }
	    poly.startPoint = j-1;
	    poly.endPoint = j;
	}
	return true;
    }

    // finish area polygon
    private void finishAreaPolygon(Polygon poly, boolean inverted)
    {
	// Drops from the last vertex to the origin line, then returns to vertex 0. That adds exactly
	// two points, which incremental recalc removes when it reopens a run.
	if ( inverted ) {
	    poly.addPoint(yaxis.toPixel(yaxis.origin.value,drawFront), poly.ypoints[poly.npoints-1]);
	}
	else {
	    poly.addPoint(poly.xpoints[poly.npoints-1],yaxis.toPixel(yaxis.origin.value,drawFront));
	}
	poly.addPoint(poly.xpoints[0],poly.ypoints[0]);
    }

    // finish area polygon
    // close the polygon along the previous series' top line (or the origin)
    // and record this polygon's top line for the next series
    private void finishAreaPolygon(AreaPolygon ap, int [] polyEndLine,
				   int[] polyTopLine,
				   boolean inverted)
    {
	// npoints is captured before vertices are added, so pointIndex keeps addressing the top-edge
	// vertices. Example: run 3..5 with 4 vertices gives data indices 5, 4, 3 at indices 3, 2, 1.
	Polygon poly = ap.poly;
	int npoints = poly.npoints;
	int pointIndex;
	int ypix;
	for ( int j=ap.endPoint; j>=ap.startPoint; j-- ) {
	    pointIndex = npoints-1-(ap.endPoint-j);
	    if ( polyEndLine == null )
		ypix = yaxis.toPixel(yaxis.origin.value,drawFront);
	    else
		ypix = polyEndLine[j];
	    if ( inverted ) 
		poly.addPoint(ypix, poly.ypoints[pointIndex]);
	    else
		poly.addPoint(poly.xpoints[pointIndex],ypix);
	}
	// Vertex 0 sat on the origin line; moving it onto the last base vertex closes the shape along
	// the previous series' line.
	if ( inverted ) {
	    poly.xpoints[0] = poly.xpoints[poly.npoints-1];
	}
	else {
	    poly.ypoints[0] = poly.ypoints[poly.npoints-1];
	}
	// Records this run's top pixels by data index. polyTopLine has endPoint+1 entries, so every
	// index up to ap.endPoint fits.
	for ( int k=ap.startPoint; k<=ap.endPoint; k++ ) {
	    pointIndex = k-ap.startPoint+1;
	    if ( inverted )
		polyTopLine[k] = ap.poly.xpoints[pointIndex];
	    else
		polyTopLine[k] = ap.poly.ypoints[pointIndex];
	}
    }

    /**
     * Returns the index just before the first null, or the last index. It returns -1 when the list
     * is empty or its first element is null.
     */
    private int findLastPoly(Vector polyList) 
    {
	for ( int i=0; i<polyList.size(); i++ )
	    if ( polyList.elementAt(i) == null )
		return i-1;
	return polyList.size()-1;
    }


    protected int calcFillOrientation(Rectangle bounding, double origin,
				      boolean inverted,
				      boolean x_reversed, boolean y_reversed)
    {
	// When the area reaches above the origin pixel, the box is cut to stop at the origin. Example:
	// y 40 and origin 200 give height 160. The returned code depends on orientation, that side,
	// and x reversal.
	int originPix =  yaxis.toPixel(origin,drawFront);
	if ( !inverted ) {
	    if ( bounding.y < originPix ) {
		bounding.height = Math.abs(originPix - bounding.y);
		if ( !x_reversed )
		    return 6;
		else
		    return 8;
	    }
	    else {
		if ( !x_reversed )
		    return 7;
		else
		    return 9;
	    }
	}
	else {
	    if ( bounding.x < originPix ) {
		bounding.width = Math.abs(originPix - bounding.x);
		if ( !x_reversed )
		    return 8;
		else
		    return 9;
	    }
	    else {
		if ( !x_reversed )
		    return 6;
		else
		    return 7;
	    }
	}
    }

    public JCDataIndex pick(Point pt, int focus) 
    {
	return pick(pt, focus, false);
    }

    public JCDataIndex pick(Point pt, int focus, boolean forward)
    {
        // The point is shifted into drawing-area coordinates, which toPixel also uses. minDist
        // starts at width+height, and the scan stops early once a distance of 0 is found.
        Rectangle r = chartArea.getDrawingArea();
        Point p = new Point(pt.x - r.x, pt.y - r.y);
	int series = -1;
	int point = -1;
	ChartDataViewSeries thisSeries;
	JCDataIndex di = null;

	int pixOrigin = yaxis.toPixel(yaxis.origin.value,drawFront);
	int minPoint = -1, minSeries = -1;
	double x1 = 0.0, y1 = 0.0, x2 = 0.0, y2 = 0.0;
	long dist = 0;
	int j1 = 0, j2 = 0;
	boolean hole1 = false;
	boolean hole2 = false;
	int oc1 = 0;
	int oc2 = 0;
	long minDist = r.width + r.height;
	double xvalue1, yvalue1, xvalue2, yvalue2;
	for (int i = forward ? 0 : seriesList.size()-1; (forward?(i < seriesList.size()):(i>=0)) && minDist > 0; i+=(forward?1:-1) ) {
	    // find distance from line segments
	    thisSeries = (ChartDataViewSeries)seriesList.get(i);
	    if ( thisSeries == null )
		continue;
	    if ( !thisSeries.isVisible() )
		continue;
		
	    if ( firstLast == null || 
		 firstLast.x == holeValue || firstLast.y == holeValue )
		continue;
	    double [] yvals = getYVals(thisSeries);
	    xvalue1 = thisSeries.getX(firstLast.x);
	    yvalue1 = yvals[firstLast.x];
	    hole1 = xvalue1 == holeValue || yvalue1 == Double.MAX_VALUE;
	    oc1 = hole1 ? 1 : JCChartUtil.locateXY(xvalue1, yvalue1, xlim.min, xlim.max, ylim.min, ylim.max);
	    boolean firstPointDone = false;
	    for ( int j=firstLast.x+1; j <= firstLast.y && minDist > 0; j++ ) {
		xvalue2 = thisSeries.getX(j);
		yvalue2 = yvals[j];
		hole2 = xvalue2 == holeValue || yvalue2 == Double.MAX_VALUE;
		oc2 = hole2 ? 2: JCChartUtil.locateXY(xvalue2, yvalue2, xlim.min, xlim.max, ylim.min, ylim.max);
		boolean holes = hole1 || hole2;
		// A segment with both ends outside the limits, or with a hole, is skipped. It also resets
		// firstPointDone, so the next segment converts its first end again.
		if ( ( oc1  != 0 && oc2 != 0 ) || holes )  {
		    // both off plot area, do nothing (or is a hole)
		    firstPointDone = false;
		}
		else {
		    // figure out connecting line
		    if ( inverted ) {
			if ( !firstPointDone ) {
			    y1 = xaxis.toPixel(xvalue1,drawFront);
			    x1 = yaxis.toPixel(yvalue1,drawFront);
			}
			y2 = xaxis.toPixel(xvalue2,drawFront);
			x2 = yaxis.toPixel(yvalue2,drawFront);
			// segment crosses the origin: measure both halves separately
			if ( (x2 < pixOrigin && x1 > pixOrigin) || (x1 < pixOrigin && x2 > pixOrigin) ) {
			    // distTrap measures distance to the area between the segment and the origin line.
			    // A crossing segment is split so each part lies on one side. Example: y 100 to 300
			    // around origin 200 with x 50 to 150 gives xcross 100.
			    double ycross = y1 + (pixOrigin-x1)*(y2-y1)/(x2-x1);
			    long tmpdist1 = JCChartUtil.distTrap(p.y, p.x, pixOrigin,y1,ycross,x1,pixOrigin);
			    long tmpdist2 = JCChartUtil.distTrap(p.y, p.x, pixOrigin,ycross,y2,pixOrigin,x2);
			    if ( tmpdist1 < tmpdist2 )
				dist = tmpdist1;
			    else
				dist = tmpdist2;
			}
			else
			    dist = JCChartUtil.distTrap(p.y, p.x, pixOrigin,y1,y2,x1,x2);
		    }
		    else {
			if ( !firstPointDone ) {
			    x1 = xaxis.toPixel(xvalue1,drawFront);
			    y1 = yaxis.toPixel(yvalue1,drawFront);
			}
			x2 = xaxis.toPixel(xvalue2,drawFront);
			y2 = yaxis.toPixel(yvalue2,drawFront);
			// segment crosses the origin: measure both halves separately
			if ( (y2 < pixOrigin && y1 > pixOrigin) || (y1 < pixOrigin && y2 > pixOrigin) ) {
			    double xcross = x1 + (pixOrigin-y1)*(x2-x1)/(y2-y1);
			    long tmpdist1 = JCChartUtil.distTrap(p.x, p.y, pixOrigin,x1,xcross,y1,pixOrigin);
			    long tmpdist2 = JCChartUtil.distTrap(p.x, p.y, pixOrigin,xcross,x2,pixOrigin,y2);
			    if ( tmpdist1 < tmpdist2 )
				dist = tmpdist1;
			    else
				dist = tmpdist2;
			}
			else
			    dist = JCChartUtil.distTrap(p.x, p.y, pixOrigin,x1,x2,y1,y2);
		    }
		    // minPoint is the start index of the nearest segment.
		    if ( dist < minDist ) {
			minPoint = j-1;
			minSeries = i;
			minDist = dist;
		    }
		    firstPointDone = true;
		    x1 = x2;
		    y1 = y2;
		}
		xvalue1 = xvalue2;
		yvalue1 = yvalue2;
		hole1 = hole2;
		oc1 = oc2;
	    }
	}

	if ( minSeries == -1 ) {
	    return null;
	}
        // find the segment around the closest point
	int i = minSeries;	
	// Clamps the chosen segment into firstLast. If the segment would run past the last index, it
	// is shifted back by one so both ends stay valid.
	j1 = minPoint;
	if ( j1 < firstLast.x ) {
	    j1 = firstLast.x;
	    j2 = firstLast.x+1;
	}
	else if ( j1 > firstLast.y) {
	    j1 = firstLast.y - 1;
	    j2 = firstLast.y;
	}
	else {
	    j2 = j1+1;
	    if ( j2 > firstLast.y )
	        j2 = --j1 + 1;
	}
	// need at least 1 point in the line segment
	if ( j1 < firstLast.x )
	  j1 = j2 = firstLast.x;

    
	// now find closest point to line
	thisSeries = (ChartDataViewSeries)seriesList.get(i);
	double [] yvals = getYVals(thisSeries);
	xvalue1 = thisSeries.getX(j1);
	yvalue1 = yvals[j1];
	xvalue2 = thisSeries.getX(j2);
	yvalue2 = yvals[j2];
	oc1 = xvalue1 != holeValue && yvalue1 != Double.MAX_VALUE ? 
	    JCChartUtil.locateXY(xvalue1, yvalue1, xlim.min, xlim.max, ylim.min, ylim.max) : 1;
	oc2 = xvalue2 != holeValue && yvalue2 != Double.MAX_VALUE ? 
	    JCChartUtil.locateXY(xvalue2, yvalue2, xlim.min, xlim.max, ylim.min, ylim.max) : 1;
	if ( inverted ) {
	    if ( oc1 == 0 ) {
		y1 = xaxis.toPixel(xvalue1,drawFront);
		x1 = yaxis.toPixel(yvalue1,drawFront);
	    }
	    if ( oc2 == 0 ) {
		y2 = xaxis.toPixel(xvalue2,drawFront);
		x2 = yaxis.toPixel(yvalue2,drawFront);
	    }
	}
	else {
	    if ( oc1 == 0 ) {
		x1 = xaxis.toPixel(xvalue1,drawFront);
		y1 = yaxis.toPixel(yvalue1,drawFront);
	    }
	    if ( oc2 == 0 ) {
		x2 = xaxis.toPixel(xvalue2,drawFront);
		y2 = yaxis.toPixel(yvalue2,drawFront);
	    }
	}
	// With both ends drawn, focus 1 compares x only, focus 2 y only, and any other value the
	// squared distance. With one end outside, the other is chosen. With both outside, the result
	// is null.
	if ( oc1 == 0 || oc2 == 0 ) {
	    if ( oc1 == 0 && oc2 == 0 ) {
		// find closest point
		switch ( focus ) {
		case 1:
		    point = Math.abs(p.x - x1) < Math.abs(p.x - x2) ? j1 : j2;
		    break;
		case 2:
		    point = Math.abs(p.y - y1) < Math.abs(p.y - y2) ? j1 : j2;
		    break;
		default:
		    long dist1 = (long)((p.x - x1)*(p.x - x1) + (p.y - y1)*(p.y - y1));
		    long dist2 = (long)((p.x - x2)*(p.x - x2) + (p.y - y2)*(p.y - y2));
		    point = dist1 < dist2 ? j1 : j2;
		    break;
		}
	    }
	    else {
		point = oc1 != 0 ? j2 : j1;
	    }
	    series = minSeries;
	    if ( series >= 0 && point >= 0 ) {
		di = new JCDataIndex(point,(ChartDataViewSeries)seriesList.get(series),series);
		di.distance = (int)minDist;
	    }
	}

        return di;
    }

    /**
     * Returns the point's pixel relative to the drawing area, or null for a hole.
     */
    public Point unpick(int pt, int seriesIndex) 
    {
	ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(seriesIndex);
	double [] yvals = getYVals(series);
	double yvalue = yvals[pt];
	double xvalue = series.getX(pt);
	int pointX = -1;
	int pointY = -1;
	if ( xvalue != holeValue && yvalue != Double.MAX_VALUE )  {
	    if ( inverted ) {
		pointX = yaxis.toPixel(yvalue,drawFront);
		pointY = xaxis.toPixel(xvalue,drawFront);
	    }
	    else {
		pointX = xaxis.toPixel(xvalue,drawFront);
		pointY = yaxis.toPixel(yvalue,drawFront);
	    }
	    return new Point(pointX,pointY);
	}
	else
	    return null;
    }

     //
    // Rubber Banding
    //

    Point prev = null; // start of line segment
    /**
     * prev and next are the neighbouring ends of the rubber lines in canvas coordinates
     * (drawing-area pixel plus r). last is the dragged point, and it is created lazily by
     * showEdit.
     */
    Point next = null; // end of line segment
    Point last = null; // also middle
    Rectangle r = null; // drawing area

    void startEdit(JCDataIndex di)
    {
	if ( di == null || di.dataView != dataObject )
	    return;
	ChartDataView dataView = di.dataView;
	ChartDataViewSeries series = di.series;

	boolean inverted = dataView.getXAxis().i_vertical;

        // get drawing area coordinates
        r = chartArea.getDrawingArea();
        
        // initialize points
	last = null;
	next = null;
	prev = null;

	double [] yvals = getYVals(series);
        
	JCAxis xAxis = dataView.getXAxis();
	JCAxis yAxis = dataView.getYAxis();
	double prevDataX, prevDataY, nextDataX, nextDataY;
	// handle hole case
	// previous
	if ( (di.point-1) >= 0 && (di.point-1) >= series.getFirstPoint() 
	     && (di.point-1) <= series.getLastPoint() ) {
	    prevDataX = series.getX(di.point-1);
	    prevDataY = yvals[di.point-1];
	    if ( prevDataX == dataView.getHoleValue() 
		 || prevDataY == Double.MAX_VALUE ) {
		prevDataY = yAxis.origin.value;
		prevDataX = series.getX(di.point);
	    }
	}
	else {
	    prevDataX = series.getX(di.point);
	    prevDataY = yAxis.origin.value;
	}
	// next
	if ( (di.point+1) < series.maxXIndex() && (di.point+1) >= series.getFirstPoint() 
	     && (di.point+1) <= series.getLastPoint() ) {
	    nextDataX = series.getX(di.point+1);
	    nextDataY = yvals[di.point+1];
	    if ( nextDataX == dataView.getHoleValue() 
		 || nextDataY == Double.MAX_VALUE ) {
		nextDataY = yAxis.origin.value;
		nextDataX = series.getX(di.point);
	    }
	}
	else {
	    nextDataX = series.getX(di.point);
	    nextDataY = yAxis.origin.value;
	}
	if ( inverted ) {
	    prev = new Point(yAxis.toPixel(prevDataY,drawFront) + r.x, 
			     xAxis.toPixel(prevDataX,drawFront) + r.y);

	    next = new Point(yAxis.toPixel(nextDataY,drawFront) + r.x, 
			     xAxis.toPixel(nextDataX,drawFront) + r.y);
	}
	else {
	    prev = new Point(xAxis.toPixel(prevDataX,drawFront) + r.x, 
			     yAxis.toPixel(prevDataY,drawFront) + r.y);
	    next = new Point(xAxis.toPixel(nextDataX,drawFront) + r.x, 
			     yAxis.toPixel(nextDataY,drawFront) + r.y);
	}
    }


    /* 
     * Move the last point of the rubber lines.
     */
    void showEdit(JCDataIndex di, int x, int y)
    {
	if ( di == null || di.dataView != dataObject )
	    return;
	// erase old lines
	chartArea.drawRubberLine(prev, last);
	chartArea.drawRubberLine(last, next);

	// draw new lines
	JCAxis xAxis = di.dataView.getXAxis();
	// Only the value-axis coordinate follows the mouse; the other one stays at the point's x
	// pixel, offset by r.
	if ( last == null ) {
	    double xValue = di.series.getX(di.point);
	    if ( xAxis.i_vertical )
		last = new Point(x, xAxis.toPixel(xValue,drawFront) + r.y);
	    else
		last = new Point(xAxis.toPixel(xValue,drawFront) + r.x, y);
	}
	else {
	    if ( xAxis.i_vertical )
		last.x = x;
	    else
		last.y = y;
	}
	chartArea.drawRubberLine(prev, last);
	chartArea.drawRubberLine(last, next);
    }

    /**
     * User has finished dragging. Erases the rubber lines.
     * @param di  di of dragged object
     * @param x x-position in chart canvas
     * @param y y-position in chart canvas
     * @return -1 if the index is not in this data view, otherwise the
     * new pixel position relative to the drawing area.
     */
    int endEdit(JCDataIndex di, int x, int y)
    {
	if ( di == null || di.dataView != dataObject )
	    return -1;
	// erase lines
	chartArea.drawRubberLine(prev, last);
	chartArea.drawRubberLine(last, next);

	int returnValue;
	
	JCAxis xAxis = di.dataView.getXAxis();
	// Returns the mouse position along the value axis, relative to the drawing area.
	if (xAxis.i_vertical )
	    returnValue = x - r.x;
	else
	    returnValue = y - r.y;
	
	return returnValue;
    }

    protected void defineAreaShapes(DefineShape defShape, Graphics gc, JCFillStyle fstyle,
				    boolean inverted, AreaPolygon thisAP, ChartDataViewSeries series ) {
	// Each segment k..k+1 is split at its midpoint into two quadrilaterals reaching down to vertex
	// 0's baseline. The left half is registered as point k and the right half as k+1. Example:
	// (100,50) to (140,90) gives rise 1, xmid 120 and ymid 70.
	for ( int k=thisAP.startPoint; k < thisAP.endPoint; k++ ) {
	    Polygon shapePoly;
	    if ( !inverted ) {
		int bottom = thisAP.poly.ypoints[0];
		int x1 = thisAP.poly.xpoints[k-thisAP.startPoint+1];
		int y1 = thisAP.poly.ypoints[k-thisAP.startPoint+1];
		int x2 = thisAP.poly.xpoints[k-thisAP.startPoint+2];
		int y2 = thisAP.poly.ypoints[k-thisAP.startPoint+2];
		double rise = (double)(y2-y1) / (double)(x2-x1);
		int xmid = x1 + (int)((x2-x1)/2.0);
		int ymid = y1 - (int)(rise * (x1-xmid));
		shapePoly = new Polygon();
		shapePoly.addPoint(x1,bottom);
		shapePoly.addPoint(x1,y1);
		shapePoly.addPoint(xmid,ymid);
		shapePoly.addPoint(xmid,bottom);
		defShape.beginShape(new JCDataIndex(k,series));
		fstyle.fillPolygon(gc,shapePoly);
		defShape.endShape(false);
		shapePoly = new Polygon();
		shapePoly.addPoint(xmid,bottom);
		shapePoly.addPoint(xmid,ymid);
		shapePoly.addPoint(x2,y2);
		shapePoly.addPoint(x2,bottom);
		defShape.beginShape(new JCDataIndex(k+1,series));
		fstyle.fillPolygon(gc,shapePoly);
		defShape.endShape(false);
	    }
	    else {
		int bottom = thisAP.poly.xpoints[0];
		int x1 = thisAP.poly.xpoints[k-thisAP.startPoint+1];
		int y1 = thisAP.poly.ypoints[k-thisAP.startPoint+1];
		int x2 = thisAP.poly.xpoints[k-thisAP.startPoint+2];
		int y2 = thisAP.poly.ypoints[k-thisAP.startPoint+2];
		double rise = (double)(x2 - x1) / (double)(y2 - y1);
		int ymid = y1 + (int)((y2 - y1)/2.0);
		int xmid = x1 - (int)(rise * (y1-ymid));
		shapePoly = new Polygon();
		shapePoly.addPoint(bottom,y1);
		shapePoly.addPoint(x1,y1);
		shapePoly.addPoint(xmid,ymid);
		shapePoly.addPoint(bottom,ymid);
		defShape.beginShape(new JCDataIndex(k,series));
		fstyle.fillPolygon(gc,shapePoly);
		defShape.endShape(false);
		shapePoly = new Polygon();
		shapePoly.addPoint(bottom,ymid);
		shapePoly.addPoint(xmid,ymid);
		shapePoly.addPoint(x2,y2);
		shapePoly.addPoint(bottom,y2);
		defShape.beginShape(new JCDataIndex(k+1,series));
		fstyle.fillPolygon(gc,shapePoly);
		defShape.endShape(false);
	    }
	}
    }
}
