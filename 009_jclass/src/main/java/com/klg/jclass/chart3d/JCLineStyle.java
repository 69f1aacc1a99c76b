package com.klg.jclass.chart3d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Draw style by specifying the width and color directly.
 * @see JCFillStyle
 */
public class JCLineStyle extends JCStyle {	

	/**
	 * 0 is BasicStroke.JOIN_MITER for join and BasicStroke.CAP_BUTT for cap.
	 */
	protected int join = 0;
	protected int cap = 0;

	protected int pattern = SOLID;
	protected int width = 1;
	protected int colorIndex = 0;
	protected Color color = null;

	/** Line pattern, specifies no lines */
	public static final int NONE = 0;
	/** Line pattern, specifies solid lines */
	public static final int SOLID = 1;
	/** Line pattern, specifies long dashes */
	public static final int LONG_DASH = 2;
	/** Line pattern, specifies short dashes */
	public static final int SHORT_DASH = 3;
	/** Line pattern, specifies alternating long and short dashes */
	public static final int LSL_DASH = 4;
	/** Line pattern, specifies a dash followed by a dot */
	public static final int DASH_DOT = 5;

	/** Line pattern, specifies the stroke pattern is specified by an array of floats */
	public static final int CUSTOM = 6;

	/**
	 * These are alternating opaque and transparent lengths in pixels, as BasicStroke reads a dash
	 * array.
	 */
	public static final float[] LONG_DASH_ARRAY = new float[] {10.0f, 10.0f};
	public static final float[] SHORT_DASH_ARRAY = new float[] {5.0f, 10.0f};
	public static final float[] LSL_DASH_ARRAY = new float[] {10.0f, 10.0f, 5.0f, 10.0f};
	public static final float[] DASH_DOT_ARRAY = new float[] {10.0f, 10.0f, 1.0f, 10.0f};

	public static final float[] LEGEND_LONG_DASH_ARRAY = new float[] {5.0f, 5.0f};
	public static final float[] LEGEND_SHORT_DASH_ARRAY = new float[] {2.5f, 5.0f};
	public static final float[] LEGEND_LSL_DASH_ARRAY = new float[] {5.0f, 5.0f, 2.5f, 5.0f};
	public static final float[] LEGEND_DASH_DOT_ARRAY = new float[] {5.0f, 5.0f, 1.0f, 5.0f};

	private float[] dashArray = null;
	private float[] legendDashArray = null;

	
	/**
	 * Constructs an instance of JCLineStyle. Specify the width in pixels,
	 * color (java.awt.Color) and pattern (use one of the declared constants).
	 * @param size The width in pixels of the line
	 * @param col The line color 
	 * @param pat The line pattern (one of JCLineStyle.NONE, JCLineStyle.SOLID, JCLineStyle.LONG_DASH,
	 * 		JCLineStyle.SHORT_DASH, JCLineStyle.LSL_DASH, JCLineStyle.DASH_DOT)
	 */	
	public JCLineStyle(int size, Color col, int pat) {
		width = size;
		color = col;
		pattern = pat;
		join = 0;
		cap = 0;
		updateDashArray();
	}

	public JCLineStyle(int size, Color col, int pat, int lnCap, int lnJoin) {
		width = size;
		color = col;
		pattern = pat;
		cap = lnCap;
		join = lnJoin;
		updateDashArray();
	}

	
	public JCLineStyle(int size, Color col, int pat, int lnCap, int lnJoin, float[] dashA, float[] legendDashA) {
		width = size;
		color = col;
		pattern = pat;
		cap = lnCap;
		join = lnJoin;
		dashArray = dashA;
		// A null legend array falls back to the drawing array.
		if (legendDashA != null)
			legendDashArray = legendDashA;
		else
			legendDashArray = dashArray;
		// For any pattern but CUSTOM this replaces the supplied arrays with the preset ones or
		// null, so dashA and legendDashA only take effect with CUSTOM.
		updateDashArray();
	}

