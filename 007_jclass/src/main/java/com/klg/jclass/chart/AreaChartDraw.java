package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * This class does the actual drawing of an Area Chart.
 */
public class AreaChartDraw extends ChartDraw {

	/**
	FirstLast points, cached
	*/
	protected Point firstLast = null;

	/**
	Data outline color, cached
	*/
	Color outlineColor = Color.black;

	/**
	X-axis min and max limits for cacheing data.
	*/
	protected MinMax xlim = null;
	/**
	Y-axis min and max limits for cacheing data.
	*/
	protected MinMax ylim = null;

	//values used internally, cached
	static final int XINSIDE = 1;
	static final int XBYX1   = 2;
	static final int XBYX2   = 3;
	static final int YINSIDE = 10;
	static final int YBYTOP  = 11;
	static final int YBYORIGIN  = 12;

	Point prev = null;
	Point next = null;
	Point last = null;
	Rectangle r = null;

	protected Vector[] polyList;

	/**
	Call the main draw method with default values.
	@see #draw(Graphics, int, int, boolean)
	*/
	@Override
	public void draw(Graphics g) {
		draw(g, -1, -1, true);
	}

	/**
	Call the main draw method with default values.
	@see #draw(Graphics, int, int, boolean)
	*/
	@Override
	public void draw(Graphics g, int start, int end) 
	{
		draw (g, start, end, true);
	}

	/**
	Draws the polygons of each series; if start and end are given,
	only that range of points is redrawn.
	*/
	public void draw(Graphics g, int start, int end, boolean seriesFirst) {
		if (seriesList == null)
			return;
		Rectangle r = g.getClipBounds();
		if(r.width == 0 || r.height == 0)
			return;
		//draw only a range of points if one is given
		boolean recalcRange = false;
		if(start >= 0 && end >= 0 && end >= start) {
			recalcRange = true;
		}
		if(polyList == null)
			return;

		//cache the outline color
		outlineColor = dataObject.getOutlineColor();
		
		// With seriesFirst the first series is filled first, so later series paint over it;
		// otherwise the order is reversed.
		int seriesCount = seriesFirst ? 0 : polyList.length -1;
		for(;seriesFirst ? seriesCount <polyList.length : seriesCount >=0;
		seriesCount += seriesFirst ? 1 : -1) 
		{
			//if we are not calculating all the data together
			//calculate each piece now
			if (!cachePlotData)
			{
				recalc (-1, -1, seriesCount);
			}

			//may be null if the series has no points
			if(polyList[seriesCount] == null)
				continue;
			ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(seriesCount);
			if(!series.isVisible())
				continue;
			JCChartStyle style = series.getStyle();
			if(style == null)
				continue;
			JCFillStyle fillStyle = style.getFillStyle();
		
			if(!recalcRange) {
				Rectangle polyRect = null;
				int orientation;
				// Each polygon's bounds are stretched to the origin by calcFillOrientation before
				// the fill orientation is set, and the orientation is reset after every polygon so
				// it does not carry into the next one.
				for(int i=0; i< polyList[seriesCount].size(); i++) {
				   	AreaPolygon p;
					if((p = (AreaPolygon)polyList[seriesCount].elementAt(i)) != null) {
						polyRect = p.poly.getBounds();
						orientation = calcFillOrientation(polyRect, 
								yaxis.origin.value,
						            	inverted, xaxis.reversed, yaxis.reversed);
				   		fillStyle.updateFillOrientation(polyRect, orientation);
						fillStyle.fillOutlinePolygon(g, p.poly, outlineColor);
						fillStyle.resetFillOrientation();
					}
				}
			}
			//this piece is for redrawing only a subset of the chart,
			//given a start and ending data point.  
			else {
				for(int i=0; i< polyList[seriesCount].size(); i++){
					AreaPolygon p;
					if((p = (AreaPolygon)polyList[seriesCount].elementAt(i)) != null) {
						// Polygons that end before the range are already on screen and are left
						// alone.
						if(start > p.endPoint)
							continue;
						//if the poly is completely inside of the range,
						//then we can just fill it
						if(p.startPoint >=(start -1) && 
								p.endPoint <= end) {
							fillStyle.fillOutlinePolygon(g, p.poly, outlineColor);
						}
						//we have to draw the partial fill of the poly
						//by chopping off the fill up to the starting
						//point
						else if((start-1) > p.startPoint) {
							// Drops the leading vertices up to the range start. For example,
							// startPoint 3 and start 6 give diff 3, so the copy begins at vertex
							// 3.
							int diff = start - p .startPoint;
							if(diff < 0)
								diff = 0;
							int xArray[] = new int [p.poly.npoints - diff];
							int yArray[] = new int [p.poly.npoints - diff];
							int index;
							for(index = 0; index < p.poly.npoints - diff; index++) {
								xArray[index] = p.poly.xpoints[index + diff];
							   	yArray[index] = p.poly.ypoints[index + diff];
							}
							//first point is the start of the polygon line
							if(inverted)
								yArray[xArray.length-1] = yArray[0];
							else
								xArray[xArray.length-1] = xArray[0];
							Polygon partialPoly = new Polygon(xArray,
									yArray, xArray.length);
							fillStyle.fillOutlinePartialPolygon(g,partialPoly, outlineColor);
						}
					}
				}
			}
			if (!cachePlotData)
			{
				//clear memory
				polyList [seriesCount] = null;
			}
		}
	}	

