package com.klg.jclass.page.render;

import com.klg.jclass.page.JCDrawStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.Color;

/**
 * RoundRectRender is a render that draws a rounded rectangle.
 */
public class RoundRectRender extends Render implements Cloneable {

	/**
	 * origin and bounds drive draw(). lowerLeft and upperRight are derived from them by the
	 * constructors, setLocation and setSize, and they back getPoints and the corner getters.
	 */
	protected JCUnit.Measure		radius;
	protected JCUnit.Point			lowerLeft;		// corners
	protected JCUnit.Point			upperRight;		// of rectangle
	protected JCDrawStyle			style;
	/**
	 * Defaults to false, so a new render draws an outline.
	 */
	protected boolean				fill;
	
	/**
	 * The basic constructor.  Initialize the origin and bounds to default-units.
	 */
	public RoundRectRender() {
		// lowerLeft and upperRight stay null here until setLocation is called.
		super();
		this.bounds		= new JCUnit.Dimension(JCUnit.POINTS);
		this.origin		= new JCUnit.Point(JCUnit.POINTS);		
		this.radius		= new JCUnit.Measure(JCUnit.POINTS);
		this.style		= null;
	}

	public RoundRectRender(JCUnit.Point one, JCUnit.Point two, JCDrawStyle	style) {
		super();
		
		// Assign points to rectangle drawing coordinates.
		this.style			= style;
		
		// The caller's second point is converted in place, so it keeps the first point's units
		// after this call.
		if (one.units != two.units) {
			// Mutually consistent units - use first unit
			two.x = JCUnit.getAs(one.units, two.units, two.x);
			two.y = JCUnit.getAs(one.units, two.units, two.y);
			two.units = one.units;
		}

		double x_min;
		double x_max;
		
		// The two points may be any pair of opposite corners. For (5,1) and (2,4) the result is
		// lowerLeft (2,1), upperRight (5,4) and bounds 3 by 3.
		if (one.x > two.x) {
			x_min = two.x;
			x_max = one.x;
		} else {
			x_min = one.x;
			x_max = two.x;
		}
		
		double y_min;
		double y_max;
		
		if (one.y > two.y) {
			y_min = two.y;
			y_max = one.y;
		} else {
			y_min = one.y;
			y_max = two.y;
		}
				
		// Establish the lower-left point  of the rectangle.
		this.lowerLeft	= new JCUnit.Point(one.units, x_min, y_min);
		
		// Establish the upper-right point  of the rectangle.
		this.upperRight	= new JCUnit.Point(one.units, x_max, y_max);

		// Set the origin to lower left
		this.origin		= new JCUnit.Point(one.units, x_min, y_min);

		// Parms are points, so width and height should be in same units.
		this.bounds		= new JCUnit.Dimension(one.units,
											   (x_max - x_min),
											   (y_max - y_min));
		
		this.radius		= new JCUnit.Measure();
	}

	public RoundRectRender(JCUnit.Point one, JCUnit.Point two, 
						   JCUnit.Measure corner_radius, JCDrawStyle	style) {
		super();
		
		// Assign points to rectangle drawing coordinates.
		this.style			= style;

		if (one.units != two.units) {
			// Mutually consistent units - use first unit
			two.x = JCUnit.getAs(one.units, two.units, two.x);
			two.y = JCUnit.getAs(one.units, two.units, two.y);
			two.units = one.units;
		}

		double x_min;
		double x_max;
		
		if (one.x > two.x) {
			x_min = two.x;
			x_max = one.x;
		} else {
			x_min = one.x;
			x_max = two.x;
		}
		
		double y_min;
		double y_max;
		
		if (one.y > two.y) {
			y_min = two.y;
			y_max = one.y;
		} else {
			y_min = one.y;
			y_max = two.y;
		}
				
		// Establish the lower-left point  of the rectangle.
		this.lowerLeft	= new JCUnit.Point(one.units, x_min, y_min);
		
		// Establish the upper-right point  of the rectangle.
		this.upperRight	= new JCUnit.Point(one.units, x_max, y_max);

		// Set the origin to lower left
		this.origin		= new JCUnit.Point(one.units, x_min, y_min);

		// Parms are points, so width and height should be in same units.
		this.bounds		= new JCUnit.Dimension(one.units,
											   (x_max - x_min),
											   (y_max - y_min));
		
		// The radius is held as a clone, not as the caller's measure.
		this.radius	= (JCUnit.Measure) corner_radius.clone();
	}
	