	 /**
	  * Creates a default style based on the colors and patterns of
	  * the chart.  This is used by series and grid line styles for
	  * when they are expected to default.
	  *
	  * @param c The chart determining the default attributes
	  * @return line default line style
	  */
	public static JCLineStyle makeDefault(JCChart3d c) {
		JCLineStyle style = new JCLineStyle(1, getDefaultColor(c, 2), getDefaultPattern());
		int index = 0;
		if (c != null) {
			index = c.getLineColorIndex();
			// The style takes the color index just before the chart's current one, wrapping from 0
			// to the last entry of defaultColors.
			if (index == 0)
			    index = defaultColors.length - 1;
			else
			    index--;
		}
		style.colorIndex = index;
		return style;
	}



	
	/**
	 * Update the Graphics gc object with style information, if the style is visible.
	 * Returns true if the style is visible, and gc has been updated.
	 * The caller is responsible for resetting the Graphics object state via 
	 * a call to resetGraphics().
	 * An exception (fatal error) is thrown if the supplied Graphics is null.
	 *
	 * @see #resetGraphics
	 */
	public boolean updateGraphics(Graphics gc) {

		// -1 means no line length, so the unscaled pattern is used.
		return updateGraphics(gc, -1);
		
	}

	/**
	 * Update the Graphics gc object with style information, if the style is visible.
	 * Returns true if the style is visible, and gc has been updated.
	 * The caller is responsible for resetting the Graphics object state via 
	 * a call to resetGraphics().
	 * An exception (fatal error) is thrown if the supplied Graphics is null.
	 *
	 * @see #resetGraphics
	 */
	public boolean updateGraphics(Graphics gc, int drawLineLength) {

		// Nothing on gc is changed when the style is invisible, so callers skip resetGraphics in
		// that case.
		if (pattern == NONE || width <= 0) 
			return false;
	
		if (!gc.getColor().equals(color)) gc.setColor(color);
		Graphics2D gc2D = (Graphics2D)gc;
		if (pattern == SOLID) {
			gc2D.setStroke(new BasicStroke((float)width, cap, join));
		}
		else {
			// A positive length stretches or shrinks the pattern to fit the line exactly.
			// LONG_DASH on a 60 pixel line totals 30 and becomes {20, 20, 20}.
			if (drawLineLength > 0) {
				float dashLineLength = 0;
				for (int i=0; i<dashArray.length; i++) {
					dashLineLength = dashLineLength + dashArray[i];
				}
				// The first dash is repeated at the end of the line
				dashLineLength = dashLineLength + dashArray[0];
				// The new array is one entry longer than the pattern so that the repeated first
				// dash closes the line.
				float[] newDashArray = new float[dashArray.length + 1];
				// Smallest dash length in pixels
				float MIN_ACCEPTED_DASH_VALUE = 1.0f;
				// Number of dashes whose scaled length falls below the minimum
				int roundUps = 0;
				// Pattern length taken up by those dashes
				float roundedLength = 0;
				for (int i=0; i<newDashArray.length; i++) {
					float value = 0;
					// For last compare it to first element of array
					if (i == newDashArray.length-1)
						value = dashArray[0];
					else
						value = dashArray[i];
					// This pass only finds the dashes that would floor below one pixel. An int
					// divided by a float gives float division. With DASH_DOT on a 20 pixel line
					// the total is 31 + 10 = 41. The dot floors to 0 and is counted once, and the
					// other dashes floor to 4.
					float scaledValue = (float)Math.floor((drawLineLength / dashLineLength ) * value );
					if (scaledValue < MIN_ACCEPTED_DASH_VALUE) {
						roundUps++;
						roundedLength = roundedLength + value;
					}
				}
				// Exclude the rounded up dashes from the scaling of the others
				float modDashLineLength = dashLineLength - roundedLength;
				float modDrawLineLength = (float)drawLineLength - roundUps;
				for (int i=0; i<newDashArray.length; i++) {
					float value = 0;
					// For last compare it to first element of array
					if (i == newDashArray.length-1)
						value = dashArray[0];
					else
						value = dashArray[i];
					float scaledValue = (float)Math.floor((drawLineLength / dashLineLength ) * value );
					if (scaledValue < MIN_ACCEPTED_DASH_VALUE) {
						scaledValue = MIN_ACCEPTED_DASH_VALUE;
					} else {
						// Kept dashes use the unfloored ratio, so only the one-pixel minimum is a
						// whole number.
						scaledValue = (modDrawLineLength / modDashLineLength) * value;
					}
					newDashArray[i] = scaledValue;
				}
				// Dash phase 0 starts the line on the first dash, and 10 is the miter limit.
				gc2D.setStroke(new BasicStroke((float)width, cap, join, 10.0f, newDashArray, 0));
			}
			else {
				gc2D.setStroke(new BasicStroke((float)width, cap, join, 10.0f, dashArray, 0));
			}
		}
		return true;
	}
	
