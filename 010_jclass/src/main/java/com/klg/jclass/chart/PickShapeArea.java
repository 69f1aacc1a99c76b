package com.klg.jclass.chart;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

/** 
 * A specialized PickShape for computing picking on an area. The picking is 
 * determined based on distance to other shapes. Picking on the area is 
 * done with the shape really. This simply adds more policy to the 
 * {@link PickShape} class, which is a {@link ProcessShape}.
 * Any methods with distance computations have been overridden.
 * 
 */
public class PickShapeArea extends PickShape implements ProcessShapeArea
{						   
	/**
	 * All of these must be set through setPickShapeData before any fill is picked.
	 */
	protected AreaPolygon			areaPolygon	= null;
	protected double 				xvals[]		= null;
	protected double 				yvals[]		= null;
    protected JCAxis				xaxis		= null;
	protected JCAxis				yaxis		= null;
	protected int					baseValue;
	protected double				holeValue;
	protected JCChartArea			chartArea	= null;

	
	public PickShapeArea(Picker picker, boolean inverted)
	{
		super(picker, false, inverted);
	}
	
    public void setPickShapeData(AreaPolygon ap, double xvals[], double yvals[], double holeValue, JCAxis xAxis, JCAxis yAxis) 
    {
    	areaPolygon = ap;
    	this.xvals  = xvals;
    	this.yvals  = yvals;
        this.holeValue = holeValue;
        xaxis		= xAxis;
        yaxis       = yAxis;
        // The pixel position of the y axis origin. It is used as an x coordinate when inverted and
        // as a y coordinate otherwise.
        baseValue   = yaxis.toPixel(yaxis.origin.value, false);
        chartArea   = yaxis.getChartArea();
    }

    
	/**
	 * Get the smallest distance to a vertex point based on our axes and focus.
	 * This distance is unsigned.
	 *
	 * @param x	The vertex x 
	 * @param y	The vertex y
	 *
	 * @return	The distance as a double.
	 */
	protected double getDistanceToVertex(int x, int y) 
	{
		double distance;
		
		switch (picker.focus)
		{
			case 1  :   // Horizontal axis.

				if (picker.pix_x < x)
				    distance = x - picker.pix_x;
				else
				    distance = picker.pix_x - x;
				break;

			case 2  :   // Vertical axis.

			    if (picker.pix_y < y)
			        distance = y - picker.pix_y;
			    else
			        distance = picker.pix_y - y;
			    break;

			case -1 :   // No focus.
			default:
				Point2D.Double ptSource = new Point2D.Double(picker.pix_x, picker.pix_y);
				Point2D.Double ptTarget = new Point2D.Double(x, y);
				distance  = ptSource.distance(ptTarget);
				break;
		}
		
		return distance;
	}
	
	
	/**
	 * Return whether vertex at given index should be included for purposes
	 * of picking.
	 */
	protected boolean includeVertexInCalculation(int index)
	{
		// Indices outside xvals are never included.
		boolean fInclude = false;
		
		if (index >= 0 && index < xvals.length)
			fInclude = !xaxis.skipValue(xvals[index], holeValue);
		
		return fInclude;
	}
	