	/**
	* The main constructor. Set the location (lower-left corner) and the bounds.
	* @param location the page-relative origin. 
	* @param size the width and height of the enclosing rectangle. 
	*/
	public RoundRectRender(JCUnit.Point location, JCUnit.Dimension size, JCDrawStyle	style) {
		super();
		this.style = style;
		// upperRight is origin plus size, in the origin's units. A location of (72,72) with size
		// 144 by 36, all in points, gives (216,108).
		this.origin = (JCUnit.Point) location.clone();
		this.bounds	= (JCUnit.Dimension) size.clone();
		this.radius = new JCUnit.Measure();
		this.lowerLeft = (JCUnit.Point) location.clone();
		JCUnit.Measure x = origin.getX();
		x.add(bounds.getWidth());
		JCUnit.Measure y = origin.getY();
		y.add(bounds.getHeight());
		this.upperRight = new JCUnit.Point(origin.units,x.distance,y.distance);
	}
	
	public RoundRectRender(JCUnit.Point location, JCUnit.Dimension size, 
						   JCUnit.Measure corner_radius, JCDrawStyle style) {
		super();
		this.style = style;
		this.origin	= (JCUnit.Point) location.clone();
		this.bounds	= (JCUnit.Dimension) size.clone();
		this.radius	= (JCUnit.Measure) corner_radius.clone();
		this.lowerLeft = (JCUnit.Point) location.clone();
		JCUnit.Measure x = origin.getX();
		x.add(bounds.getWidth());
		JCUnit.Measure y = origin.getY();
		y.add(bounds.getHeight());
		this.upperRight = new JCUnit.Point(origin.units,x.distance,y.distance);
	}
	
	/**
	* @return an array of Points for the corners of this rectangle.
	*/
	public JCUnit.Point[] getPoints() {
		// Corners run lower-left, lower-right, upper-right, upper-left. Each is a clone, so
		// changing one leaves this render as it is.
		JCUnit.Point[] p = new JCUnit.Point[4];
		p[0] = (JCUnit.Point) this.lowerLeft.clone();
		p[1] = (JCUnit.Point) this.lowerLeft.clone();
		p[1].setX(this.upperRight.getX());
		p[2] = (JCUnit.Point) this.upperRight.clone();
		p[3] = (JCUnit.Point) this.upperRight.clone();
		p[3].setX(this.lowerLeft.getX());

		return p;
	}

	/**
	* @return the lower-left point of the rounded rect.
	*/
	public JCUnit.Point getLowerLeft() {
		// Returns the stored point itself, and altering it does not update origin, bounds or
		// upperRight.
		return this.lowerLeft;
	}

	/**
	* @return the upper-right point of the rounded rect.
	*/
	public JCUnit.Point getUpperRight() {
		return this.upperRight;
	}

		
	/**
	* Move the rounded rectangle.
	* @param p the new position for the rectangle.
	*/
	public void setLocation(JCUnit.Point p) {
		// origin and lowerLeft each get a clone of the caller's point. The size is kept
		// and upperRight is recomputed from it.
		this.origin = (JCUnit.Point) p.clone();
		this.lowerLeft = (JCUnit.Point) p.clone();
		JCUnit.Measure x = origin.getX();
		x.add(bounds.getWidth());
		JCUnit.Measure y = origin.getY();
		y.add(bounds.getHeight());
		this.upperRight = new JCUnit.Point(origin.units,x.distance,y.distance);
	}
		
	/**
	* Resize the rounded rectangle. Preserve location of the lower-left.
	* @param size the new width and height of the rectangle.
	*/
	public void setSize(JCUnit.Dimension size) {
		// Only upperRight moves; origin and lowerLeft keep their values.
		this.bounds	= size;
		JCUnit.Measure x = origin.getX();
		x.add(bounds.getWidth());
		JCUnit.Measure y = origin.getY();
		y.add(bounds.getHeight());
		this.upperRight = new JCUnit.Point(origin.units,x.distance,y.distance);
	}
	
	/**
	* @return the radius of the corners.
	*/
	public JCUnit.Measure getCornerRadius() {
		return this.radius;
	}
	
