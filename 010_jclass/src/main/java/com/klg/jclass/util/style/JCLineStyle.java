package com.klg.jclass.util.style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;

/**
 * Defines various graphical characteristics of lines:
 * pattern, thickness, color.
 * <p>There are 7 different patterns:
 * <dl><dt><b>SOLID</b></dt><dd>Solid line (default)</dd>
 * <dt><b>LONG_DASH</b></dt><dd>"- - -" pattern</dd>
 * <dt><b>SHORT_DASH</b></dt><dd>"-  -  -" pattern</dd>
 * <dt><b>LSL_DASH</b></dt><dd>"- -  -" pattern</dd>
 * <dt><b>DASH_DOT</b></dt><dd>"-  . -  ." pattern</dd>
 * <dt><b>CUSTOM</b></dt><dd>User-defined pattern</dd>
 * <dt><b>NONE</b></dt><dd>No pattern - nothing drawn</dd>
 * </dl>
 * <p>The <b>color</b> is any legal java.awt.Color.
 * <p>The <b>width</b> is measured in pixels.
 * <p>Changes to a JCLineStyle are reported through setChanged.
 */
public class JCLineStyle extends JCStyle {
	// members
	protected int join = 0;
	protected int cap = 0;
	protected int pattern = SOLID;
	protected int width = 1;
	protected int colorIndex;
	protected java.awt.Color color = null;

	// constants
	/** Pattern, No line drawn. */
	public static final int NONE = 0;
	/** Pattern, Solid. */
	public static final int SOLID = 1;
	/** Pattern, Long dash. */
	public static final int LONG_DASH = 2;
	/** Pattern, Short dash. */
	public static final int SHORT_DASH = 3;
	/** Pattern, Long-Short-Long dash. */
	public static final int LSL_DASH = 4;
	/** Pattern, Dash-Dot dash. */
	public static final int DASH_DOT = 5;
	/** Pattern, Custom. */
	public static final int CUSTOM = 6;

	/**
	 * Entries alternate dash and gap lengths in pixels, starting with a dash; e.g. LSL_DASH is a
	 * 10 dash, 10 gap, 5 dash, 10 gap.
	 */
	public final static float LONG_DASH_ARRAY [] = {10.0f,10.0f };
	public final static float SHORT_DASH_ARRAY [] = {5.0f,10.0f };
	public final static float LSL_DASH_ARRAY [] = {10.0f,10.0f, 5.0f,10.0f };
	public final static float DASH_DOT_ARRAY [] = {10.0f,10.0f, 1.0f,10.0f };

	/**
	 * Legend variants halve every length except the 1-pixel dot of DASH_DOT.
	 */
	public final static float LEGEND_LONG_DASH_ARRAY [] = {5.0f,5.0f };
	public final static float LEGEND_SHORT_DASH_ARRAY [] = {2.5f,5.0f };
	public final static float LEGEND_LSL_DASH_ARRAY [] = {5.0f,5.0f, 2.5f,5.0f };
	public final static float LEGEND_DASH_DOT_ARRAY [] = {5.0f,5.0f, 1.0f,5.0f };

	/**
	 * Null for SOLID and NONE; for built-in patterns these point at the shared static arrays
	 * above.
	 */
	protected float [] dashArray = null;
	protected float [] legendDashArray = null;

	/**
	* Constructs the JCLineStyle object.
	*@param w	the line's width
	*@param c	the line's color
	*@param p 	the line's pattern
	*/
	public JCLineStyle(int w, Color c, int p) {
		width = w;
		color = c;
		pattern = p;
		join = BasicStroke.JOIN_MITER;
		cap = BasicStroke.CAP_BUTT;

		// For CUSTOM this leaves both dash arrays null; only the seven-argument constructor or
		// setPattern(float[], float[]) supplies them.
		updateDashArray();
	}