	@Override
	int endEdit(JCDataIndex di, int x, int y) {
		// Needs startEdit first, since r is set there. The result is the mouse position along the
		// value axis, relative to the drawing area.
		if(di == null || di.dataView != dataObject) return -1;
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);
		if(di.dataView.getXAxis().vertical)
			return x - r.x;
		else
			return y - r.y;
	}

	/**
	 * Returns 6 to 9 depending on whether the polygon lies before or after the origin pixel and
	 * whether the x axis is reversed. As a side effect, rect is stretched so that it reaches the
	 * origin line.
	 */
	protected int calcFillOrientation(Rectangle rect, double origin, 
			boolean inverted, boolean xReversed, boolean yReversed)
	{
		int fillOrientation;
	    	int position;

		if ( !inverted ) {
		    position = yaxis.toPixel( origin, drawFront );
	 	    if ( rect.y < position )
		    {
			/* 
			Make sure that the height of the rect is truly 
			a rectangle, regardless of where the origin is 
			in relationship to it.
			*/
			rect.height = Math.abs( position - rect.y );
			if ( xReversed )
			    fillOrientation = 8;
			else
			    fillOrientation = 6;
		    }
		    else
		    {
			if ( xReversed )
			    fillOrientation = 9;
			else
			    fillOrientation = 7;
		    }
		}
		else {
		    position = yaxis.toPixel( origin, drawFront );
		    if ( rect.x < position )
		    {
			/* 
			Make sure that the width of the rect is truly 
			a rectangle, regardless of where the origin is 
			in relationship to it.
			*/
			rect.width = Math.abs( position - rect.x );
			if ( xReversed )
			    fillOrientation = 9;
			else
			    fillOrientation = 8;
		    }
		    else
		    {
			if ( xReversed )
			    fillOrientation = 7;
		    	else
			    fillOrientation = 6;
		    }
		}

	    	return fillOrientation;
	}