	public void setCornerRadius(JCUnit.Measure r) {
		// Zero is allowed. The constructors do not run this check.
		if (r.distance < 0.00) {
			throw new IllegalArgumentException("Corner radius must be non-negative");
		}
		
		this.radius = r;
	}

	public JCDrawStyle getStyle() {
		return style;
	}
	
	/**
	 * @param style the new JCDrawStyle for this object.
	 */
	public void setStyle(JCDrawStyle style) {
		this.style = style;
	}

	public boolean isFilled() {
		return fill;
	}
	
	public void setFilled(boolean filled) {
		fill = filled;
	}
	
	public boolean isAtomic() {
		return true;
	}
	
	public void draw(java.awt.Graphics2D gc) {
		Color use_color;
		
		// A filled shape uses the fill colour, falling back to the foreground colour when none is
		// set.
		if (fill) {
			use_color = style.getFillForegroundColor();
			if (use_color == null) {
				use_color = style.getForegroundColor();
			}
		} else {
			use_color = style.getForegroundColor();
		}

		if (use_color == null) {
			// Color is set to None.
			return;
		}
		// The colour and stroke set here stay on gc after this method returns.
		gc.setColor(use_color);

		java.awt.BasicStroke use_stroke;
		double line_width = style.getLineWidth().getAs(JCUnit.POINTS);
		int line_type = style.getLineType();

		// Dashes and gaps both take the dash length, so a length of 3 points gives 3 on and 3 off.
		// A miter limit of 10 matches BasicStroke's default.
		if (line_type == 3) {
			float[] dash = new float[2];
			double dash_solid = style.getDashLength().getAs(JCUnit.POINTS);
			dash[0] = (float) dash_solid;
			dash[1] = (float) dash_solid;
			
			use_stroke = new java.awt.BasicStroke((float) line_width,
											   java.awt.BasicStroke.CAP_SQUARE,
											   java.awt.BasicStroke.JOIN_MITER,
											   10.0f,
											   dash,
											   0.0f);
		} else if (line_type == 4) {
			// draw in width that covers from inside line to outside line
			double line_spacing = style.getLineSpacing().getAs(JCUnit.POINTS);
			// One solid stroke spans both lines and the gap. A width of 1 and spacing of 2 give
			// 1*2+2 = 4 points.
			line_width = line_width * 2.0 + line_spacing;
			use_stroke = new java.awt.BasicStroke((float) line_width,
											   java.awt.BasicStroke.CAP_SQUARE,
											   java.awt.BasicStroke.JOIN_MITER);
		} else if (line_type == 2 || line_type == 2) {
			use_stroke = new java.awt.BasicStroke((float) line_width,
											   java.awt.BasicStroke.CAP_SQUARE,
											   java.awt.BasicStroke.JOIN_MITER);
		} else {
			// Any other line type draws nothing.
			return;
		}

		gc.setStroke(use_stroke);

		// construct a new rectangle
		double rnd_radius = radius.getAs(JCUnit.POINTS);
		// Coordinates are converted to points to match the line width and radius. Twice the radius
		// is passed as both arc width and arc height.
		java.awt.geom.RoundRectangle2D.Double rrect = 
					new java.awt.geom.RoundRectangle2D.Double(
							 JCUnit.getAsPoints(origin.units, origin.x),
							 JCUnit.getAsPoints(origin.units, origin.y),
							 JCUnit.getAsPoints(bounds.units, bounds.width),
							 JCUnit.getAsPoints(bounds.units, bounds.height),
							 rnd_radius * 2.0, rnd_radius * 2.0);
							 
		// fill paints only the interior; the stroke set above is used only by draw.
		if (fill) {
			gc.fill(rrect);
		} else {
			gc.draw(rrect);
		}
	}

	public Object clone() {
		RoundRectRender new_round_rect = (RoundRectRender) super.clone();

		// The radius and corner points get their own clones so the copy does not share them with
		// this render.
		new_round_rect.radius 		= (JCUnit.Measure) this.radius.clone();
		new_round_rect.lowerLeft 	= this.lowerLeft == null ? null : (JCUnit.Point) this.lowerLeft.clone();
		new_round_rect.upperRight 	= this.upperRight == null ? null : (JCUnit.Point) this.upperRight.clone();
		return new_round_rect;
	}
}