	/**
	 * Reset the graphics context to the natural state as indicated
	 * by the specified gc object.
	 *
	 * @param gc The Graphics objectto reset the state of
	 * @see #updateGraphics(Graphics)
	 */
	public void resetGraphics(Graphics gc) {
		Graphics2D gc2D = (Graphics2D)gc;
		// Only the stroke is restored, to a solid one pixel line. The color set by updateGraphics
		// stays on gc.
		gc2D.setStroke(new BasicStroke(1.0f));
	}

	// Reused point buffers for the polygons drawn by drawSquaredLine
	int[] xp = null;
	int[] yp = null;
	/**
	 * Draw a line using style information onto the specified Graphics
	 * starting at point (x1,y1) and ending at point (x2,y2).
	 *
	 * @param gc The Graphics object to draw the line onto
	 * @param x1 The starting x location
	 * @param y1 The starting y location
	 * @param x2 The ending x location
	 * @param y2 The ending y location
	 * @see #updateGraphics
	 */
	public void draw(Graphics gc, int x1, int y1, int x2, int y2) {
		draw(gc, x1, y1, x2, y2, null);
	}

	/**
	 * Draw a line using style information onto the specified Graphics
	 * starting at point (x1,y1) and ending at point (x2,y2). The line is colored using col
	 * if non-null.
	 *
	 * @param gc The Graphics object to draw the line onto
	 * @param x1 The starting x location
	 * @param y1 The starting y location
	 * @param x2 The ending x location
	 * @param y2 The ending y location
	 * @see #updateGraphics
	 */
	public void draw(Graphics gc, int x1, int y1, int x2, int y2, Color col) {

		if (!updateGraphics(gc)) 
			return;

		// This runs after updateGraphics, so col overrides the style color for this line only.
		if (col != null) {
			if (!gc.getColor().equals(col)) gc.setColor(col);
		}
		drawLine(gc, x1, y1, x2, y2);
	
		resetGraphics(gc);
	}
	
	public void drawLine(Graphics gc, int x1, int y1, int x2, int y2) {
		gc.drawLine(x1, y1, x2, y2);
	}

