package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * 
 * @hidden
 * A class implementing ProcessShape that can be used for picking. This class
 *  implement all pick-able shape methods. With the correct distance
 *  computations. 
 * Note: any methods that do handle distance computations , need to be overriden.
 * Used for picking during the data paint cycle.
 *
 * In the fill mode distance = 0 if inside the region.
 * Otherwise it is
 * the distance to one of the edges, depending whether the focus is Vertical
 * or Horizontal, this is the closest edge in that grid space.
 * For draw mode the distance is computed based on what the picking policy is.
 *
 * @see Picker
 */
public class PickShape implements ProcessShape, Serializable
{
	/**
	 * Passed as pickType to the int constructor; any other value leaves both series and marker
	 * picking off.
	 */
	public static final int PICK_SERIES = 1;
	public static final int PICK_MARKER = 2;

	protected Picker picker = null;


	protected boolean pickSeries = false;
	protected boolean pickMarker = false;

	protected boolean inverted   = false;
	protected boolean lineStyleNull = true;
	protected boolean fillStyleNull = true;

	protected Shape clipShape	 = null;
	protected int	 chartType	 = -1;


	/**
	 * Leaves marker picking off, so drawLine records nothing unless pickSeries is true.
	 */
	public PickShape(Picker picker, boolean pickSeries, boolean inverted)
	{
		this.picker		= picker;
		this.pickSeries	= pickSeries;
		this.inverted	= inverted;
	}

	/**
	 * A pickType other than PICK_SERIES or PICK_MARKER turns both off, and drawLine then returns
	 * at once.
	 */
	public PickShape(Picker picker, int pickType, boolean inverted)
	{
		this.picker		= picker;
		this.pickSeries	= pickType == PickShape.PICK_SERIES;
		this.pickMarker = pickType == PickShape.PICK_MARKER;
		this.inverted	= inverted;
	}
	
	public int getShapeType() { return 1; }
	
	public void setChartType(int type) { chartType = type; }

	public void setLineStyle(JCLineStyle lineStyle)
	{
		// Only whether a style is set is kept; drawLine measures to endpoints only when no line
		// style is set.
		lineStyleNull = (lineStyle == null);
	}

	public void setFillStyle(JCFillStyle fillStyle)
	{
		fillStyleNull = (fillStyle == null);
	}
	public void setSymbolStyle(JCSymbolStyle symbolStyle) {}
	public void setChartStyle(JCChartStyle chartStyle)   {}


	public void tagData(JCDataIndex pIndex)
	{
		if (picker != null && pIndex != null)
		{
			picker.tag_series = pIndex.getSeriesIndex();
			// Both tags get the same point, so drawLine reports this point whichever endpoint is
			// nearer.
			picker.tag_point  =
			picker.tag_point2 = pIndex.getPoint();
		}
	}

	/**
	 * Tag data. The series and point information is set to be used as return identifiers
	 * on picking operations (typically not nested).
	 */
	public void tagData(int i, ChartDataViewSeries series, int seriesIndex)
	{
	   	if (picker == null) return;

		picker.tag_series = seriesIndex;
		picker.tag_point  =
		picker.tag_point2 = i;
	}


	public void tagDataLine(int i0, int i1, ChartDataViewSeries series, int seriesIndex)
	{
		if (picker == null) return;

		picker.tag_series = seriesIndex;
		picker.tag_point  = i0;
		picker.tag_point2 = i1;
	}


	/** ignored in this implementation */
	public void updateFillOrientation(Rectangle2D rect, int newOrient)	{}
	public void resetFillOrientation()                          {}


  	/**
	* Fills a polygon. In pick mode, this will calculate the distance
	* from the pick point to the shape, according to the picker focus.
	*
	* @param s the shape of the polygon
	*/
	public void fillPolygon(Shape s)
 	{
		// Requires a non-null picker, unlike the tagging methods.
		int distance = getDistanceToShape(s, picker.pix_x, picker.pix_y, picker.focus);
		updatePicker(distance);
	}


	public void fillPolygonShadow(Shape shape)
	{
		fillPolygon(shape);
	}


	/**
	* Fills and outlines a polygon. In pick mode, simply call fill polygon
	*/
	public void fillOutlinePolygon(Shape s)
 	{
		fillPolygon(s);
	}

	public void fillOutlinePolygon(Shape shape, Color color)
	{
		fillPolygon(shape);
	}


