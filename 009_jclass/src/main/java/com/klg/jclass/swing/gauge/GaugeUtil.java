package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.legend.JCLegend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class GaugeUtil
{
	
	/**
	 * Clamps the specified value so that it is between a minimum and maximum
	 *
	 * @param value The value to clamp
	 * @param min The minimum value
	 * @param max The maximum value
	 * @return The value clamped between min and max
	 */
    public static double clamp(double value,double min, double max)
    {
		if (value < min) value = min;
		if (value > max) value = max;
		return value;
    }
    
    
	/**
	 * Converts a value to its relative angle along a given line.
	 *
	 * @param value The value to convert
	 * @param start_value The value at the start of the line
	 * @param stop_value The value at the end of the line
	 * @param start_angle The angle at the start of the line
	 * @param stop_angle The angle at the end of the line
	 * @return The angle
	 */
    public static double valueToAngle(		double value,
									   		double start_value,
									   		double stop_value,
									   		double start_angle,
									   		double stop_angle)
    {
    	// When start_angle >= stop_angle the sweep wraps through 0, so stop moves up a turn.
    	// Example: 225 to 45 becomes 225 to 405, a 180-degree sweep, and equal angles give a full
    	// 360-degree sweep.
    	if (start_angle >= stop_angle)
    	{
    		stop_angle += 360.0;
    	}

    	double angle_diff = stop_angle - start_angle;
    	double value_diff = java.lang.Math.max(stop_value, start_value) -
    					     java.lang.Math.min(start_value, stop_value);

    	// The value range is taken as a magnitude, so the sweep is measured from start_angle
    	// whichever of start_value and stop_value is larger. Example: values 0..100 over 180
    	// degrees give 1.8 degrees per value, so 50 maps to 225 + 90 = 315. Equal values make the
    	// divisor zero.
    	double degrees_per_value = angle_diff / value_diff;
    	double angle = degrees_per_value * (value - start_value) + start_angle;

    	angle = normalizeAngle(angle);

    	return angle;
    }

	/**
	 * Converts a value to a position along a line.
	 *
	 * @param value The value to convert
	 * @param start_value The value at the start of the line
	 * @param stop_value The value at the end of the line
	 * @param start_pos The position of the start of the line
	 * @param stop_pos The position of the end of the line
	 * @return The position along the line
	 */
    public static int valueToPosition(double value,
					   double start_value,
					   double stop_value,
					   int start_pos,
					   int stop_pos)
    {
	double length_diff = java.lang.Math.max(stop_pos, start_pos) -
	    java.lang.Math.min(start_pos, stop_pos);
	double value_diff = java.lang.Math.max(stop_value, start_value) -
	    java.lang.Math.min(start_value, stop_value);

	double pixels_per_value = length_diff / value_diff;
	// The cast truncates toward zero before start_pos is added. Example: positions 100..300 for
	// values 0..50 give 4 pixels per value, so value 10 maps to 140.
	int pos = (int)(pixels_per_value * (value - start_value)) + start_pos;

	return pos;
    }
    

    /**
     * Converts a point to an angle.
     *
     * @param x The x coordinate of the point
     * @param y The y coordinate of the point
     * @param x_orig The x coordinate of the origin
     * @param y_orig The y coordinate of the origin
     * @return The angle
     */
    public static double pointToAngle(double x,
				   double y,
				   double x_orig,
				   double y_orig)
    {
		double x_dist = x - x_orig;
		double y_dist = y - y_orig;
		double angle;
		// y is negated because screen y grows downward, so angles run counter-clockwise from +x.
		// When x_dist is 0 the point is straight above (90) or below or on the origin (-90).
		// Results lie in (-180, 180]; example: offset (10, -10) gives 45.
		double dval = (y_dist<0)?java.lang.Math.PI/2.0:-java.lang.Math.PI/2.0;
	
		if(java.lang.Math.abs(x_dist) > 0)
			angle = java.lang.Math.atan2(-y_dist, x_dist);
		else
			angle = dval;
	
		return fromRadians(angle);
		}
    
    
    /**
	   * Converts an angle to its relative value along a given line.
	   *
	   * @param angle The angle to convert
	   * @param start_value The value at the start of the line
	   * @param stop_value The value at the end of the line
	   * @param start_angle The angle at the start of the line
	   * @param stop_angle The angle at the end of the line
	   * @return The value
	   */
    public static double angleToValue(	double angle,
									double start_value,
									double stop_value,
									double start_angle,
									double stop_angle)
    {
    	if (start_angle >= stop_angle)
    	{
    		stop_angle += 360.0;
    	}

    	double angle_diff = stop_angle - start_angle;
    	double value_diff = java.lang.Math.max(stop_value, start_value) -
    					    java.lang.Math.min(start_value, stop_value);

    	double value_per_degrees = value_diff / angle_diff;
    	// The offset is added to the smaller of the two values, not to start_value, so this is the
    	// inverse of valueToAngle only when start_value <= stop_value.
    	double value = value_per_degrees * (angle - start_angle) +
    			    java.lang.Math.min(start_value, stop_value);

    	return value;
    }
    
    
	/**
	 * Converts a position to its relative value along a given line.
	 *
	 * @param pos The position to convert
	 * @param start_value The value at the start of the line
	 * @param stop_value The value at the end of the line
	 * @param start_pos The position of the start of the line
	 * @param stop_pos The position of the end of the line
	 * @return The value
	 */
    public static double positionToValue(int pos,
						  double start_value,
						  double stop_value,
						  int start_pos,
						  int stop_pos)
    {
		double lengthDiff = java.lang.Math.max(stop_pos, start_pos) -
		    java.lang.Math.min(start_pos, stop_pos);
		double valueDiff = java.lang.Math.max(stop_value, start_value) -
		    java.lang.Math.min(start_value, stop_value);
	
		double valuePerPixel = valueDiff / lengthDiff;
		// This is the inverse of valueToPosition. Example: pos 140 over 100..300 for values 0..50
		// gives 0.25 * 40 = 10.
		double value = valuePerPixel * (pos - start_pos) + start_value;
	
		return value;
    }
    
     /**
     * Returns the distance between two angles.
     *
     * @param a1 The first angle
     * @param a2 The second angle
     * @return The distance between the two angles
     */
    public static double distanceBetweenAngles(double a1, double a2)
    {
		double distance = java.lang.Math.abs(a1 - a2);
		
		// This takes the shorter way round the circle. Example: 350 and 10 differ by 340, so 20 is
		// returned. With both inputs in 0..360 the result never exceeds 180.
		if(java.lang.Math.abs(360 - distance) < distance)
		{
			distance = java.lang.Math.abs(360 - distance);
		}
	
		return distance;
    }

	/**
	 * Rotates one angle to another and returns
	 * how far away the
	 * end angle is
	 *
	 * @param startAngle The start angle
	 * @param stopAngle The stop value
	 * @return The distance in degrees
	 */
	public static double arcAngle(double startAngle,
					   double stopAngle)
	{
		double arcAngle = 0.0;
		
		// Equal angles mean a full circle, not zero. Otherwise the sweep runs forward through 0
		// when needed; example: 300 to 60 gives 120.
		if (startAngle == stopAngle)
			arcAngle =  360.0;
		else if (startAngle < stopAngle)
			arcAngle = (stopAngle - startAngle);
		else
			arcAngle = (stopAngle + 360.0 - startAngle);
		
		return arcAngle;
	}
	
	/**
	 * Normalizes the specified angle to an angle
	 * between 0 and 360 degrees
	 *
	 * @param angle The angle
	 * @return The normalized angle
	 */
    public static double normalizeAngle(double angle)
    {
	    while (angle >= 360.0) angle -= 360.0;
	    while (angle < 0.0) angle += 360.0;

	    // The result is in [0, 360). Each loop pass moves one turn, so large magnitudes take many
	    // passes.
	    return angle;
    }

	/**
	 * Converts from degrees to radians
	 *
	 * @param degrees The degrees
	 * @return The radians
	 */
    public static double toRadians(double degrees)
    {
		double radians = degrees * (java.lang.Math.PI/180.0);
	
		return radians;
    }
    
	/**
	 * Converts from radians to degrees
	 *
	 * @param radians The radians to convert
	 * @return The degrees
	 */
    public static double fromRadians(double radians)
    {
		double degrees = radians * (180.0/java.lang.Math.PI);
	
		return degrees;
    }
    
    
    /**
	 * Scales a polygon according to the specified scale
	 * amount in X and Y.
	 *
	 * @param p The polygon to scale
	 * @param xAmount The amount to scale in X
	 * @param yAmount The amount to scale in Y
	 * @return The scaled polygon
	 */
    public static Polygon scale(Polygon p, double xAmount, double yAmount)
    {

	Polygon poly = new Polygon();
	int xpoints[] = p.xpoints;
	int ypoints[] = p.ypoints;
	
	for(int v = 0; v < p.npoints; v++) 
	{
	    // Each coordinate is truncated toward zero after scaling.
	    poly.addPoint(	(int) (xpoints[v] * xAmount),
					    (int) (ypoints[v] * yAmount));
	}
	
	return poly;
    }
    
    
    
    /**
	 * Rotates a polygon the specified number of degrees.
	 *
	 * @param p The polygon to rotate
	 * @param degrees The amount to rotate
	 * 
	 * @return The rotated polygon
	 */
    public static Polygon rotate(Polygon p, double degrees)
    {
		// A zero rotation returns the input instance itself, so changes to the result also change
		// p.
		if(degrees == 0.0)
			return p;
	
		Polygon poly = new Polygon();
		int xpoints[] = p.xpoints;
		int ypoints[] = p.ypoints;
		double radians = toRadians(degrees);
		double sin = java.lang.Math.sin(radians);
		double cos = java.lang.Math.cos(radians);
		int old_x, old_y, new_x, new_y;
	
		for(int v = 0; v < p.npoints; v++) 
		{
			old_x = xpoints[v];
			old_y = ypoints[v];
			// This rotates about (0, 0) counter-clockwise on screen, in the same sense as
			// pointToAngle. Example: (1, 0) at 90 degrees becomes (0, -1). Shapes must therefore
			// be defined around their anchor.
			new_x = (int) ((old_x * cos) + (old_y * sin));
			new_y = (int) ((old_y * cos) - (old_x * sin));
			poly.addPoint(new_x, new_y);
			}
		
		return poly;
    }
    
	/**
	 * Translates a polygon the specified number of pixels
	 * in X and Y
	 *
	 * @param p The polygon to translate
	 * @param xamount The number of pixels to translate in X
	 * @param yamount The number of pixels to translate in Y
	 * 
	 * @return The translated polygon
	 */
    public static Polygon translate(Polygon p, int xamount, int yamount)
    {
	Polygon poly = new Polygon();
	for (int v = 0; v < p.npoints; v++) {
	    int newX = p.xpoints[v] + xamount;
	    int newY = p.ypoints[v] + yamount;
	    
	    poly.addPoint(newX, newY);
	}
    
	return poly;
    }
    
    public static Polygon getCircularPolygon(	JCCircularScale cscale,
                                                double inner_extent,
                                                double outer_extent,
                                                double width,
                                                double value,
                                                boolean is_reversed,
                                                boolean polygonIsCentered,
                                                JCPolygon polygon)
	{
		//Adapt shape to the gauge radius.
		double radius_size = cscale.getRadius();
		// Extents are fractions of the radius. Example: radius 100 with extents 0.8..1.0 gives
		// 80..100.
		inner_extent *= radius_size;
		outer_extent *= radius_size;
	
		double drawLength = (outer_extent - inner_extent);
		Rectangle extrema = polygon.getExtrema();;
		double xScale = drawLength / (extrema.x - extrema.width);
		double yScale = (width) /  (extrema.y - extrema.height);
	
	
		//Get our scaled polygon
		Polygon scaled = scale(polygon, java.lang.Math.abs(xScale), java.lang.Math.abs(yScale));
	
		double circ_min = cscale.getMin();
		double circ_max = cscale.getMax();

		double tmpValue =  GaugeUtil.clamp(value, circ_min, circ_max);

		// BACKWARD mirrors the value within the range. Example: min 0, max 100, value 30 becomes
		// 70.
		if(cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD))
			tmpValue = circ_max - tmpValue + circ_min;
	    
	    
		double start_angle = GaugeUtil.normalizeAngle(cscale.getStartAngle());
		double stop_angle = GaugeUtil.normalizeAngle(cscale.getStopAngle());
			
		double angle = GaugeUtil.valueToAngle(	tmpValue, 
												circ_min, 
												circ_max,
												start_angle, 
												stop_angle);

		if (is_reversed)
		{
			// A reversed shape is turned half a circle so it points back toward the centre.
			angle = GaugeUtil.normalizeAngle(angle+180.0);
		}
	
		double radians = GaugeUtil.toRadians(angle);

		//Rotate the polygon
		Polygon rotated = rotate(scaled, angle);
	
		//Get our current values.
		double midway = inner_extent + drawLength / 2.0;
		double extent_val = (polygonIsCentered) ? midway : inner_extent;

		//Translate the polygon
		Rectangle bounds = cscale.getCircularGauge().getArcBounds();
		double originX = bounds.x + radius_size;
		double originY = bounds.y + radius_size;
		int x_inner, y_inner;
	
		if (is_reversed)
		{
			if (!polygonIsCentered)
			{
				// The reversed shape is anchored at the outer end of the band so it spans the same
				// band pointing inward.
				extent_val += drawLength;
			}
			// cos and sin of the flipped angle are negated here, so the anchor stays on the ray of
			// the value's own angle.
			x_inner = (int) originX - (int)(extent_val * java.lang.Math.cos(radians));
			y_inner = (int) originY + (int)(extent_val * java.lang.Math.sin(radians));
		}
		else 
		{
			x_inner = (int) originX + (int)(extent_val * java.lang.Math.cos(radians));
			// y is subtracted because screen y grows downward.
			y_inner = (int) originY - (int)(extent_val * java.lang.Math.sin(radians));

		}
	
		//Append the location of the polygon to the rotated polygon
		int length = rotated.npoints+1;
		// Point 0 holds the absolute anchor and the remaining points are the rotated shape
		// relative to it. The draw methods and translateContour rely on this layout.
		Polygon contour = new Polygon(new int[length], new int[length], length);
	
		contour.xpoints[0] = x_inner;
		contour.ypoints[0] = y_inner;
	
		//Set the rest of the points to the cache points.
		for (int i=1; i < contour.npoints; i++)
		{
			contour.xpoints[i] = rotated.xpoints[i-1];
			contour.ypoints[i] = rotated.ypoints[i-1];
		}	
	
		return contour;
	}
	
	public static void drawCircularPolygon( Graphics g, 
											JCCircularScale cscale, 
											Color foreground,
											double inner_extent,
											double outer_extent,
											double width,
											double value,
											boolean is_reversed,
											boolean polygonIsCentered,
											JCPolygon polygon)
	{
		Polygon contour = getCircularPolygon(cscale, inner_extent, outer_extent, width, value, is_reversed, polygonIsCentered, polygon);


		//Copy the shape points, skipping the leading location point.
		int length = contour.npoints;
		// The contour must have at least the anchor point, or the array length is negative.
		Polygon drawPolygon = new Polygon(new int[length-1],new int[length-1],length-1);

		for(int i = 1; i < length; i++)
		{
			drawPolygon.xpoints[i-1] = contour.xpoints[i];
			drawPolygon.ypoints[i-1] = contour.ypoints[i];

		}
		
		//Draw the polygon
		Graphics gc = g.create();
		gc.setColor(foreground);
	
		gc.translate(contour.xpoints[0], contour.ypoints[0]);
		gc.fillPolygon(drawPolygon);
	
		gc.dispose();
	}


	//Linear scale polygon drawing
	public static Polygon getLinearPolygon(	JCLinearScale lscale,
                                                double inner_extent,
                                                double outer_extent,
                                                double width, 
                                                double value,
                                                boolean is_reversed,
                                                boolean polygonIsCentered,
                                                JCPolygon polygon, 
                                                Rectangle bounds)
	{
		JCLinearScale.Orientation orientation = lscale.getOrientation();
		JCAbstractScale.Direction direction = lscale.getDirection();
		double lin_min = lscale.getMin();
		double lin_max = lscale.getMax();
		double angle;
		double extent_val;
		
		//Clamp the value according to the min/max
		value =  GaugeUtil.clamp(value, lin_min, lin_max);
	
		// Vertical scales are flipped once more because screen y grows downward, so a FORWARD
		// vertical scale puts max at the top.
		if(direction.equals(JCAbstractScale.Direction.BACKWARD) ^ (orientation == JCLinearScale.Orientation.VERTICAL))
			value = lin_max - value + lin_min;

		if(orientation == JCLinearScale.Orientation.VERTICAL)
		{
			// Extents are fractions of the dimension across the scale, which is width for vertical
			// and height for horizontal.
			inner_extent *= bounds.width;
			outer_extent *= bounds.width;
		}
		else
		{
			inner_extent *= bounds.height;
			outer_extent *= bounds.height;
		}

		double drawLength = java.lang.Math.abs(outer_extent - inner_extent);

		//Get our scaled polygon
		Rectangle extrema = polygon.getExtrema();;
		double xScale = drawLength / (extrema.x - extrema.width);
		double yScale = (width) /  (extrema.y - extrema.height);
		Polygon scaled = scale(polygon, java.lang.Math.abs(xScale), java.lang.Math.abs(yScale));
	
	
		// Vertical shapes point along +x, or -x when reversed. Horizontal shapes at 270 point down
		// on screen, or up at 90 when reversed.
		angle = (orientation == JCLinearScale.Orientation.VERTICAL) ? 
			((is_reversed) ? 180.0 : 0.0) : ((is_reversed) ? 90.0 : 270.0);
	
		double radians = GaugeUtil.toRadians(angle);

		//Rotate the polygon
		Polygon rotated = rotate(scaled, angle);
	
		double midway = inner_extent + drawLength / 2.0;
		extent_val = (polygonIsCentered) ? midway : inner_extent;

		// The reversed shape is anchored at the far end of the band, as in the circular case.
		if(is_reversed && !polygonIsCentered) 				
			extent_val += drawLength;

		int x_inner, y_inner;
	
		if(orientation == JCLinearScale.Orientation.VERTICAL)
		{
			//Translate the polygon
			y_inner = valueToPosition(value, lin_min, lin_max, bounds.y, bounds.y + bounds.height);
			x_inner = bounds.x + (int) extent_val;
		}
		else
		{
			x_inner = valueToPosition(value, lin_min, lin_max, bounds.x, bounds.x + bounds.width);
			y_inner = bounds.y + (int) extent_val;
		}
		
	
	//Append the location of the polygon to the rotated polygon
	int length = rotated.npoints+1;
	// This uses the same anchor-first layout as getCircularPolygon.
	Polygon contour = new Polygon(new int[length], new int[length], length);

	contour.xpoints[0] = x_inner;
	contour.ypoints[0] = y_inner;

	//Set the rest of the points
	for (int i=1; i < contour.npoints; i++)
	{
	    contour.xpoints[i] = rotated.xpoints[i-1];
	    contour.ypoints[i] = rotated.ypoints[i-1];

	}
	
	
	return contour;
    }
	
	public static void drawLinearPolygon( Graphics g, 
											JCLinearScale lscale, 
											Color foreground,
											double inner_extent,
											double outer_extent,
											double width,
											double value,
											boolean is_reversed,
											boolean polygonIsCentered,
											JCPolygon polygon)
	{
		Polygon contour = getLinearPolygon(lscale, inner_extent, outer_extent, width, value, is_reversed, polygonIsCentered, polygon, lscale.getScaleSize());


		//Copy the shape points, skipping the leading location point.
		int length = contour.npoints;
		Polygon drawPolygon = new Polygon(new int[length-1],new int[length-1],length-1);

		for(int i = 1; i < length; i++)
		{
			drawPolygon.xpoints[i-1] = contour.xpoints[i];
			drawPolygon.ypoints[i-1] = contour.ypoints[i];

		}
		
		//Draw the polygon
		Graphics gc = g.create();
		gc.setColor(foreground);
	
		gc.translate(contour.xpoints[0], contour.ypoints[0]);
		gc.fillPolygon(drawPolygon);
	
		gc.dispose();
	}
        
	//Circular scale circle drawing
	public static int [] getCircleForCircularScale(JCCircularScale cscale,
												   double value, 
												   double inner_extent,
												   double outer_extent)
	{
		//Get the axes rectangle;
		Rectangle bounds = cscale.getCircularGauge().getArcBounds();
	
		//Centre of gauge.
		double radius_size = cscale.getRadius();
		double x_orig = bounds.x + radius_size;
		double y_orig = bounds.y + radius_size;

		//Draw for the outer extent
		inner_extent *= radius_size;
		outer_extent *= radius_size;

		double length = outer_extent - inner_extent;
		double half_length = length / 2.0;
		double midway = inner_extent + half_length;
	
		double circ_min = cscale.getMin();
		double circ_max = cscale.getMax();

		double tmpValue =  GaugeUtil.clamp(value, circ_min, circ_max);
		
	    if(cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD))
	    	tmpValue = circ_max - tmpValue + circ_min;
			
		double start_angle = GaugeUtil.normalizeAngle(cscale.getStartAngle());
		double stop_angle = GaugeUtil.normalizeAngle(cscale.getStopAngle());
	
		// get the circle center point (x,y) based on extent value and current value
		double angle = valueToAngle(tmpValue, circ_min, circ_max, start_angle, stop_angle);
		double radians = toRadians(angle);
	
		int x = (int) x_orig + (int) (midway * java.lang.Math.cos(radians));
		int y = (int) y_orig - (int) (midway * java.lang.Math.sin(radians));

		int[] coords = new int[3];
		coords[0] = x;
		coords[1] = y;
		// The result is {centre x, centre y, radius}. The circle sits midway across the band and
		// fills it. Example: radius 100 with extents 0.8..1.0 gives a circle of radius 10 centred
		// 90 from the origin.
		coords[2] = (int) half_length;
	
		return coords;
	}
	
	public static void drawCircleForCircularScale(Graphics g, 
												JCCircularScale cscale, 
												Color foreground, 
												double value, 
												double inner_extent,
												double outer_extent)
	{
		//Get the circle coordinates.
		int[] circle = getCircleForCircularScale(cscale, value, inner_extent, outer_extent);
		
		int x = circle[0];
		int y = circle[1];
		int radius = circle[2];
		
		//Draw the circle
		Graphics gc = g.create();
		gc.setColor(foreground);
	
		// fillArc takes the top-left corner of the bounding box, not the centre.
		x -= radius;
		y -= radius;
		
		int diameter = 2 * radius;
		
		gc.fillArc(x, y, diameter, diameter, 0, 360);
		gc.dispose();
	}


    
	//Linear scale circle drawing
	public static int [] getCircleForLinearScale(JCLinearScale lscale,
												   double value, 
												   double inner_extent,
												   double outer_extent,
												   Rectangle bounds)
	{
		//Get the scale parameters needed.
	    JCLinearScale.Orientation orientation = lscale.getOrientation();
	    JCAbstractScale.Direction direction = lscale.getDirection();
	    double lin_min = lscale.getMin();
	    double lin_max = lscale.getMax();

		value =  GaugeUtil.clamp(value, lin_min, lin_max);

	    if(direction.equals(JCAbstractScale.Direction.BACKWARD) ^ (orientation == JCLinearScale.Orientation.VERTICAL))
			value = lin_max - value + lin_min;

		if(orientation == JCLinearScale.Orientation.VERTICAL)
		{
			inner_extent *= bounds.width;
			outer_extent *= bounds.width;
		}
		else
		{
			inner_extent *= bounds.height;
			outer_extent *= bounds.height;
		}
		
		double length = outer_extent - inner_extent; 
		double half_length = length / 2.0;
		double midway = inner_extent + half_length;
		
		int position;
		
		if(orientation == JCLinearScale.Orientation.VERTICAL)
			position = valueToPosition(value, lin_min, lin_max, bounds.y, bounds.y + bounds.height);
		else
			position = valueToPosition(value, lin_min, lin_max, bounds.x, bounds.x + bounds.width);
		
		int x, y;
		
		if(orientation == JCLinearScale.Orientation.VERTICAL)
		{
			x = bounds.x + (int) midway;
			y = position;
		}
		else
		{
			x = position;
			y = bounds.y + (int) midway;
		}

		int[] coords = new int[3];
		coords[0] = x;
		coords[1] = y;
		// The result is {centre x, centre y, radius}, using the same band midpoint as the circular
		// case.
		coords[2] = (int) half_length;
	
		return coords;
	}
	
	public static void drawCircleForLinearScale(Graphics g, 
												JCLinearScale lscale, 
												Color foreground, 
												double value, 
												double inner_extent,
												double outer_extent)
	{
		//Get the circle coordinates.
		int[] circle = getCircleForLinearScale(lscale, value, inner_extent, outer_extent, lscale.getScaleSize());
		
		int x = circle[0];
		int y = circle[1];
		int radius = circle[2];
		
		//Draw the circle
		Graphics gc = g.create();
		gc.setColor(foreground);
	
		x -= radius;
		y -= radius;
		
		int diameter = 2 * radius;
		
		gc.fillArc(x, y, diameter, diameter, 0, 360);
		gc.dispose();
	}

/**
	 * Set the legend to its default renderer.
	 *
	 * @param gauge The JCGauge.
	 * @param scale The JCScale.
	 * 
	 */
 	public static void createLegendPopulatorRenderer(JCGauge gauge, JCScale scale) {
		JCLegend legend = gauge.getLegend();

		DefaultLegendPopulatorRenderer pop = new DefaultLegendPopulatorRenderer(legend, scale.getRanges());
		legend.setLegendPopulator(pop);
		// A single object serves as both populator and renderer.
		legend.setLegendRenderer(pop);
	}

	//Quick translation of a contour to be relative.
	public static Polygon translateContour(Polygon input)
	{
		int length = input.npoints;
		// This turns an anchor-first contour into absolute points by adding point 0 to each shape
		// point. The input needs at least one point.
		Polygon contour = new Polygon(new int[length-1], new int[length-1], length-1);
		
		for (int i=0; i < contour.npoints; i++)
		{
			contour.xpoints[i] =  input.xpoints[i+1] + input.xpoints[0];
			contour.ypoints[i] =  input.ypoints[i+1] + input.ypoints[0];
			
		}
		
		return contour;
	}

	
}