/*
    Adds the segment from (x1, y1) to (x2, y2) to the polygon.  Returns
    false when a hole is hit or both points lie on the same side outside
    of the x-range, meaning a new polygon should be started.
*/
    	private boolean clipAreaPolygon( double x1, double y1, double x2, double y2,
        	int index, AreaPolygon ap,
        	boolean beginning, boolean inverted )
    	{
        	//0 means the point is inside the x-range
        	int loc1 = 0;
        	int loc2 = 0;

        	//process first point, unless we are added to a polygon
        	if (!beginning)
        	{	
        		// A hole at either end sets both locations to the same outside value, so the
        		// segment is always rejected.
        		if ((x1 == holeValue) || (y1 == Double.MAX_VALUE))
			{
				loc1 = 1;
				loc2 = 1;
			}
			else
			{
				//locate point		
				loc1 = JCNumberUtil.locateX(x1, xaxis.min.value, xaxis.max.value);
			}
		}

		//process second point
		if (loc2 == 0)
		{	
			if (x2 == holeValue || y2 == Double.MAX_VALUE)
			{
				loc1 = 1;
				loc2 = 1;
			}
			else
			{
				//locate point
				loc2 = JCNumberUtil.locateX (x2, xaxis.min.value,xaxis.max.value);
				
				//if we're adding on the "past" polygon then 
				//we can't have been at a hole, but we might 
				//be going out of bounds, so get loc1
				if ((beginning) && (loc2 != 0))
				{
					loc1 = JCNumberUtil.locateX (x1, xaxis.min.value,xaxis.max.value);
				}
			}
		}

		//both points are out of range
		//this occurs if we're going to a hole, or 
		//if the points fall outside of x-range
		if ((loc1 != 0) && (loc2 != 0) &&
			(loc1 ==  loc2))
		{
			//return false indicating that we should create a 
			//new polygon 
			return false;
		}

		//end this point
		else if (beginning)
		{
			if (inverted)
			{
				ap.poly.addPoint (yaxis.toPixel(y2,drawFront), xaxis.toPixel(x2,drawFront));
			}
		       	else
			{
				ap.poly.addPoint (xaxis.toPixel(x2,drawFront), yaxis.toPixel(y2,drawFront));
			}

			//store the index for pick purposes
			ap.endPoint = index;
		}

		//start a new polygon
		else
		{
			if (inverted)
			{
				ap.poly.addPoint (yaxis.toPixel(yaxis.origin.value, drawFront), xaxis.toPixel (x1, drawFront));
			       	ap.poly.addPoint (yaxis.toPixel(y1,drawFront), xaxis.toPixel(x1,drawFront));
				ap.poly.addPoint (yaxis.toPixel(y2,drawFront), xaxis.toPixel(x2,drawFront));
			}
		       	else
			{
				ap.poly.addPoint (xaxis.toPixel (x1, drawFront), yaxis.toPixel (yaxis.origin.value, drawFront));
			       	ap.poly.addPoint (xaxis.toPixel(x1,drawFront), yaxis.toPixel(y1,drawFront));
				ap.poly.addPoint (xaxis.toPixel(x2,drawFront), yaxis.toPixel(y2,drawFront));
			}
			//store the index for pick purposes
			ap.startPoint = index - 1;
			ap.endPoint = index;
		}

		//return true indicating that we should continue
		//to add more points to the polygon
		return true;
	}

	/**
	 * Returns the index just before the first null entry. An empty vector, or a null first entry,
	 * gives -1.
	 */
	private int findLastPoly (Vector polyList)
	{
	    	for(int i=0; i<polyList.size(); i++) {
		    if (polyList.elementAt(i) == null)
			return (i-1);
		}
		return (polyList.size()-1);
	}