	public void fillOutlinePolygon(Shape shape, int start, int end)
	{
		// the start and end parameters are ignored in pick mode
		fillOutlinePolygon(shape);
	}


	public void fillOutlinePartialPolygon(Shape shape)
	{
		// in pick mode simply fill the whole polygon
		fillOutlinePolygon(shape);
	}


	/**
	 * Fill the arc. The shape of the polygon is drawn for picking.
	 * Bounding box of the arc is in place.
	 */
	public void fillArc(double x, double y, double width, double height, double startAngle, double arcAngle)
	{
		// arc or ellipse, compute the radius of the circle based on the bounds of the arc
	    // for detecting whether we are quasi-in the bounds
	    double rx 		 	= width / 2;
	    double ry 		 	= height / 2;
	    double xCenter	 	= x + rx;
	    double yCenter	 	= y + ry;
	    double xIntersect;
	    double yIntersect;
	    double xStart;
	    double yStart;
	    double xEnd;
	    double yEnd;
		double xPick;
		double yPick;

	    double distance	 = 0;
		double distanceCenterPick;
		double distanceCenterIntersection;
		double distancePickStart;
		double distancePickEnd;

	    // A zero-sized arc records no distance at all.
	    if (width  == 0) return;		// no picking
	    if (height == 0) return;

	    // a pick exactly on the center is a direct hit
	    if (picker.pix_x == (int) Math.round(xCenter) && picker.pix_y == (int) Math.round(yCenter))
	    {
	       	// Written directly rather than through updatePicker, so a center hit replaces any
	       	// earlier result, even one that is also 0.
	       	picker.distance = 0;
	       	picker.series   = picker.tag_series;
	       	picker.point    = picker.tag_point;
	       	return;
	    }

		double dx = picker.pix_x - xCenter;
		double dy = picker.pix_y - yCenter;
		
	    distanceCenterPick	  = Math.sqrt(dx * dx + dy * dy);
	   	// Dividing by the width and height maps the ellipse onto a circle, so the parametric angle
	   	// found here gives an edge point on the same ray as the pick. The y offset is negated
	   	// because screen y grows downward.
	   	double pickAngle  	  = Math.atan2(-dy / height, dx / width);
	    pickAngle		  	  = JCChartUtil.convertAngle(2, 1, pickAngle);

		// Brings the angle into 0..360 before it is moved into the same turn as startAngle.
		if (pickAngle < 0) pickAngle += 360;
	    
	    // Adds whole turns so pickAngle lies in startAngle's revolution. For startAngle 400 this
	    // adds 360; for startAngle -30 the integer division gives 0, so 360 is subtracted.
	    if (startAngle < 0) pickAngle += ((int)Math.round(startAngle) / 360 - 1) * 360;
	    else				pickAngle += ((int)Math.round(startAngle) / 360) * 360;

	    double endAngle = startAngle + arcAngle;
	   	// Outside the slice the distance is to the nearer of the two edge radii from the center.
	   	if (!withinRange(pickAngle, startAngle, arcAngle))
		{
			// start point
		    pickAngle = JCChartUtil.convertAngle(1, 2, startAngle);
		    xStart    = xCenter + Math.cos(pickAngle) * rx;
		    yStart    = yCenter - Math.sin(pickAngle) * ry;
	
		    // end point
		    pickAngle = JCChartUtil.convertAngle(1, 2, endAngle);
		    xEnd      = xCenter + Math.cos(pickAngle) * rx;
		    yEnd      = yCenter - Math.sin(pickAngle) * ry;
	
			xPick = picker.pix_x;
			yPick = picker.pix_y;
	
		    var centerPoint = new Point2D.Double(xCenter, yCenter);
		    var pickPoint   = new Point2D.Double(xPick,   yPick);
		    var startPoint  = new Point2D.Double(xStart,  yStart);
		    var endPoint    = new Point2D.Double(xEnd,    yEnd);

		    // Find the distance from the pick point to the vectors of our arc edges.  Choose
		    // the smaller.
	   		distancePickStart = JCChartUtil.getDistanceToVector(centerPoint, startPoint, pickPoint);
			distancePickEnd	  = JCChartUtil.getDistanceToVector(centerPoint, endPoint,   pickPoint);
			distance          = Math.min(distancePickStart, distancePickEnd);

		} 
		else 
		{
		    // find the distance to the edge of the slice along the pick direction
			pickAngle    = JCChartUtil.convertAngle(1, 2, pickAngle);
		    xIntersect   = xCenter + Math.cos(pickAngle) * rx;
		    yIntersect   = yCenter - Math.sin(pickAngle) * ry;

		   	distanceCenterIntersection = JCChartUtil.distance(xCenter, yCenter, xIntersect, yIntersect);

	    	// A pick between the center and the ellipse edge keeps distance 0; beyond the edge it
	    	// is the overshoot along the ray.
	    	if (distanceCenterPick > distanceCenterIntersection)
				distance = distanceCenterPick - distanceCenterIntersection;
		}

	    updatePicker((int)Math.round(distance));
	}