	/**
	 * A routine to compute the closest vertex in lieu of an edge.
	 * Compute the distance of each trapezoid.
	 */
	protected void findClosestVertex()
	{
		// Don't do anything if there is no fill style and it is a hole.

		if (fillStyleNull && areaPolygon.hole)		
		    return;
		
		// Must be called after setPickShapeData, since areaPolygon, the axes and chartArea are all
		// read here.
		Polygon poly = areaPolygon.poly;
		int nPoints   = poly.npoints;
		// A polygon that is not leading has one extra point at index 0, which is skipped.
		int offset    = areaPolygon.isLeading ? 0 : 1;  
		
		// Points polygon has an extra point that needs to be ignored.
		int endPoint1 = (nPoints == 2) ? 1 : offset;   
		int endPoint2;
		int closestLineEndPt1 = -1;
		double minDist        = Double.MAX_VALUE;
		double minTrapezoidDistance = Double.MAX_VALUE;

		int closestVertex1    = -1;
		int closestVertex2    = -1;
		int startVertex       = areaPolygon.startPoint;
		int endVertex         = startVertex + ((nPoints == 2) ? 0 : 1);
		int incr              = (nPoints == 2) ? 0 : 1;
		
		for ( ; endVertex <= areaPolygon.endPoint; endVertex++) 
		{
			// A skipped vertex advances neither endPoint1 nor startVertex, because the polygon
			// holds points only for included vertices.
			if (!includeVertexInCalculation(endVertex))
				continue;
			
			endPoint2 = endPoint1 + incr;
			Polygon trapezoid = createTrapezoid(endPoint1, endPoint2);
			double distance = getTrapezoidDistance(picker.pix_x, picker.pix_y, picker.focus, trapezoid);
			// minDist follows the focus and ranks the trapezoids; minTrapezoidDistance is the
			// plain polygon distance that gets reported. Strict < keeps the first of equal
			// trapezoids.
			if (distance < minDist)
			{
				minDist = distance;
				minTrapezoidDistance = JCChartUtil.getPolygonDistance(picker.pix_x, picker.pix_y, trapezoid);
				closestLineEndPt1    = endPoint1;
				closestVertex1       = startVertex;
				closestVertex2       = endVertex;
			}
			endPoint1++;
			startVertex = endVertex;
		}

		// Should the closest vertex be set?

		boolean fContainsPickPoint = poly.contains(picker.pix_x, picker.pix_y);
		if (closestLineEndPt1 >= 0 && isCloser(fContainsPickPoint, minDist))
		{
			// Determine which end point of the 'closest line' is closer to picking point

			int closestLineEndPt2 = closestLineEndPt1 + incr;

		  	double vDist1 = getDistanceToVertex(poly.xpoints[closestLineEndPt1], poly.ypoints[closestLineEndPt1]);
		  	double vDist2 = getDistanceToVertex(poly.xpoints[closestLineEndPt2], poly.ypoints[closestLineEndPt2]);

		  	// Is point an "acceptable" vertex to pick?

		  	Rectangle plotRect = chartArea.getPlotRect();
		  	int plotLeft = plotRect.x;
		  	int plotRight = plotRect.x + plotRect.width;

		  	// An endpoint is acceptable only inside the plot's horizontal span and when it is not
		  	// the leading polygon's first vertex or the trailing polygon's last.
		  	boolean endPt1Valid =
		  		poly.xpoints[closestLineEndPt1] >= plotLeft &&
		  		poly.xpoints[closestLineEndPt1] <= plotRight &&
		  		(!areaPolygon.isLeading || closestVertex1 != areaPolygon.startPoint);

		  	boolean endPt2Valid =
		  		poly.xpoints[closestLineEndPt2] >= plotLeft &&
		  		poly.xpoints[closestLineEndPt2] <= plotRight &&
		  		(!areaPolygon.isTrailing || closestVertex2 != areaPolygon.endPoint);


		  	int closestVertex;
			if (vDist1 < vDist2)
			{
				// favour end point 1

		  		if (endPt1Valid)
		  			closestVertex = closestVertex1;

		  		else if (endPt2Valid)
		  			closestVertex = closestVertex2;

		  		else
					closestVertex = getClosestVertex(closestVertex1);

			}
			else
			{
				// favour end point 2

		  		if (endPt2Valid)
		  			closestVertex = closestVertex2;

		  		else if (endPt1Valid)
		  			closestVertex = closestVertex1;

		  		else
		  			closestVertex = getClosestVertex(closestVertex2);
			}

			// getClosestVertex returns -1 here, so when neither endpoint is acceptable nothing is
			// recorded.
			if (closestVertex >= 0)
			{
                picker.point 	  = closestVertex;
                picker.series 	  = areaPolygon.series;
                // A pick inside the polygon records 0 for both distances.
                picker.distance   = fContainsPickPoint ? 0 : (int)Math.round(minTrapezoidDistance);
                picker.pickDistance   = fContainsPickPoint ? 0 : (int)Math.round(minDist);
                picker.isHole     = areaPolygon.hole;
		   }
		}
	}	
	