	/**
	 * Constructs the JCLineStyle object.
	 * Provides access to all internal members.
	 *@param w	the line's width
	 *@param c	the line's color
	 *@param p 	the line's pattern
	 *@param cp	the way line ends are drawn
	 *@param j	how lines are joined
	 */
	public JCLineStyle(int w, Color c, int p, int cp, int j) {
		this(w,c,p,cp,j,null,null);
	}
	/**
	 * Constructs the JCLineStyle object.
	 * Provides access to all internal members.
	 *@param w	the line's width
	 *@param c	the line's color
	 *@param p 	the line's pattern
	 *@param cp	the way line ends are drawn
	 *@param j	how lines are joined
	 *@param da  the dash array for CUSTOM patterns
	 *@param dla the dash array for CUSTOM patterns in the legend
	 */
	public JCLineStyle(int w, Color c, int p, int cp, int j, float [] da, float[] dla) {
		width = w;
		color = c;
		pattern = p;
		cap = cp;
		join = j;		
		dashArray = da;
		// Without a legend array the legend reuses the main dash array.
		if (dla != null)
			legendDashArray = dla;
		else
			legendDashArray = da;
		
		// For any pattern but CUSTOM this replaces da and dla with the built-in arrays, or null
		// for SOLID and NONE, so the passed arrays only matter for CUSTOM.
		updateDashArray();
	}

	public boolean updateGraphics(Graphics gc) {
		return updateGraphics(gc, -1);
	}

	/** 
	 * A variant of updateGraphics that accepts a line length and uses it
	 * to scale the dashes and gaps of the pattern to that length.
	 * <CODE>drawLineLength</CODE> values that are not greater than 0 imply it is not
	 * necessary to scale the dash sizes and gaps.
	 */
	public boolean updateGraphics(Graphics gc, int drawLineLength) {
		// A false return tells callers to draw nothing and to skip resetGraphics.
		if (pattern == NONE || width <= 0)
			return false;

		if (!gc.getColor().equals(color))
			gc.setColor(color);

		// The gc must be a Graphics2D; a plain Graphics throws ClassCastException here.
		Graphics2D gc2D = (Graphics2D)gc;
		if (pattern == SOLID) {
			gc2D.setStroke(new BasicStroke((float)width, cap, join));
		} else {
			// Stretch the pattern so exactly one cycle spans the line, ending on a dash. Example:
			// DASH_DOT {10,10,1,10} plus a closing 10 totals 41; for a 20-pixel line the dot
			// floors to 0, so it becomes 1 and the rest scale by 19/40 to 4.75, giving 4.75*4 + 1
			// = 20.
			if (drawLineLength > 0) {
				float dashLineLength = 0;
				// Get the length for the pattern...
				for (int i = 0; i < dashArray.length; i++) {
					dashLineLength += dashArray[i];
				}
				// Require that every pattern, regardless of point count, start and 
				// end with a dash...
				dashLineLength += dashArray[0];
				
				// Scale the existing dashes and gaps to the new, possibly scaled down, 
				// dashes.  In general, these patterns are taken and simply stretched...
				float [] newDashArray = new float[dashArray.length + 1];
				
				// First pass only counts the entries that would floor below one pixel.
				int roundUps = 0;
				float roundedLength = 0;
				for (int i = 0; i < newDashArray.length; i++) {
					
					float value;

					// Every pattern must start and end with a dash...
					if (i == newDashArray.length - 1) {
						value = dashArray[0];
					} else {
						value = dashArray[i];						
					}

					float scaledValue = (float) Math.floor(
						drawLineLength / dashLineLength * value);
					if (scaledValue < 1) { 
						roundUps++;
						roundedLength += value;
					}
				}
				// Reserve one pixel per rounded-up entry so the remaining entries share what is
				// left of the line, and take the rounded-up entries' length off the pattern.
				float modDashLineLength = dashLineLength - roundedLength;
				float modDrawLineLength = drawLineLength - roundUps;
				
				for (int i = 0; i < newDashArray.length; i++) {
					float value;
					if (i == newDashArray.length - 1) {
						value = dashArray[0];	// must end with dash...
					} else {
						value = dashArray[i];
					}

					// And make certain that nothing gets drawn that's 
					// less than 1 pixel.
					float scaledValue = (float) Math.floor(
						drawLineLength / dashLineLength * value);
					if (scaledValue < 1) { 
						scaledValue = 1f;
					} else {
						// Uses the unfloored ratio so the entries add up to the line length.
						scaledValue =  modDrawLineLength / modDashLineLength * value;
					}

					newDashArray[i] = scaledValue;
				}

				gc2D.setStroke(new BasicStroke((float) width, cap, 
					join, 
					10.0f, 	// miterlimit
					newDashArray, 
					0.0f	// dash_phase
				));								
			} else {
				// Without a usable length the pattern is drawn at its natural size.
				gc2D.setStroke(new BasicStroke((float) width, cap, 
					join, 
					10.0f, 	// miterlimit
					dashArray, 
					0.0f	// dash_phase
				));
			}
		}
		
		return true;
	}