	/** in pick mode the shadow is picked like the arc itself */
	public void fillArcShadow(double x, double y, double width, double height, double startAngle, double arcAngle)
	{
		fillArc(x, y, width, height, startAngle, arcAngle);
	}


	/**
	 * A negative arcAngle runs from startAngle downward. For example, start 350 and arc 20 gives
	 * end 370, bounded to 10, so any pick at 350 or more, or at 10 or less, is inside.
	 */
	protected boolean withinRange(double pickAngle, double startAngle, double arcAngle)
	{
	    boolean fWithinRange = false;
	    pickAngle  = boundAngle(pickAngle);

	    startAngle = boundAngle(startAngle);
	    double endAngle = startAngle + arcAngle;

	    if (arcAngle < 0)
	    {
		    // inverted range
			if (endAngle >= 0)
			{
		        if (pickAngle <= startAngle && pickAngle >= endAngle) fWithinRange = true;
			}
			else
			{
		        endAngle   += 360;
		        if (pickAngle <= startAngle || pickAngle >= endAngle)  fWithinRange = true;
	    	}
	    }
	    else // normal range
	    {
			if (endAngle <= 360)
			{
		        if (pickAngle >= startAngle && pickAngle <= endAngle) fWithinRange = true;
			}
			else
			{
		        endAngle   = boundAngle(endAngle);
		        if (pickAngle >= startAngle || pickAngle <= endAngle) fWithinRange = true;
			}
	    }
	    
	    return fWithinRange;
	}

	/**
	 * Results lie in 0..360 inclusive; 360 is not folded to 0.
	 */
	protected double boundAngle(double angle)
	{
		while (angle < 0)     angle += 360;
		while (angle > 360)	  angle -= 360;
		return angle;
	}

  	/**
	* Fills an arc region, bounded by two circles around the center.
	* In pick mode, the distance is 0 between the two radii, otherwise it is
	* the distance to the nearer of the two circles.
	*
	* @param startPt The point defining the first radius.
	* @param endPt   The point defining the second radius.
	* @param xCenter The X center for arc computation
	* @param yCenter The Y center for the arc computation
	*/
	public void fillArcRegion(Point startPt, Point endPt, double xCenter, double yCenter)
 	{

		// Without both radii nothing is recorded.
		if (startPt == null || endPt == null) return;

		double outer = endPt.distance(xCenter, yCenter);
		double inner = startPt.distance(xCenter, yCenter);

		double x    = picker.pix_x;
		double y    = picker.pix_y;
		double dist = JCNumberUtil.distance(xCenter, yCenter, x, y);

		double min = Math.min(inner, outer);
		double max = Math.max(inner, outer);

		if (dist < min)
		{
			// The distance is truncated here, not rounded as in fillArc.
			updatePicker((int)(min - dist));
		}
		else if (dist > max)
		{
			updatePicker((int)(dist - max));
		}
		else
			updatePicker(0);
	}


	/**
	* Draws a line for picking. The distance is measured as a vector distance.
	*
	* @param x0 The 1st value
	* @param y0 The 1st value
	* @param x1 The 2nd value
	* @param y1 The 2nd value
	*/
	public void drawLine(double x0, double y0, double x1, double y1)
 	{
		drawLine(new Line2D.Double(x0, y0, x1, y1), null);	// the color is ignored in this implementation
 	}