	/**
	 * Make lines within the plot area squared.
	 *
	 * @param gc The Graphics object to draw the line onto
	 * @param x1 The starting x location
	 * @param y1 The starting y location
	 * @param x2 The ending x location
	 * @param y2 The ending y location
	 * @see #updateGraphics
	 */
	public void drawSquaredLine(Graphics gc, int x1, int y1, int x2, int y2, boolean horizOrVert, int delta, int min, int max) {

		// A one pixel line needs no squaring, and wider lines are filled as rectangles or
		// polygons. updateGraphics is never called here, so gc's current color is used and no dash
		// pattern applies to the fills.
		if (width == 1) 
			gc.drawLine(x1, y1, x2, y2);
		else if (x1 == x2) {
			// A vertical line is a rectangle centred on x1, and h + 1 covers both end pixels.
			int top = Math.min(y1, y2);
			int h = Math.abs(y2 - y1);
			// min and max bound x when horizOrVert is true and y when it is false, so a vertical
			// line is clipped only in x. Width 5 at x1 = 10 with min 9 gives left 8, so the fill
			// is trimmed to 4 pixels starting at 9.
			if (!horizOrVert)
				gc.fillRect(x1 - width/2, top, width, h + 1);
			else {
				int fillwidth = width;
				int left = x1 - width/2;
				if (left < min) {
					fillwidth = fillwidth - (min - left);
					left = min;
				}
				else if (left + fillwidth > max) {
					fillwidth = fillwidth - (left + fillwidth - max);
				}
				gc.fillRect(left, top, fillwidth, h + 1);
			}
		}
		else if (y1 == y2) {
			int left = Math.min(x1, x2);
			int w = Math.abs(x2 - x1);
			// A horizontal line is clipped in y only when min and max bound y.
			if (!horizOrVert) {
				int fillheight = width;
				int top = y1 - width/2;
				if (top < min) {
					fillheight = fillheight - (min - top);
					top = min;
				}
				else if (top + fillheight > max) {
					fillheight = fillheight - (top + fillheight - max);
				}
				gc.fillRect(left, top, w, fillheight);
			}
			else
				gc.fillRect(left, y1 - width/2, w, width);
		}
		else {
			// The four-point buffers are allocated on first use and reused by later calls.
			if (xp == null || yp == null) {
				xp = new int[4];
				yp = new int[4];
			}
			if (!horizOrVert) {
				// The width is split between the two sides of the centre line. Width 5 gives 2 on
				// one side and 3 on the other, 5 in total.
				int yadj1 = width/2;
				int yadj2 = (width + 1)/2;
				xp[0] = x1;
				yp[0] = y1 + yadj1;
				xp[1] = x2;
				yp[1] = y2 + yadj1;
				xp[2] = x2;
				yp[2] = y2 - yadj2;
				xp[3] = x1;
				yp[3] = y1 - yadj2;
				for (int i=0; i<4; i++) {
					int extra = 0;
					// Vertices 1 and 2 sit at the (x2, y2) end, whose bounds are shifted by delta.
					if (i == 1 || i == 2) extra = delta;
					if (yp[i] < min + extra)
						yp[i] = min + extra;
					else if (yp[i] > max + extra)
						yp[i] = max + extra;
				}
			}
			else {
				int xadj1 = width/2;
				int xadj2 = (width + 1)/2;
				xp[0] = x1 + xadj1;
				yp[0] = y1;
				xp[1] = x2 + xadj1;
				// The x2 end is extended by one pixel in y.
				yp[1] = y2 + 1;
				xp[2] = x2 - xadj2;
				yp[2] = y2 + 1;
				xp[3] = x1 - xadj2;
				yp[3] = y1;
				for (int i=0; i<4; i++) {
					int extra = 0;
					if (i == 1 || i == 2) extra = delta;
					if (xp[i] < min + extra)
						xp[i] = min + extra;
					else if (xp[i] >= max + extra)
						xp[i] = max + extra;
				}
			}
			gc.fillPolygon(xp, yp, 4);
		}
	}

	/**
	 * Draw a rectangle using the style information onto the specified Graphics.
	 *
	 * @param gc The Graphics object to draw the rectangle onto
	 * @param x The x location of the upper left corner
	 * @param y The y location of the upper left corner
	 * @param width The width of the rectangle
	 * @param height The height of the rectangle
	 * @see #updateGraphics(Graphics)
	 */
	public void drawRect(Graphics gc, int x, int y, int width, int height) {
		
		// The width parameter shadows the field, and the stroke still uses the style's own width.
		if (updateGraphics(gc )) {
			gc.drawRect(x, y, width, height);
			resetGraphics(gc);
		}
	}