	/**
	 * Restores a 1-pixel solid stroke rather than the gc's earlier stroke; the color is not
	 * restored.
	 */
	public void resetGraphics(Graphics gc) {
		Graphics2D gc2D = (Graphics2D)gc;
		gc2D.setStroke(new BasicStroke(1.0f));
	}

	//
	// Public
	//

	int xp[] = null;
	/**
	 * Four-point polygon buffers, allocated once and reused by drawSquaredLine.
	 */
	int yp[] = null;

	/**
	* Draws a line between two points.
	*@param gc	Graphics context in which to write
	*@param x1	x-coord of first point
	*@param y1	y-coord of first point
	*@param x2	x-coord of second point
	*@param y2	y-coord of second point
	*@see updateGraphics
	*@see resetGraphics
	*/
	public void draw(Graphics gc, int x1, int y1, int x2, int y2) {
		draw(gc, x1, y1, x2, y2, null);
	}

	/**
	* Draws a line between two points.  This routine differs from the previous
	* draw routine in that it takes in a final argument: the new
	* color.
	*@param gc	Graphics context in which to write
	*@param x1	x-coord of first point
	*@param y1	y-coord of first point
	*@param x2	x-coord of second point
	*@param y2	y-coord of second point
	*@param col	The color in which to draw
	*@see updateGraphics
	*@see resetGraphics
	*/
	public void draw(Graphics gc, int x1, int y1, int x2, int y2, Color col) {
		if (!updateGraphics(gc))
			return;

		// The override color is applied after updateGraphics has set the style color, so it wins
		// for this line only.
		if (col != null && !gc.getColor().equals(col))
			gc.setColor(col);

		drawLine(gc, x1, y1, x2, y2);

		resetGraphics(gc);
	}

	/**
	 * Draws a straight line between two points.
	 * The coordinates are specified in integer form.
	 *@param gc the graphics context to which to write
	 *@param x1 the x coordinate of one end of the line
	 *@param y1 the y coordinate of one end of the line
	 *@param x2 the x coordinate of the other end of the line
	 *@param y2 the y coordinate of the other end of the line
	 */
	public void drawLine(Graphics gc, int x1, int y1, int x2, int y2) {
		// Draws with whatever state gc already has; no stroke or color from this style is applied.
		gc.drawLine(x1, y1, x2, y2);
	}

	/**
	 *  Draws a straight line between two points.
	 *  The coordinates are specified in floating-point form.
	 *@param gc the graphics context to which to write
	 *@param x1 the x coordinate of one end of the line
	 *@param y1 the y coordinate of one end of the line
	 *@param x2 the x coordinate of the other end of the line
	 *@param y2 the y coordinate of the other end of the line
	 */
	public void drawLine(Graphics gc, double x1, double y1,
		double x2, double y2)
	{
		// The stroke set here stays on gc after return.
		if (!updateGraphics(gc))
			return;

		((Graphics2D)gc).draw(new Line2D.Double(x1, y1, x2, y2));
	}