/*
    This function closes a polygon by moving back to the previous polygon.
*/
	private void finishAreaPolygon( AreaPolygon ap, int prevY[], int y[], boolean inverted)
	{
	    	Polygon poly = ap.poly;
	        int topIndex = poly.npoints;
	    	for (int i=ap.endPoint; i >= ap.startPoint; i--, topIndex--)
	 	{
		    //without a previous series, close against the origin
		    int bottom;
		    if ( prevY == null )
		        bottom = yaxis.toPixel( yaxis.origin.value, drawFront );
		    else
		        bottom = prevY[ i ];
		    if ( inverted )
		    {
		        poly.addPoint( bottom, poly.ypoints[ topIndex-1 ] );
		    }
		    else
		    {
		        poly.addPoint( poly.xpoints[ topIndex-1 ], bottom );
		    }
		}
	    	// Vertex 0 is the baseline vertex added when the polygon was opened. Top vertices
	    	// start at index 1, and vertex 0 is moved onto the last bottom point so that the
	    	// outline closes on the lower series.
	    	topIndex = 1;
		if (inverted)
		{
			poly.xpoints[0] = poly.xpoints[poly.npoints-1];
		}
		else
		{
			poly.ypoints[0] = poly.ypoints[poly.npoints-1];
		}
		for (int i=ap.startPoint; i<=ap.endPoint; i++, topIndex++)
		{
			//save the top line of the polygon
			//and offset start by one position
			if (inverted)
			{
				y[i] = ap.poly.xpoints[topIndex];
			}
			else
			{
				y[i] = ap.poly.ypoints[topIndex];
			}
		}
	}
	
	/**
	 * Drops from the last vertex to the origin line and then returns to vertex 0, which already
	 * lies on the origin line.
	 */
	private void finishAreaPolygon (Polygon poly, boolean inverted)
	{
		if (inverted)
		{
			poly.addPoint (yaxis.toPixel (yaxis.origin.value, drawFront), poly.ypoints[poly.npoints-1]);
		}
		else
		{
			poly.addPoint (poly.xpoints[poly.npoints-1], yaxis.toPixel(yaxis.origin.value, drawFront));
		}
		poly.addPoint (poly.xpoints[0], poly.ypoints[0]);
	}	
	
	/**
	Replace hole values and values that are not positive on a
	logarithmic y-axis with Double.MAX_VALUE.  Return a new array.
	*/
	protected double[] getYVals (ChartDataViewSeries series)
	{
		double yValues[] = series.getY();
	    	double newYValues[] = new double[ yValues.length ];

	    	for (int index = 0; index < newYValues.length; index++)
	    	{
			if ((yValues[index] == holeValue) ||
		    		(yaxis.isLogarithmic() && (yValues[index] <= 0)))
				newYValues[index] = Double.MAX_VALUE;
		
			else
				newYValues[index] = yValues[index];
		}
		return newYValues;
	}

	/**
	Internal method for finding the data point that is nearest the
	Point p.
	@return a JCDataIndex.
	*/
	@Override
	public JCDataIndex pick(Point p, int type)
	{
		return pick(p, type, false);
	}

	/**
	 * seriesFirst sets the series search order. Ties keep the first series found, because a
	 * replacement needs a strictly smaller distance.
	 */
	public JCDataIndex pick(Point p, int type, boolean seriesFirst)
	{
		Rectangle r = chartArea.getDrawingArea();
		//user-defined point converted to offset of where the data is drawn
		Point selectedP = new Point(p.x - r.x, p.y - r.y);
		//set up internal variables
		boolean type2 = false;
		boolean type5 = false;
		JCDataIndex data = null;
		int origin = yaxis.toPixel(yaxis.origin.value, drawFront);  //saves computation

		int bestPoint = -1;
		int bestSeries = -1;
		//pixel positions of the two ends of the current segment
		double x1 = 0;
		double x2 = 0; //double precision to decrease round-off error
		double y1 = 0;
		double y2 = 0;
		long d = 0;
		int startPnt = 0;
		int endPnt = 0;
		boolean dupPnt = false;
		int loc1;
		int loc2;
		// Starts the search larger than any in-area distance and stops early once a distance of 0
		// is found.
		long distance = r.width + r.height;	//shortest distance found so far
		for(int sI=(seriesFirst ? 0 : seriesList.size()-1);
			(seriesFirst ? sI < seriesList.size() : sI >= 0)
			&& distance>0;sI += seriesFirst ? 1 : -1) 
		{

			ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(sI);
			if((series == null) || !series.isVisible())
				continue;
			//if the series is empty the temporary first point is null
			if(firstLast==null)
				continue;
			if(firstLast.x == holeValue || firstLast.y == holeValue)
				continue;
			double yValues[] = getYVals (series);
			double origX1 = series.getX(firstLast.x);
			double origY1 = yValues[firstLast.x];
		
			type2 = (origX1 == holeValue || origY1 == Double.MAX_VALUE) ? true : false;
					
			loc1 = type2 ? 1 : JCNumberUtil.locateXY(origX1, origY1, xlim.min, xlim.max, ylim.min, ylim.max);
			// dupPnt means x1 and y1 already hold the pixels of the previous end point, so they
			// are not converted again.
			dupPnt = false;		//previous end point already converted to pixels
			for(int i=firstLast.x+1;i<=firstLast.y && distance>0;i++) {
				double origX2 = series.getX(i);
				double origY2 = yValues[i];

				type5 =(origX2 == holeValue || origY2 == Double.MAX_VALUE) ? true : false;
					
				loc2 = type5 ? 2 : JCNumberUtil.locateXY(origX2, origY2, xlim.min, xlim.max, ylim.min, ylim.max);
					
				//skip segments touching a hole or lying fully outside the limits
				if((loc1 != 0 && loc2 != 0) || type2 || type5)
					dupPnt = false;
				else {
					//need origin for filled charts
					if(inverted) {
						if (!dupPnt)
						{
							y1 = xaxis.toPixel(origX1,drawFront);
						       	x1 = yaxis.toPixel(origY1,drawFront);
						}
						y2 = xaxis.toPixel(origX2,drawFront);
					       	x2 = yaxis.toPixel(origY2,drawFront);
						// A segment crossing the origin is split where it meets the axis, and each
						// half is measured as its own trapezoid against the origin.
						if((x2 < origin && x1 > origin) || 
							(x1 < origin && x2 > origin)) {
							//find weighted x on axis
							double axisX = y1 + (origin - x1)*(y2-y1)/(x2-x1);
							long d1 = JCNumberUtil.distTrap(selectedP.y, selectedP.x, origin, y1, axisX, x1, origin);
							long d2 = JCNumberUtil.distTrap(selectedP.y, selectedP.x, origin, axisX, y2, origin, x2);
							d = (d1 < d2) ? d1 :  d2;
						}
						else d = JCNumberUtil.distTrap(selectedP.y, selectedP.x, origin, y1, y2, x1, x2);
					}
					else {
						if (!dupPnt)
						{
							x1 = xaxis.toPixel(origX1,drawFront);
						       	y1 = yaxis.toPixel(origY1,drawFront);
						}
						x2 = xaxis.toPixel(origX2,drawFront);
					       	y2 = yaxis.toPixel(origY2,drawFront);
						if((y2 < origin && y1 > origin) || 
							(y1 < origin && y2 > origin)) {
							//find weighted x on axis
							double axisY = x1 + (origin - y1)*(x2-x1)/(y2-y1);
							long d1 = JCNumberUtil.distTrap(selectedP.x, selectedP.y, origin, x1, axisY, y1, origin);
							long d2 = JCNumberUtil.distTrap(selectedP.x, selectedP.y, origin, axisY, x2, origin, y2);
							d = (d1 < d2) ? d1 :  d2;
						}
						else d = JCNumberUtil.distTrap(selectedP.x, selectedP.y, origin, x1, x2, y1, y2);
					}
					if (d < distance)
					{
						// The segment's first point is recorded. The nearer end is chosen after
						// the loop.
						bestPoint = i-1;
						bestSeries = sI;
						distance = d;
					}
					dupPnt = true;
					//the converted end point starts the next segment
					x1 = x2;
					y1 = y2;
				}

				origX1 = origX2;
				origY1 = origY2;
				type2 = type5;
				loc1 = loc2;
			}	//for each data point
		}//for each series
		
		if(bestSeries == -1)
			return null;
		
		startPnt = bestPoint;
			
		//if we had closest point to end, choose the prev, if
		//we have more than one point
		if (startPnt < firstLast.x)
		{
			startPnt = firstLast.x;
			endPnt = firstLast.x + 1;
		}
		else if (startPnt > firstLast.y)
		{
			startPnt = firstLast.y - 1;
			endPnt = firstLast.y;
		}
		else
		{
			endPnt = startPnt+1;
			if (endPnt > firstLast.y)
			{
				startPnt--;
				endPnt = startPnt+1;
			}
		}

		//make sure the start point did not go too far down
		if (startPnt < firstLast.x)
		{
			startPnt = endPnt = firstLast.x;
		}

		ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(bestSeries);
		double yValues[] = getYVals (series);
		double origX1 = series.getX(startPnt);
		double origY1 = yValues[startPnt];
		double origX2 = series.getX(endPnt);
		double origY2 = yValues[endPnt];

		if(origX1==holeValue || origY1==Double.MAX_VALUE)
			loc1 = 1;
		else
			loc1 = JCNumberUtil.locateXY(origX1, origY1, xlim.min, xlim.max, ylim.min, ylim.max);
		if(origX2 == holeValue || origY2 == Double.MAX_VALUE)
			loc2 = 1;
		else
			loc2 = JCNumberUtil.locateXY(origX2, origY2, xlim.min, xlim.max, ylim.min, ylim.max);

		if(inverted) {
			if(loc1 == 0) {
				y1 = xaxis.toPixel(origX1,drawFront);
				x1 = yaxis.toPixel(origY1,drawFront);
			}
			if(loc2 == 0) {
				y2 = xaxis.toPixel(origX2,drawFront);
				x2 = yaxis.toPixel(origY2,drawFront);
			}
		}
		else {
			if(loc1 == 0) {
				x1 = xaxis.toPixel(origX1,drawFront);
				y1 = yaxis.toPixel(origY1,drawFront);
			}
			if(loc2 == 0) {
				x2 = xaxis.toPixel(origX2,drawFront);
				y2 = yaxis.toPixel(origY2,drawFront);
			}
		}

		//pick the end of the segment that lies inside the limits
		if(loc1 == 0 || loc2 == 0) {
			int whichPoint;
			if(loc1 == 0 && loc2 == 0) {
				// type 1 compares only x pixels and type 2 only y pixels. Any other type uses the
				// squared straight-line distance.
				switch (type) {
					case 1:
						//nearest horizontally
						whichPoint = (Math.abs(selectedP.x-x1) < Math.abs(selectedP.x-x2)) ? startPnt : endPnt;
						break;
					case 2:
						//nearest vertically
						whichPoint = (Math.abs(selectedP.y-y1) < Math.abs(selectedP.y-y2)) ? startPnt : endPnt;
						break;
					default:
						long d1 = (long)((selectedP.x - x1)*(selectedP.x - x1) + (selectedP.y - y1)*(selectedP.y - y1));
						long d2 = (long)((selectedP.x - x2)*(selectedP.x - x2) + (selectedP.y - y2)*(selectedP.y - y2));
						whichPoint = (d1 < d2) ? startPnt : endPnt; 
						break;
				}
			}
			else
				whichPoint = (loc1 == 0) ? startPnt : endPnt;
			int whichSeries = bestSeries;
			if(whichSeries >= 0 && whichPoint >= 0) {
				data = new JCDataIndex(whichPoint,
						(ChartDataViewSeries)seriesList.get(whichSeries),
					       	whichSeries);
				// This is the area distance found in the search, not the distance to the returned
				// point.
				data.distance = (int)distance;
			}
		}
		return data;
	}

	@Override
	public void recalc()
	{
		recalc (-1, -1, -1);
	}

	@Override
	public void recalc(int start, int end)
	{ 
		recalc (start, end, -1);
	}

	public void recalc(int start, int end, int dataIndex)
	{
		super.recalc();

		//get caching options from the data view
		fastUpdate = dataObject.getFastUpdate();
		// Fast update always forces caching, whatever the buffer setting says.
		if(fastUpdate)
			cachePlotData = true;
		else
			cachePlotData = dataObject.getBufferPlotData();
		//only recalc a range if polygons already exist
		boolean recalcRange = false;
		if(start >= 0 && end >= 0 && end >= start && polyList != null) {
			recalcRange = true;
		}
		// The series list is refetched only for a full recalc. A per-series recalc from draw uses
		// the list already held.
		if(dataIndex == -1){
			seriesList = dataObject.getSeries();
		}
		if(seriesList == null)
			return;

		//cache these values no matter what the user says
	
		inverted = dataObject.getXAxis().vertical;
		holeValue = dataObject.getHoleValue();
		firstLast = dataObject.getFirstLast();
		xaxis = dataObject.getXAxis();
		yaxis = dataObject.getYAxis();
		xlim = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
		ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
		dataObject.getDataBounds(xlim, ylim);

		//logarithmic axis conversions
		boolean xLogSide = xaxis.isLogarithmic();
		boolean yLogSide = yaxis.isLogarithmic();
		int chartType = dataObject.getChartType ();

		// Without caching, only the array is sized here. draw later builds each series through
		// recalc(-1, -1, seriesCount).
		if(!cachePlotData && dataIndex == -1) {
			//not caching: each series is calculated when it is drawn
			if(polyList == null) {
				polyList = new Vector[seriesList.size()];
			}
			return;
		}
		if(!recalcRange) {
			polyList = new Vector[seriesList.size()];
		}
		int firstSeries = dataIndex != -1 ? dataIndex : 0;
		int lastSeries = dataIndex != -1 ? dataIndex+1 : seriesList.size();
		AreaPolygon p;
		int[] prevY = (int[]) null;
		for(int seriesCount = firstSeries;  seriesCount < lastSeries; seriesCount++) {
			ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(seriesCount);
			double origX1;
			double origX2; //double precision to decrease round-off error
			double origY1;
			double origY2;
			if(!recalcRange) {
				polyList[seriesCount] = null;
			}
			//leave the entry null for a series without points
			if(series.maxXIndex() == 0 || series.maxYIndex() == 0)
				continue;
			if(!recalcRange) {
				//start and end turn into a start and end index, since we are not cacheing
				//from a start and end position
				start = series.getFirstPoint();
				end   = series.getLastPoint();
				int numPoints = end - start + 1; //number points to calc
				polyList[seriesCount] = new Vector();
			}
			else {
				int cachedEnd = end + 1;
				int cachedStart = 0;
				if(polyList[seriesCount] != null)
					cachedStart = polyList[seriesCount].size();
				if(start < cachedStart) {
					start = cachedStart;
				}
			}
			double yValues[] = getYVals (series);
			origX1 = 0;
			// The first point is paired with a fake hole, so the first clip call is rejected and
			// only sets up the previous point.
			origY1 = Double.MAX_VALUE;
			
			boolean beginning = false;
			//if we already have a polygon to add onto, set beginning to true
			int currentPoly=0;
			if(recalcRange && start > 0) {
				//previous point may not be the last stored
				origX1 = series.getX(start-1);
		       	 	origY1 = yValues[start-1];
				currentPoly = findLastPoly (polyList[seriesCount]);
				if(currentPoly >= 0) {
					p = (AreaPolygon)polyList[seriesCount].elementAt(currentPoly);
					if(start-1 >= p.startPoint &&
						start-1 <= p.endPoint) {
						beginning = true;
						// Removes the two closing vertices added by the two-argument
						// finishAreaPolygon, so new points continue from the last top vertex.
						p.poly.npoints -= 2;
					}
				}
				else {
					beginning = false;
					currentPoly++;
					//make sure it is not a hole value
					if ((origX1 == holeValue) || (origY1 == Double.MAX_VALUE))
					{
						origX1 = 0;
						origY1 = Double.MAX_VALUE;
					}
					p = new AreaPolygon();
					p.series = seriesCount;
					polyList[seriesCount].addElement(p);
				}
			}
			else
			{
				p = new AreaPolygon();
				p.series = seriesCount;
				polyList[seriesCount].addElement(p);
			}

			int y[] = (int[]) null;
			//for chart type 12, track the top line of each series;
			//the next series is closed against it
			if (chartType == 12)
			{
				y = new int [end+1];
				for (int k=0; k<y.length; k++)
				{
					if ((prevY != null) && (k < prevY.length))
					{
						y[k] = prevY[k];
					}
					else
					{
						y[k] = yaxis.toPixel(yaxis.origin.value, drawFront);
					}
				}
			}		
			//add each data point to the polygons
			for(int index=start;index <= end; index++) {
				if(index >= yValues.length)
					break;
				//pixel conversions and log checks
		       	 	origX2 = series.getX(index);
				// Non-positive values cannot be shown on a logarithmic axis and are treated as
				// holes.
				if(xLogSide && origX2 <= 0)
					origX2 = holeValue;
				origY2 = yValues[index];
				if(yLogSide && origY2 <= 0)
					origY2 = holeValue;

				//clip our addition to the polygon
				beginning = clipAreaPolygon (origX1, origY1, origX2, origY2, index, (AreaPolygon)polyList[seriesCount].elementAt(currentPoly), beginning, inverted); 
				// A rejected segment ends the current polygon. Only a polygon with vertices is
				// closed and followed by a new one, so runs of holes do not pile up empty
				// polygons.
				if (!beginning)
				{
					if (((AreaPolygon)polyList[seriesCount].elementAt(currentPoly)).poly.npoints > 0)
					{
						//close current poly and start a new one
						p = (AreaPolygon)polyList[seriesCount].elementAt(currentPoly);
						if (chartType == 12)
						{
							finishAreaPolygon (p, prevY, y, inverted);
						}
						else
						{
							finishAreaPolygon (p.poly, inverted);
						}
						currentPoly++;
						p = new AreaPolygon();
						p.series = seriesCount;  
						polyList[seriesCount].addElement(p);
					}
				}
			
				//set previous point values for next iteration
				origX1 = origX2; 
				origY1 = origY2;
			}
			//finish off the polygon if it has any points in it
			if (((AreaPolygon)polyList[seriesCount].elementAt(currentPoly)).poly.npoints > 0) {
				p = (AreaPolygon)polyList[seriesCount].elementAt(currentPoly);
			}
			else
			{
				p = null;
				polyList[seriesCount].setElementAt(null, currentPoly);
			}
			if (p != null)
			{
				if (chartType == 12)
				{
					finishAreaPolygon (p, prevY, y, inverted);
				}
				else
				{
					finishAreaPolygon(p.poly, inverted);
				}
			}
			if (chartType == 12)
			{
				// The next series is stacked on this series' top line.
				prevY = y;
			}
		}//for each series
	}

	@Override
	void showEdit(JCDataIndex di, int x, int y) {
		if(di == null || di.dataView != dataObject) return;
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);
		if(last == null) {
			// Only the value coordinate follows the mouse. The category coordinate stays at the
			// point's x pixel.
			if(di.dataView.getXAxis().vertical)
				last = new Point(x, 
						di.dataView.getXAxis().
						toPixel(di.series. 
							getX(di.point),
							drawFront)+ r.y);
			else
				last = new Point(di.dataView.getXAxis().
						toPixel(di.series. 
							getX(di.point),
							drawFront)+ r.x, y);
		}
		else {
			if(di.dataView.getXAxis().vertical)
				last.x = x;
			else
				last.y = y;
		}
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);
	}

	@Override
	void startEdit(JCDataIndex di) {
		if(di == null || di.dataView != dataObject) return;
		di.series.getDrawingOrder();
		ChartDataViewSeries series = di.series;
		boolean vert = di.dataView.getXAxis().vertical;
		double lastX = 0, nextX = 0;
		double lastY = Double.MAX_VALUE, nextY = Double.MAX_VALUE;
		r = chartArea.getDrawingArea();
		last = null;
		next = null;
		prev = null;
		double yValues[] = getYVals (series);
		// With no usable previous point, the line runs from the origin at this point's own x, so
		// the edited point is joined to the baseline.
		if(di.point - 1 < 0 || di.point - 1 < series.getFirstPoint() ||
		   di.point - 1 > series.getLastPoint()) {
			lastX = series.getX(di.point);
			lastY = di.dataView.getYAxis().origin.value;
		}
		else { 
			lastX = series.getX(di.point - 1);
			lastY = yValues[di.point - 1];
			if(lastX == di.dataView.getHoleValue() ||
		   		lastY == Double.MAX_VALUE) {
				lastX = series.getX(di.point);
				lastY = di.dataView.getYAxis().origin.value;
		   	}
		}
		if(vert)
			prev = new Point (di.dataView.getYAxis().toPixel(lastY, drawFront) + r.x,
					  di.dataView.getXAxis().toPixel(lastX, drawFront) + r.y);
		else
			prev = new Point (di.dataView.getXAxis().toPixel(lastX, drawFront) + r.x,
					  di.dataView.getYAxis().toPixel(lastY, drawFront) + r.y);
		// The same fallback applies at the end of the series or at a hole.
		if(di.point + 1 >= series.maxXIndex() || di.point + 1 < series.getFirstPoint() ||
		   di.point + 1 > series.getLastPoint()) {
			nextX = series.getX(di.point);
			nextY = di.dataView.getYAxis().origin.value;
		}
		else {
			nextX = series.getX(di.point + 1);
			nextY = yValues[di.point + 1];
			if(nextX == di.dataView.getHoleValue() ||
		  		 nextY == Double.MAX_VALUE){
				nextX = series.getX(di.point);
				nextY = di.dataView.getYAxis().origin.value;
			}
		}
		if(vert)
			//solve for y pixel, x pixel, grows left to right
			next = new Point (di.dataView.getYAxis().toPixel(nextY, drawFront) + r.x,
					  di.dataView.getXAxis().toPixel(nextX, drawFront) + r.y);
		else
			//solve for x pixel, y pixel, grows top to bottom
			next = new Point (di.dataView.getXAxis().toPixel(nextX, drawFront) + r.x,
					  di.dataView.getYAxis().toPixel(nextY, drawFront) + r.y);
	}

	@Override
	public Point unpick(int whichPoint, int whichSeries)
	{
		ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(whichSeries);
		double yValues[] = getYVals (series);
		double y = yValues[whichPoint];
		double z = series.getX(whichPoint);

		// Hole points have no screen position.
		if(z == holeValue || y == Double.MAX_VALUE)
			return null;
		Point p;
		if(inverted)
			p = new Point (yaxis.toPixel(y,drawFront),
					xaxis.toPixel(z,drawFront));
		else
			p = new Point (xaxis.toPixel(z,drawFront),
					yaxis.toPixel(y,drawFront));

		return p;
	}
}