	// At the same distance within one series, the non-hole has priority over the hole
	protected boolean isCloser(boolean containsPickPoint, double distance)
	{
	    // A polygon containing the pick beats any earlier result that did not reach 0.
	    if (containsPickPoint && picker.pickDistance > 0) return true;
	    
        if (picker.series == areaPolygon.series && distance == picker.pickDistance)
        {
            if  (picker.isHole && !areaPolygon.hole)
                return true;
            	
            if  (!picker.isHole && areaPolygon.hole)
            	return false;
        }

	    return distance <= picker.pickDistance;	    
	}

	protected int getClosestVertex(int nearestEnd)
	{
		// No fallback vertex in this class.
		return -1;
	}
	
	
	/**
	* Create a trapezoid for analysis of the pick point. The trapezoid has its
	* base on the axis origin.
	*
	* @param endPoint1 The 1st end point.
	* @param endPoint2 The 2nd end point.
	*/
	protected Polygon createTrapezoid(int endPoint1, int endPoint2) 
	{
		Polygon poly = areaPolygon.poly;
		// The first point is repeated to close the outline. Data vertices sit at indices 0 and 1,
		// or at 0 and 3 when inverted; getTrapezoidDistance relies on this layout.
		Polygon trapezoid = new Polygon();
			
	    if (inverted)
	    {
	    	trapezoid.addPoint(poly.xpoints[endPoint1],poly.ypoints[endPoint1]);
	        trapezoid.addPoint(baseValue, poly.ypoints[endPoint1]);
	        trapezoid.addPoint(baseValue, poly.ypoints[endPoint2]);
	        trapezoid.addPoint(poly.xpoints[endPoint2],poly.ypoints[endPoint2]);
			trapezoid.addPoint(poly.xpoints[endPoint1],poly.ypoints[endPoint1]);
	    }
	    else
	    {
	        trapezoid.addPoint(poly.xpoints[endPoint1],poly.ypoints[endPoint1]);
	        trapezoid.addPoint(poly.xpoints[endPoint2],poly.ypoints[endPoint2]);
	        trapezoid.addPoint(poly.xpoints[endPoint2], baseValue);
	        trapezoid.addPoint(poly.xpoints[endPoint1], baseValue);
			trapezoid.addPoint(poly.xpoints[endPoint1],poly.ypoints[endPoint1]);
	    }
		return trapezoid; 
	}
	

  	/**
	 * Get the distance from the pick point to the trapezoid. 
	 */
	protected double getTrapezoidDistance(int x, int y, int focus, Polygon trapezoid) 
	{
		if (trapezoid.contains(x, y))
			return 0;
			
		else
		{
			int xpoint1 = trapezoid.xpoints[0];
			int ypoint1 = trapezoid.ypoints[0];
	
			int xpoint2 = inverted ? trapezoid.xpoints[3] : trapezoid.xpoints[1];
			int ypoint2 = inverted ? trapezoid.ypoints[3] : trapezoid.ypoints[1];
	
		    // Get pick distance
	
			double dist;
			if (focus == 1)
			{
			    // With a focus only the offset along that axis to the nearer data vertex counts.
			    double dx1 = Math.abs(x - xpoint1);
		    	double dx2 = Math.abs(x - xpoint2);
		    	dist = Math.min(dx1, dx2);
			}
			else if (focus == 2)
			{
			    double dy1 = Math.abs(y - ypoint1);
		    	double dy2 = Math.abs(y - ypoint2);
		    	dist = Math.min(dy1, dy2);
	        }
	        else
	        {
				dist = JCChartUtil.getPolygonDistance(x, y, trapezoid);
	        }    
	        
	        	
			return dist;	        
		}
			
	}
	

  	/**
	* Fills a polygon.
    * Override base method and find the closest vertex.
	*
	* @param shape The shape of the polygon
	*/
	public void fillPolygon(Shape shape)
 	{
	    // The shape argument is ignored; the distance comes from the areaPolygon set in
	    // setPickShapeData.
	    findClosestVertex();
	}
	

	/**
	* Fills and outlines a polygon.
    * Override base method and find the closest vertex.
	*
	* @param s The shape
	*/
	public void fillOutlinePolygon(Shape s)
 	{
	    fillPolygon(s);
	}
}