	/**
	 * Draws a line for picking. The distance is measured as a vector distance
     * with the focus ovveride. This also captures the intended notion for distance, as being the closest
     * relevant edge if we are focusing on a axis. We have turned the focus into a clipping of our "shape".
	 *
     * @param l0 The line segment
     * @param c  The color, ignored
	 */
	public void drawLine(Line2D.Double l0, Color c)
	{
		// With neither series nor marker picking, lines never record a distance.
		if (l0 == null || (!pickSeries && !pickMarker)) return;

		double distance;
		double dist1    = Double.MAX_VALUE;
		double dist2	= Double.MAX_VALUE;
		double x        = picker.pix_x;
		double y        = picker.pix_y;
		double lx0      = l0.getX1();
		double ly0      = l0.getY1();
		double lx1      = l0.getX2();
		double ly1      = l0.getY2();
		double xMin		= Math.min(lx0, lx1);
		double xMax		= Math.max(lx0, lx1);
		double yMin		= Math.min(ly0, ly1);
		double yMax		= Math.max(ly0, ly1);
		double tmp;

		// The missing breaks are deliberate: x focus falls into y focus, and y focus into the
		// default, whenever markers are not being picked.
		switch(picker.focus)
		{
			case ChartDataView.PICK_FOCUS_X:
			    if (pickMarker)
			    {
					tmp = JCChartUtil.clamp(x, xMin, xMax);
					if (inverted || tmp != x)
					    distance = Math.min(Math.abs(x - lx0), Math.abs(x - lx1));
					else
						distance = 0;
					break;
			    }
			case ChartDataView.PICK_FOCUS_Y:
			    tmp = JCChartUtil.clamp(y, yMin, yMax);
			    if (pickMarker)
			    {
			        if (!inverted || tmp != y)
			            distance = Math.min(Math.abs(y - ly0), Math.abs(y - ly1));
			        else
			            distance = 0;
			        break;
			    }
			default: /* fall to here when not picking markers */
				// With no line style only the endpoints are visible, so the distance is to the
				// nearer endpoint rather than to the segment.
				if (lineStyleNull && !pickMarker)
				{
		    		dist1	  = JCChartUtil.distance(lx0, ly0, x, y);
		    		dist2	  = JCChartUtil.distance(lx1, ly1, x, y);
		    		distance  = Math.min(dist1, dist2);
		    	}
				else
				    distance = (int)l0.ptSegDist(x, y);
		    break;
		}

		// Same tie rule as updatePicker, so the later line wins at equal distance.
		if ((int)distance <= picker.distance)
		{
			picker.distance = (int)distance;
			picker.series   = picker.tag_series;

			// The MAX_VALUE sentinels mark endpoint distances not yet computed in the switch.
			if (dist1 == Double.MAX_VALUE)
				dist1 = JCChartUtil.distance(lx0, ly0, x, y);

			if (dist2 == Double.MAX_VALUE)
				dist2 = JCChartUtil.distance(lx1, ly1, x, y);


			// The nearer endpoint decides which tagged point is reported; on a tie the first one
			// wins.
			picker.point = (dist1 <= dist2) ? picker.tag_point : picker.tag_point2;
		}
	}

	
	/** Drawing a shape is ignored along with its shadow */
	public void drawShape(Shape s) {}
	

	/**
	* Maybe draws a symbol. Compute the distance to the symbol.
	* This mode is used when we are using the symbols as picking objects (markers). When we
	* are picking on the series, then the abstract methods shape methods get invoked.
	* The shapes are used for their effect on the graph.
	*
	* @param x0 The x-coordinate for the 1st value
	* @param y0 The y-coordinate for the 1st value
	* @param c  The color for the symbol
	*/
	public void drawSymbol(double x0, double y0, Color c)
	{
		// Symbols count only when markers, not series, are picked.
		if (!pickSeries)
		{
			double pix_x = picker.pix_x;
			double pix_y = picker.pix_y;
			double distance;

			switch (picker.focus)
			{
				// With a focus only the offset along that axis counts.
				case ChartDataView.PICK_FOCUS_X:  distance = Math.abs(pix_x - x0);
						 break;
				case ChartDataView.PICK_FOCUS_Y:  distance = Math.abs(pix_y - y0);
						 break;
				default: distance = JCChartUtil.distance(x0, y0, pix_x, pix_y);
						 break;
			}
			updatePicker((int)distance);
		}
	}


	/**
	* Draws an arc. The picking policy here is to measure the distance using an arc contour
	* accounting for the tangent.
	*
	* @param x  The startx coordinates
	* @param y  The start y coordinates
	* @param w  The width
	* @param h  The height
	* @param sa The start angle
	* @param ea The angular extent
	*/
	public void drawArc(double x, double y, double w, double h, double sa, double ea)
 	{
		// arc or ellipse
		Arc2D.Double arc = new Arc2D.Double(x, y, w, h, sa, ea, Arc2D.OPEN); 
		Point2D.Double pt	 = new Point2D.Double(picker.pix_x, picker.pix_y);
		
		// a factor of .7 shifts the distance closer to 0
		double distance	 = JCChartUtil.getShapeDistance(pt, arc, .7, false);		
		updatePicker((int)Math.round(distance));
	}


