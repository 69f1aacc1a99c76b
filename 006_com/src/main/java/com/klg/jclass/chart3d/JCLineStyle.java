package com.klg.jclass.chart3d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/** 
 *
 * JCLineStyle defines the pattern, color and width of a line.
 */
public class JCLineStyle extends JCStyle
{
	protected int join = BasicStroke.JOIN_MITER;
	protected int cap = BasicStroke.CAP_BUTT;
	
	protected int pattern = SOLID;
	protected int width = 1;
	protected int colorIndex = 0;
	protected Color color = null;
	
	
	public static final int NONE = 0, SOLID = 1, LONG_DASH = 2, SHORT_DASH = 3,
					 		LSL_DASH = 4, DASH_DOT = 5, CUSTOM = 6;

	
	//  define default dashing patterns.
	//
	public static final float [] LONG_DASH_ARRAY = { 10f, 10f };
	public static final float [] SHORT_DASH_ARRAY = { 5f, 10f };
	public static final float [] LSL_DASH_ARRAY = { 10f, 10f, 5f, 10f };
	public static final float [] DASH_DOT_ARRAY = { 10f, 10f, 1f, 10f };
	public static final float [] LEGEND_LONG_DASH_ARRAY = { 5f, 5f };
	public static final float [] LEGEND_SHORT_DASH_ARRAY = { 2.5f, 5f };
	public static final float [] LEGEND_LSL_DASH_ARRAY = { 5f, 5f, 2.5f, 5f };
	public static final float [] LEGEND_DASH_DOT_ARRAY = { 5f, 5f, 1f, 5f };
	
	
	private float [] dashArray = null, 
					 legendDashArray = null;
	
	
	/**
	 * @param width int
	 * @param color Color
	 * @param pattern int
	 */
	public JCLineStyle(int width, Color color, int pattern)
	{
		this.width = width;
		this.color = color;
		this.pattern = pattern;
		this.join = BasicStroke.JOIN_MITER;
		this.cap = BasicStroke.CAP_BUTT;
		updateDashArray();
	}
	
	
	/**
	 * @param width int
	 * @param color Color
	 * @param pattern int
	 * @param cap int
	 * @param join int
	 */
	public JCLineStyle(int width, Color color, int pattern,
					   int cap, int join)
	{
		this.width = width;
		this.color = color;
		this.pattern = pattern;
		this.cap = cap;
		this.join = join;
		updateDashArray();
	}
	
	
	/**
	 * @param width int
	 * @param color Color
	 * @param pattern int
	 * @param cap int
	 * @param join int
	 * @param dashArray float []
	 * @param legendDashArray float []
	 */
	public JCLineStyle(int width, Color color, int pattern,
					   int cap, int join, float [] dashArray,
					   float [] legendDashArray)
	{
		this.width = width;
		this.color = color;
		this.pattern = pattern;
		this.cap = cap;
		this.join = join;
		this.dashArray = dashArray;
		// A null legend array falls back to the main dash array.
		if (legendDashArray != null)
			this.legendDashArray = legendDashArray;
		else
			this.legendDashArray = dashArray;
			
		// Unless pattern is CUSTOM, this replaces both given dash arrays with the built-in
		// pattern, or with null.
		updateDashArray();
	}
	
	
	/**
	 * Creates a line style with default values.
	 */
	public static JCLineStyle makeDefault(JCChart3d c)
	{
		JCLineStyle style = new JCLineStyle(1, getDefaultColor(c, LINE_STYLE), getDefaultPattern());
		
		// The stored index is the one before the chart's current line colour index, wrapping 0 to
		// the last defaultColors entry. With no chart it stays 0.
		int index = 0;
		if (c != null)
		{
			index = c.getLineColorIndex();
			if (index == 0)
				index = defaultColors.length - 1;
			else
				index--;
		}
		style.colorIndex = index;
		
		return style;
	}
	
	
	/**
	 * @param gc Graphics
	 */
	public boolean updateGraphics(Graphics gc)
	{
		return updateGraphics(gc, -1);
	}
	
	
	/**
	 * @param gc Graphics
	 */
	public boolean updateGraphics(Graphics gc, int drawLineLength)
	{
		// NONE and widths of zero or less draw nothing. The false return makes draw, drawRect and
		// fillRect skip both the drawing and resetGraphics.
		if (pattern != NONE && width > 0)
		{
			//  if Graphics color is different then change it
			//
			if (! gc.getColor().equals( color ))
				gc.setColor(color);
				
			//  set line patterning
			//
			Graphics2D gc2D = (Graphics2D) gc;
			if (pattern == SOLID)
			{
				gc2D.setStroke(new BasicStroke(width, cap, join));
			}
			else
			{
				//  scale dashArray to fit the line length, rounding
				//  fractional pieces up to 1 and resizing the rest
				//  to make up for the rounding.
				if (drawLineLength > 0)
				{
					//  sum of the dash pattern lengths
					//
					float dashLineLength = 0;
					int i;
					
					for (i = 0; i < dashArray.length; i++)
					{
						dashLineLength += dashArray[i];
					}
					//  include the extra element appended to the new dash array
					dashLineLength += dashArray[0];
					
					float value, scaledValue;
					float [] newDashArray = new float[dashArray.length + 1];
					
					int roundUps = 0;
					float roundedLength = 0;
					for (i = 0; i < newDashArray.length; i++)
					{
						if (i == newDashArray.length - 1)
							value = dashArray[0];
						else
							value = dashArray[i];
						// Worked example with DASH_DOT {10,10,1,10} and drawLineLength 20: the sum
						// is 41, so 20/41*1 floors to 0 and counts one round-up. The other entries
						// floor to 4 and stay.
						scaledValue = (float) Math.floor(drawLineLength / dashLineLength  * value);
						if (scaledValue < 1)
						{
							roundUps++;
							roundedLength += value;
						}
					}
					
					// Each rounded-up entry takes exactly 1 unit of the line, and its pattern length
					// is removed from the pattern total. In the example, 19 of the 40 remaining
					// units are shared out: each 10 becomes 4.75, and 4*4.75 + 1 = 20 fills the
					// line exactly.
					float modDashLineLength = dashLineLength - roundedLength;
					float modDrawLineLength = (float) drawLineLength - roundUps;
					for (i = 0; i < newDashArray.length; i++)
					{
						if (i == newDashArray.length - 1)
							value = dashArray[0];
						else
							value = dashArray[i];
						
						scaledValue = (float) Math.floor(drawLineLength / dashLineLength * value);
						if (scaledValue < 1)
							scaledValue = 1;
						else
							//  keep to fixed proportion but adjust for
							//  roundUps
							scaledValue = modDrawLineLength / modDashLineLength * value;
						
						newDashArray[i] = scaledValue;
					}
					gc2D.setStroke(new BasicStroke(width, cap, join, 10f, newDashArray, 0f));
					return true;
				}
				
				// Without a positive line length, the dash pattern is used unscaled with miter
				// limit 10 and phase 0.
				gc2D.setStroke(new BasicStroke(width, cap, join, 10f, dashArray, 0f));
			}
			
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * @param gc Graphics
	 */
	public void resetGraphics(Graphics gc)
	{
		//  reset line pattern to solid line
		//
		Graphics2D gc2D = (Graphics2D)gc;
		// Only the stroke goes back to a plain width-1 line. The colour set by updateGraphics
		// stays on gc.
		gc2D.setStroke(new BasicStroke( (float) 1 ));
	}
	
	protected int [] xp = null, yp = null;
	
	
	/**
	 * @param gc Graphics
	 * @param x1 int
	 * @param y1 int
	 * @param x2 int
	 * @param y2 int
	 */
	public void draw(Graphics gc, int x1, int y1, int x2, int y2)
	{
		draw(gc, x1, y1, x2, y2, null);
	}
	
	
	public void draw(Graphics gc, int x1, int y1, int x2, int y2, Color col)
	{
		if (!updateGraphics(gc))
			return;
			
		// A non-null col replaces the style colour that updateGraphics has just set.
		if (col != null && !gc.getColor().equals(col))
			gc.setColor(col);
		
		drawLine(gc, x1, y1, x2, y2);

		resetGraphics(gc);
	}
	
	
	/**
	 * @param gc Graphics
	 * @param x1 int
	 * @param y1 int
	 * @param x2 int
	 * @param y2 int
	 */
	public void drawLine(Graphics gc, int x1, int y1, int x2, int y2)
	{
		gc.drawLine(x1, y1, x2, y2);
	}
	
	
	/**
	 * Ensure that the line drawn has end-points squared-off.
	 * @param gc Graphics
	 * @param x1 starting x coord of line
	 * @param y1 starting y coord of line
	 * @param x2 ending x coord of line
	 * @param y2 ending y coord of line
	 * @param delta int offset applied to the far end points when clipping
	 * @param min int clipping minimum
	 * @param max int clipping maximum
	 */
	public void drawSquaredLine(Graphics gc, int x1, int y1, int x2, int y2, 
								boolean horizOrVert, int delta, int min, int max)
	{
		//  check if horizontal or vertical
		//
		if (width == 1)
			gc.drawLine(x1, y1, x2, y2);
		else if (x1 == x2)
		{
			//  it's a vertical
			int top = Math.min(y1, y2),
				h = Math.abs(y2 - y1);
				
			// The band is h + 1 high so both endpoints are covered. width/2 centres it on x1; for
			// odd widths the extra pixel falls on the right.
			if (!horizOrVert)
				gc.fillRect(x1 - width / 2, top, width, h + 1);
			else
			{
				int fillwidth = width,
					left = x1 - width / 2;
					
				// Only one side is clipped. The left edge is pulled in to min, or else the right
				// edge to max.
				if (left < min)
				{
					fillwidth -= (min - left);
					left = min;
				}
				else if ((left + fillwidth) > max)
					fillwidth -= (left + fillwidth - max);
					
				gc.fillRect(left, top, fillwidth, h + 1);
			}
		}
		else if (y1 == y2)
		{
			//  horizontal
			int left = Math.min(x1, x2),
				w = Math.abs(x2 - x1);
				
			if (!horizOrVert)
			{
				int fillheight = width,
					top = y1 - width / 2;
					
				// The band is clipped to the range min..max in y. The top is checked first, and
				// the bottom only if the top is inside.
				if (top < min)
				{
					fillheight -= min - top;
					top = min;
				}
				else if (top + fillheight > max) 
					fillheight -= (top + fillheight - max);
				
				gc.fillRect(left, top, w, fillheight);
			}
			else
			{
				gc.fillRect(left, y1 - width / 2, w, width);
			}
		}
		else
		{
			// The four-point buffers are allocated once and reused by later calls.
			if (xp == null || yp == null)
			{
				xp = new int[4];
				yp = new int[4];
			}
			
			if (!horizOrVert)
			{
				//  it's not aligned with y axis
				//
				int yadj1 = width / 2;
				// yadj1 and yadj2 add up to width. For width 5 they are 2 and 3, so the polygon
				// spans exactly 5 pixels.
				int	yadj2 = (width + 1) / 2;
				xp[0] = x1;
	 		  	yp[0] = y1 + yadj1;
	
		 		xp[1] = x2;
	 		  	yp[1] = y2 + yadj1;
	
	 		 	xp[2] = x2;
	 		  	yp[2] = y2 - yadj2;
	
		 		xp[3] = x1;
	 		  	yp[3] = y1 - yadj2;
	 		  	
	 		  	//  check for clipping
	 		  	//
	 		  	for (int i = 0; i < 4; i++)
	 		  	{
	 		  		int extra = 0;
	 		  		
	 		  		//  the end points at (x2, y2) are clipped
	 		  		//  against bounds shifted by delta
	 		  		if (i == 1 || i == 2)
	 		  			extra = delta;
	 		  		
	 		  		if (yp[i] < min + extra)
	 		  			yp[i] = min + extra;
	 		  		else if (yp[i] > (max + extra))
	 		  			yp[i] = max + extra;
	 		  	}
	 		}
	 		else
	 		{
	 			//  it's aligned with y axis
	 			//
	 			int xadj1 = width / 2;
				int	xadj2 = (width + 1) / 2;
				xp[0] = x1 + xadj1;
	 		  	yp[0] = y1;
	
		 		xp[1] = x2 + xadj1;
	 		  	// Both far corners are pushed one pixel past y2 so the end row is filled.
	 		  	yp[1] = y2 + 1;
	
	 		 	xp[2] = x2 - xadj2;
	 		  	yp[2] = y2 + 1;
	
		 		xp[3] = x1 - xadj2;
	 		  	yp[3] = y1;
	 		  	
	 		  	//  check for clipping
	 		  	//
	 		  	for (int i = 0; i < 4; i++)
	 		  	{
	 		  		int extra = 0;
	 		  		
	 		  		//  the end points at (x2, y2) are clipped
	 		  		//  against bounds shifted by delta
	 		  		if (i == 1 || i == 2)
	 		  			extra = delta;
	 		  		
	 		  		if (xp[i] < min + extra)
	 		  			xp[i] = min + extra;
	 		  		else if (xp[i] >= (max + extra))
	 		  			xp[i] = max + extra;
	 		  	}
	 		}
		 		
			//  fill the thick line as a polygon
			gc.fillPolygon(xp, yp, 4);
		}
	}
	
	
	/**
	 * @param gc Graphics
	 * @param x int
	 * @param y int
	 * @param width int
	 * @param height int
	 */
	public void drawRect(Graphics gc, int x, int y, 
		int width, int height)
	{
		if (!updateGraphics(gc))
			return;
		
		gc.drawRect(x, y, width, height);
		
		resetGraphics(gc);
	}
	
	
	/**
	 * @param gc Graphics
	 * @param x int
	 * @param y int
	 * @param width int
	 * @param height int
	 */
	public void fillRect(Graphics gc, int x, int y, 
		int width, int height)
	{
		if (!updateGraphics(gc))
		 	return;

		gc.fillRect(x, y, width, height);
		
		resetGraphics(gc);
	}
	
	
	/**
	 * @return pattern int
	 */
	public int getPattern()
	{
		return pattern;
	}
	
	
	/**
	 * @param p int
	 */
	public void setPattern(int p)
	{
		// Setting the current pattern again returns early and fires no change.
		if (p == pattern)
			return;
			
			
		// CUSTOM is rejected here. A custom pattern can only be set through setPattern(float[],
		// float[]), which supplies the arrays.
		switch(p)
		{
			case NONE:
			case SOLID:
			case LONG_DASH:
			case SHORT_DASH:
			case LSL_DASH:
			case DASH_DOT:
				pattern = p;
				updateDashArray();
				break;
			case CUSTOM:
			default:
				throw new IllegalArgumentException(
					"Invalid value. Must be one of " +
					"NONE, SOLID, LONG_DASH, SHORT_DASH, "+
					"LSL_DASH or DASH_DOT"
				);
		}
		
		// setWidth reports change code 18, while pattern, colour, join and cap changes report 17.
		setChanged(true, 17);
	}
	
	
	/**
	 * @param patternArray float []
	 * @param legendPatternArray float []
	 */
	public void setPattern(float[] patternArray, float [] legendPatternArray)
	{
		pattern = CUSTOM;
		dashArray = patternArray;
		if (legendPatternArray != null)
			this.legendDashArray = legendPatternArray;
		else
			legendDashArray = patternArray;
		
		setChanged(true, 17);
	}
	
	
	private void updateDashArray()
	{
		switch (pattern)
		{
			case NONE:
				dashArray = null;
				legendDashArray = null;
				break;
			case SOLID:
				dashArray = null;
				legendDashArray = null;
				break;
			case LONG_DASH:
				// The shared static array is stored, not copied, and getDashArray returns it as
				// is.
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
				//  use provided dashArray
				//
				break;
			default:
				dashArray = null;
				legendDashArray = null;
		}
	}
	
	
	/**
	 * @return width int
	 */
	public int getWidth()
	{
		return width;
	}
	
	
	/**
	 * @param w int
	 */
	public void setWidth(int w)
	{
		if (width == w)
			return;
			
		width = w;
	
		setChanged(true, 18);
	}
	
	
	/**
	 * @return Color
	 */
	public Color getColor()
	{
		return color;
	}
	
	
	/** 
	 * @param color Color
	 */
	public void setColor(Color color)
	{
		// This compares references, so an equal but distinct Color still counts as a change.
		if (this.color == color)
			return;
			
		this.color = color;
		
		setChanged(true, 17);
	}
	
	/**
	 * @return colorIndex int
	 */
	public int getColorIndex()
	{
		return colorIndex;
	}
	
	
	/**
	 * @return pattern int
	 */
	static int getDefaultPattern()
	{
		return SOLID;
	}
	
	
	/**
	 * @return join int
	 */
	public int getJoin()
	{
		return join;
	}
	
	
	/**
	 * @param join int
	 */
	public void setJoin(int join)
	{
		if (this.join == join)
			return;
		
		this.join = join;
		setChanged(true, 17);
	}
	
	
	/**
	 * @return cap int
	 */
	public int getCap()
	{
		return cap;
	}
	
	
	/**
	 * @param cap int
	 */
	public void setCap(int cap)
	{
		if (this.cap == cap)
			return;
			
		this.cap = cap;
		setChanged(true, 17);
	}
	
	
	/**
	 * @return float []
	 */
	public float [] getDashArray()
	{
		return dashArray;
	}
	
	
	public float [] getLegendDashArray()
	{
		return legendDashArray;
	}
}