	/**
	 * Draws thick lines as filled shapes in the gc's current color, with no dash pattern; min and
	 * max clamp the cross-line extent, with delta shifting the bounds at the second end.
	 */
	public void drawSquaredLine
		(Graphics gc, int x1, int y1, int x2, int y2,
			boolean horizOrVert, int delta, int min, int max)
	{
		// One-pixel lines need no fill geometry.
		if (width == 1) {
			gc.drawLine(x1,y1,x2,y2);
			return;
		}
		
		if (x1 == x2) {
			int top = Math.min(y1,y2);
			int h = java.lang.Math.abs(y2-y1);
			if (!horizOrVert) {
				// The rectangle is centered on x1; e.g. width 5 at x1 = 10 covers 8 through 12.
				// The h+1 includes both endpoints.
				gc.fillRect(x1-width/2, 
					top,
					width, 
					h+1);
			} else {
				int fillwidth = width;
				int left = x1-width/2;
				if (left < min) {
					fillwidth -= (min - left);
					left = min;
				} else if ((left + fillwidth) > max) {
					// max acts as an exclusive right edge.
					fillwidth -= (left + fillwidth - max);
				}

				gc.fillRect(left,
					top,
					fillwidth,
					h+1);
			}
		}
		else if (y1 == y2) {
			int left = Math.min(x1,x2);
			int w = java.lang.Math.abs(x2-x1);
			if (!horizOrVert) {
				int fillheight = width;
				int top = y1-width/2;
				if (top < min) {
					fillheight -= (min - top);
					top = min;
				} else if ((top + fillheight) > max) {
					fillheight -= (top + fillheight - max);
				}

				gc.fillRect(left, 
					top, 
					w, 
					fillheight);
			} else {
				gc.fillRect(left, 
					y1-width/2, 
					w, 
					width);
			}
		}
		else {
			// Offsetting the ends by width/2 and (width+1)/2 keeps the total thickness equal to
			// width, e.g. 2 and 3 for width 5.
			if (xp == null || yp == null) {
				xp = new int[4];
				yp = new int[4];
			}
			if (!horizOrVert) {
				int yadj1 = width/2;
				int yadj2 = (width+1) / 2;
			
				xp[0] = x1;
				yp[0] = y1 + yadj1;
				xp[1] = x2;
				yp[1] = y2 + yadj1;
				xp[2] = x2;
				yp[2] = y2 - yadj2;
				xp[3] = x1;
				yp[3] = y1 - yadj2;
								
				for (int i = 0; i < 4; i++) {
					int extra = 0;
					// Points 1 and 2 sit at the (x2, y2) end, so their bounds shift by delta.
					if (i == 1 || i == 2) {
						extra = delta;
					}
									
					if (yp[i] < (min + extra)) {
						yp[i] = min + extra;
					} else if (yp[i] > (max + extra)) {
						yp[i] = max + extra;
					}
				}
			} else {		
				int xadj1 = width/2;
				int xadj2 = (width+1) / 2;
			
				xp[0] = x1 + xadj1;
				yp[0] = y1;
				xp[1] = x2 + xadj1;
				// The second end is extended one pixel down.
				yp[1] = y2 + 1;
				xp[2] = x2 - xadj2;
				yp[2] = y2 + 1;
				xp[3] = x1 - xadj2;
				yp[3] = y1;
				
				for (int i = 0; i < 4; i++) {
					int extra = 0;
					if (i == 1 || i == 2) {
						extra = delta;
					}
									
					if (xp[i] < (min + extra)) {
						xp[i] = min + extra;
					} else if (xp[i] >= (max + extra)) {
						xp[i] = max + extra;
					}
				}
			}
			gc.fillPolygon(xp, yp, 4);
		}
	}

	/**
	 * The width parameter hides the line-width field; the stroke still uses the field.
	 */
	public void drawRect(Graphics gc, int x, int y, int width, int height) {
		if (updateGraphics(gc)) {
			gc.drawRect(x, y, width, height);
			resetGraphics(gc);
		}
	}

	public void fillRect(Graphics gc, int x, int y, int width, int height) {
		if (updateGraphics(gc)) {
			gc.fillRect(x, y, width, height);
			resetGraphics(gc);
		}
	}

	/**
	 * A full 360-degree arc in a box of side 2*radius.
	 */
	public void drawCircle(Graphics gc, int xCenter, int yCenter, int radius) {
		if (updateGraphics(gc)) {
			int diameter = 2 * radius;
			gc.drawArc(xCenter - radius, yCenter - radius, diameter, diameter, 0, 360);
			resetGraphics(gc);
		}
	}

	/**
	 * Closure type 0 draws an open arc; the stroke stays on gc after return.
	 */
	public void drawArc(Graphics gc, double x, double y, double width, double height,
		double startAngle, double arcAngle)
	{
		if (!updateGraphics(gc))
			return;

		((Graphics2D)gc).draw(new Arc2D.Double(x, y, width, height, startAngle, arcAngle, 0));
	}

	/**
	 * Draws the outline of the shape; the stroke stays on gc after return.
	 */
	public void drawShape(Graphics gc, Shape shape) {
		if (!updateGraphics(gc))
			return;
		((Graphics2D)gc).draw(shape);
	}

	/**
	* Returns the line pattern
	*/
	public int getPattern() {
		return pattern;
	}