	/**
	 * Draw a filled rectangle using the style information onto the specified Graphics.
	 *
	 * @param gc The Graphics object to draw the rectangle onto
	 * @param x The x location of the upper left corner
	 * @param y The y location of the upper left corner
	 * @param width The width of the rectangle
	 * @param height The height of the rectangle
	 * @see #updateGraphics(Graphics)
	 */
	public void fillRect(Graphics gc, int x, int y, int width, int height) {
		
		if (updateGraphics(gc )) {
			gc.fillRect(x, y, width, height);
			resetGraphics(gc);
		}
	}

	
	
	// Accessor methods
	/** 
	 * Returns the line style pattern. Values can be NONE, SOLID,
	 * LONG_DASH, SHORT_DASH, LSL_DASH or DASH_DOT
	 */
	public int getPattern() {
		return pattern;
	}
	
	/** 
	 * Sets the line style pattern. Values can be NONE, SOLID,
	 * LONG_DASH, SHORT_DASH, LSL_DASH or DASH_DOT
	 */
	public void setPattern(int p) {
		// Setting the current pattern again sends no change notification.
		if (p == pattern) return;
		switch (p) {
			// CUSTOM is rejected here; custom patterns go through setPattern(float[], float[]).
			case NONE: case SOLID: case LONG_DASH: case SHORT_DASH: case LSL_DASH: case DASH_DOT:
				pattern = p;
						updateDashArray();
				setChanged(true, 17);
				break;
			default:
				throw new IllegalArgumentException("Invalid value. Must be one of NONE, SOLID, LONG_DASH, SHORT_DASH, LSL_DASH or DASH_DOT"); 
		}
	}

	/**
	 * The arrays are stored by reference, so later edits to them change how the line is drawn. A
	 * change is signalled even when nothing differs.
	 */
	public void setPattern(float[] patternArray, float[] legendPatternArray) {
		pattern = CUSTOM;
		dashArray = patternArray;
		if (legendPatternArray != null)
			legendDashArray = legendPatternArray;
		else
			legendDashArray = patternArray;
		setChanged(true, 17);
	}


	/**
	 * Preset patterns share the public static arrays rather than copies.
	 */
	private void updateDashArray() {
		switch (pattern) {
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
			case CUSTOM:
				// keep the custom dash arrays
				break;
			default:
				dashArray = null;
				legendDashArray = null;
				break;
		}
	}

	
	/** 
	 * Returns the line width of style 
	 */
	public int getWidth() { 
		return width;
	}

	/** 
	 * Sets the line width of style 
	 */
	public void setWidth(int w) {
		if (width == w) return;
		width = w;
		// Width changes pass 18 to setChanged, while pattern, color, join and cap pass 17.
		setChanged(true, 18);
	}

	/**
	 * Returns color of style 
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets color of style 
	 */
	public void setColor(Color c) {
		// Colors are compared by reference, so an equal but distinct Color still signals a change.
		if (color == c) return;
		color = c;
		setChanged(true, 17);
	}

	/**
	 * Returns the index of the color in the chart colors
	 */
	public int getColorIndex() {
		return colorIndex;
	}

	static int getDefaultPattern() {
		return SOLID;
	}

	/** 
	 * Returns the line join of style 
	 */
	public int getJoin() { 
		return join;
	}

	/** 
	 * Sets the line join of style 
	 */
	public void setJoin(int join) {
		if (this.join == join) return;
		this.join = join;
		setChanged(true, 17);
	}

	/** 
	 * Returns the line cap of style 
	 */
	public int getCap() { 
		return cap;
	}

	/** 
	 * Sets the line cap of style 
	 */
	public void setCap(int cap) {
		if (this.cap == cap) return;
		this.cap = cap;
		setChanged(true, 17);
	}
}