	/**
	* Distance to the circle's edge. Compute the distance and record it if it is smaller than
	* what we saved up so far.
	*
	* @param xCenter The x-coordinates for the center of the circle
	* @param yCenter The y-coordinates for the cennter of the circle
	* @param r The radius of the circle
	*/
	public void drawCircle(double xCenter, double yCenter, double r)
 	{
		double d1 = JCChartUtil.distance(xCenter, yCenter, picker.pix_x, picker.pix_y); 
		// Distance to the circumference, whether the pick is inside or outside the circle.
		double pickDist = (d1 > r) ? d1 - r : r - d1;
		updatePicker((int)Math.round(pickDist));
	}


	/** Draw string here is picking the string, which maps to just filling the boundary outline */
	public void drawString(String string, int x, int y)
	{
		// The text and position are ignored; only a clip shape set earlier is picked, and without
		// one nothing is recorded.
		if (clipShape != null) fillPolygon(clipShape);
	}

	
	/** Nothing with colors */ 
	public void setColor(Color c) {}


	/** let us define a region */
	public void setClip(Shape clip)
	{
		clipShape = clip;
	}

	public Shape getClip()
	{
	    return clipShape;
	}

    /** ignored in this implementation it is over ridden */
	public FontMetrics getFontMetrics() { return null; }

	public boolean isWithinClip()
	{
		if (clipShape != null)
		{
			double pick_x = picker.pix_x;
			double pick_y = picker.pix_y;
			return clipShape.contains(pick_x, pick_y);
		}
		// With no clip every pick point counts as inside.
		return true;
	}

	/**
	 * Get distance to shape. This is how we implement the distance a-la VBCC.
	 * The shape is given with pix_x and pix_y and focus. We return the
	 * distance used for picking.
	 *
	 * @param shape The graphical representation on the screen
	 * @param pix_x The data point X the pixel coordinate
	 * @param pix_y The data point Y the pixel coordinate
	 * @param focus The picking focus (V /H/SKIP)
	 *
	 * @return The pick distance
	 */
	protected int getDistanceToShape(Shape shape, int pix_x, int pix_y, int focus) 
	{
	    var distance = 0;
		switch (focus)
		{
			case ChartDataView.PICK_FOCUS_X :
			    Rectangle bounds = shape.getBounds();
			    // Only the bounding box is used with a focus. For bounds x=10, width 20 and pix_x
			    // 35, the distance is 35 - 30 = 5.
			    var right = bounds.x + bounds.width;

			    if (pix_x < bounds.x)
		            // measure to the left edge
			        distance = bounds.x - pix_x;
			    else
					if (pix_x > right)
				    // measure to the right edge
		       			distance = pix_x - right;
					else
						// in the bounds of the point
		 	   			distance = 0;
		        break;
			case ChartDataView.PICK_FOCUS_Y  :

			    bounds       = shape.getBounds();
			    var bottom   = bounds.y + bounds.height;

	    		if (pix_y < bounds.y)
	             	// measure to the top edge
	        		distance = bounds.y - pix_y;
	    		else
					if (pix_y  > bottom)			
		    			// measure to the bottom edge
		    			distance = pix_y - bottom;
					else			
		     	   		// in the bounds of the point 
		     	   		distance = 0;
		    	break;
		    case ChartDataView.PICK_FOCUS_LOCAL :	// no focus is the same a getting a distance
			default:
				// measure the point to shape distance
				Point2D.Double pt   = new Point2D.Double(pix_x, pix_y);
				distance			= (int)Math.round(JCChartUtil.getShapeDistance(pt, shape, 2));    // flatness 
		}

		return distance;
	}


	/**
	 * Update the distance if it is not larger than what we previously saw.
	 *
	 * @param new_distance The new distance
	 */
	protected void updatePicker(int new_distance)
 	{
		// Uses <= so that, at equal distance, the shape processed last wins.
		if (new_distance <= picker.distance)
		{
			picker.distance = new_distance;
			picker.series   = picker.tag_series;
			picker.point    = picker.tag_point;
		}
	}

}