	/**
	* Sets the line pattern
	*@param p new line pattern
	*/
	public void setPattern(int p) {
		// Setting the same pattern neither recomputes nor reports a change.
		if (p == pattern)
			return;

		// CUSTOM is rejected here; it can only be set through setPattern(float[], float[]).
		switch (p) {
			case NONE:
			case SOLID:
			case LONG_DASH:
			case SHORT_DASH:
			case LSL_DASH:
			case DASH_DOT:
				pattern = p;
				updateDashArray();
				setChanged (true, 17);
				break;
			default: throw new IllegalArgumentException("Invalid value for Pattern in JCLineStyle.  Should be one of NONE, SOLID, LONG_DASH, SHORT_DASH, LSL_DASH or DASH_DOT");
		}
	}

	/**
	 * Set the Custom pattern 
	 */
	public void setPattern(float[] patternArray, float[] legendPatternArray) {
		// Skips updateDashArray so the given arrays are kept. They are stored by reference, so
		// later changes to them affect drawing.
		pattern = CUSTOM;
		dashArray = patternArray;
		
		// The legend uses the main pattern unless a legend pattern is given.
		if (legendPatternArray != null) {
			legendDashArray = legendPatternArray;
		} else {
			legendDashArray = patternArray;
		}
		setChanged (true, 17);		
	}
	
	/**
	 *  Returns the line pattern.
	 */
	public float[] getCustomPatternArray() {
		// For built-in patterns this is the shared static array, for SOLID and NONE null.
		return dashArray;
	}

	/**
	 *  Returns the legend line pattern.
	 */
	public float[] getCustomLegendPatternArray() {
		return legendDashArray;
	}

	/**
	 *  Updates the dash arrays cache
	 */
	private void updateDashArray() {
		switch(pattern) {
			case NONE:
				dashArray = null;
				legendDashArray = null;
				break;
			case SOLID:
				dashArray = null;
				legendDashArray = null;
				break;
			case LONG_DASH:
				dashArray = LONG_DASH_ARRAY;
				legendDashArray = LEGEND_LONG_DASH_ARRAY;
				break;
			case SHORT_DASH:
				dashArray = SHORT_DASH_ARRAY;
				legendDashArray = LEGEND_SHORT_DASH_ARRAY;
				break;
			case LSL_DASH:
				dashArray = LSL_DASH_ARRAY;
				legendDashArray = LEGEND_LSL_DASH_ARRAY;
				break;
			case DASH_DOT:
				dashArray = DASH_DOT_ARRAY;
				legendDashArray = LEGEND_DASH_DOT_ARRAY;
				break;
			// CUSTOM keeps whatever arrays were assigned.
			case CUSTOM:
				break;
			default:
				dashArray = null;
				legendDashArray = null;
				break;
		}
	}

	/**
	* Returns the line width
	*/
	public int getWidth() {
		return width;
	}

	/**
	* Sets the line width
	*@param w	new line width
	*/
	public void setWidth(int w) {
		// No range check; a width of 0 or less makes updateGraphics draw nothing.
		if (width == w)
			return;

		width = w;
		// Width reports a different change code than pattern, color, join and cap.
		setChanged (true, 18);
	}

	/**
	* Returns the line color
	*/
	public java.awt.Color getColor() {
		return color;
	}

	/**
	* Sets the line color
	*@param clr	new line color
	*/
	public void setColor(java.awt.Color clr) {
		// Compared by reference, so an equal but distinct Color still reports a change.
		if (color == clr)
			return;

		color = clr;
		setChanged (true, 17);
	}

	/**
	 * Returns the color index.  Used internally.
	 */
	public int getColorIndex() {
		return colorIndex;
	}

	/**
	 * Returns the way line segments are joined
	 * (used internally)
	 */
	public int getJoin() {
		return join;
	}

	/**
	 * Sets the way line segments are joined
	 * (used internally)
	 */
	public void setJoin(int j) {
		// The value goes straight to BasicStroke, which throws IllegalArgumentException at draw
		// time for an unknown join.
		if (j == join)
			return;

		join = j;
		setChanged (true, 17);
	}

	/**
	 * Returns the way end-points of lines are drawn
	 * (used internally)
	 */
	public int getCap() {
		return cap;
	}

	/**
	 * Sets the way end-points of lines are drawn
	 * (used internally)
	 */
	public void setCap(int c) {
		// The value goes straight to BasicStroke, which throws IllegalArgumentException at draw
		// time for an unknown cap.
		if (c == cap)
			return;

		cap = c;
		setChanged (true, 17);
	}


}
