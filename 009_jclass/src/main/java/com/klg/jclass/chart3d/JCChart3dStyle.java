package com.klg.jclass.chart3d;

import java.awt.Color;

/**
 * JCChart3dStyle contains the line style and symbol style of a DataView.
 * Listeners of JCChart3dStyle are notified if a line style or symbol style
 * setting is changed.  Clients add themselves as parents of JCChart3dStyle.
 *
 * @see JCChart3dStyle#addParent
 */
public class JCChart3dStyle
	extends ParentTrackChange
{
	/**
	 * Both styles are non-null after either constructor, and each has its parent field set to this
	 * object. The setters below keep that link when a style is replaced.
	 */
	protected JCLineStyle   lineStyle    = null;
	protected JCSymbolStyle symbolStyle  = null;

	public JCChart3dStyle(JCLineStyle lstyle, JCSymbolStyle symStyle)
	{
		// Both arguments must be non-null, because their parent fields are written here.
		lineStyle = lstyle;
		symbolStyle = symStyle;
		lineStyle.parent = this;
		symbolStyle.parent = this;
	}
	/**
	 * @exclude Please use makeDefault to create default style.
	 */
	public JCChart3dStyle()
	{
		lineStyle   = JCLineStyle.makeDefault(null);
		symbolStyle = JCSymbolStyle.makeDefault(null);
		lineStyle.parent = this;
		symbolStyle.parent = this;
	}
	public static JCChart3dStyle makeDefault(JCChart3d chart3d)
	{	
		return makeDefault(chart3d, null);
	}
	/**
	 * The parent is the one given, else data view 0 of the chart, else none when both are null.
	 */
	public static JCChart3dStyle makeDefault(JCChart3d chart3d, Changeable parent)
	{
		JCChart3dStyle s = new JCChart3dStyle(JCLineStyle.makeDefault(chart3d), JCSymbolStyle.makeDefault(chart3d));
		if (parent != null)
		{
			s.addParent(parent);
		}
		else if (chart3d != null)
		{
			s.addParent(chart3d.getDataView(0));
		}
		return s;
	}
	/**
	 * Gets the current line style.
	 * @return the current line style.
	 * @see JCChart3dStyle#setLineStyle
	 */
	public JCLineStyle getLineStyle()
	{
		return lineStyle;
	}
	/**
	 * Sets the line style.
	 * Sends word to parents.
	 * @param linestyle the line style.
	 * @see JCChart3dStyle#getLineStyle
	 */
	public void setLineStyle(JCLineStyle linestyle)
	{
		// Passing the same instance does nothing and sends no notice. A new style must be
		// non-null; it is linked back to this object and parents get change code 17.
		if(lineStyle == linestyle) return;
		lineStyle = linestyle;
		lineStyle.parent = this;
		callParentSetChanged(true, 17); 
	}
	/**
	 * Gets the current line pattern.
	 * @return the current line pattern.
	 * @see JCChart3dStyle#setLinePattern
	 * @see JCLineStyle#getPattern
	 */
	public int getLinePattern()
	{
		// With no line style, the getters return fallbacks: pattern 0, join and cap -1, width 0,
		// color null.
		if (lineStyle == null)
			return 0;
		return lineStyle.getPattern();
	}
	/**
	 * Sets the line pattern.
	 * @param pattern the pattern (one of JCLineStyle.NONE, ...).
	 * @see JCChart3dStyle#getLinePattern
	 * @see JCLineStyle#setPattern
	 */
	public void setLinePattern(int pattern)
	{
		// With no line style, a default one is created here; this method does not set its parent
		// or notify parents.
		if (lineStyle == null)
			lineStyle = JCLineStyle.makeDefault(null);
		lineStyle.setPattern(pattern);
	}
	/**
	 * Gets the line join setting.
	 * @return the line join setting.
	 * @see JCChart3dStyle#setLineJoin
	 * @see JCLineStyle#getJoin
	 */
	public int getLineJoin()
	{
		if (lineStyle == null)
			return -1;
		return lineStyle.getJoin();
	}
	/**
	 * Sets the line join setting.
	 * @param join the line join setting (JCLineStyle.ROUND, ...).
	 * @see JCChart3dStyle#getLineJoin
	 * @see JCLineStyle#setJoin
	 */
	public void setLineJoin(int join)
	{
		if (lineStyle == null)
			lineStyle = JCLineStyle.makeDefault(null);
		lineStyle.setJoin(join);
	}
	/**
	 * Gets the line cap setting.
	 * @return the line cap setting.
	 * @see JCChart3dStyle#setLineCap
	 * @see JCLineStyle#getCap
	 */
	public int getLineCap()
	{
		if (lineStyle == null)
			return -1;
		return lineStyle.getCap();
	}
	/**
	 * Sets the line cap setting.
	 * @param cap the line cap (JCLineStyle.ROUND, ...).
	 * @see JCChart3dStyle#getLineCap
	 * @see JCLineStyle#setCap
	 */
	public void setLineCap(int cap)
	{
		if (lineStyle == null)
			lineStyle = JCLineStyle.makeDefault(null);
		lineStyle.setCap(cap);
	}
	/**
	 * Gets the line width.
	 * @return the current line width.
	 * @see JCChart3dStyle#setLineWidth
	 * @see JCLineStyle#getWidth
	 */
	public int getLineWidth()
	{
		if (lineStyle == null)
			return 0;
		return lineStyle.getWidth();
	}
	/**
	 * Sets the line width.
	 * @param lw the line width.
	 * @see JCChart3dStyle#getLineWidth
	 * @see JCLineStyle#setWidth
	 */
	public void setLineWidth(int lw)
	{
		if (lineStyle == null)
			lineStyle = JCLineStyle.makeDefault(null);
	    lineStyle.setWidth(lw);
	}
	/**
	 * Gets the line color.
	 * @return the line color.
	 * @see JCChart3dStyle#setLineColor
	 * @see JCLineStyle#getColor
	 */
	public Color getLineColor()
	{
		if (lineStyle == null)
			return null;
		return lineStyle.getColor();
	}
	/**
	 * Sets the line color.
	 * @param color the color.
	 * @see JCChart3dStyle#getLineColor
	 * @see JCLineStyle#setColor
	 */
	public void setLineColor(Color color)
	{
		if (lineStyle == null)
			lineStyle = JCLineStyle.makeDefault(null);
		lineStyle.setColor(color);
	}
	/**
	 * Gets the symbol style.
	 * @return the symbol style.
	 * @see JCChart3dStyle#setSymbolStyle
	 */
	public JCSymbolStyle getSymbolStyle()
	{
		return symbolStyle;
	}
	/**
	 * Sets the symbol style.
	 * @param symbolstyle the symbol style.
	 * @see JCChart3dStyle#getSymbolStyle
	 */
	public void setSymbolStyle(JCSymbolStyle symbolstyle)
	{
		// Same contract as setLineStyle: the same instance does nothing, and a new one is linked
		// here and parents get code 17.
		if(symbolStyle == symbolstyle) return;
		symbolStyle = symbolstyle;
		symbolStyle.parent = this;
		callParentSetChanged(true, 17); 
	}
	/**
	 * Gets the current symbol shape.
	 * @return the shape (one of the JCSymbolStyle shape strings).
	 * @see JCChart3dStyle#setSymbolShape
	 * @see JCSymbolStyle#getShape
	 */
	public String getSymbolShape()
	{
		// With no symbol style, the getters return NONE, null or 0.
		if (symbolStyle == null)
			return JCSymbolStyle.NONE;
		return symbolStyle.getShape();
	}
	/**
	 * Sets the symbol shape.
	 * @param shape the shape (one of the JCSymbolStyle shape strings).
	 * @see JCChart3dStyle#getSymbolShape
	 * @see JCSymbolStyle#setShape
	 */
	public void setSymbolShape(String shape)
	{
		// A symbol style created here is not linked back to this object, and no parents are
		// notified by this method.
		if (symbolStyle == null)
			symbolStyle = JCSymbolStyle.makeDefault(null);
		symbolStyle.setShape(shape);
	}
	/**
	 * Gets the current symbol color.
	 * @return the color.
	 * @see JCChart3dStyle#setSymbolColor
	 * @see JCSymbolStyle#getColor
	 */
	public Color getSymbolColor()
	{
		if (symbolStyle == null)
			return null;
		return symbolStyle.getColor();
	}
	/**
	 * Sets the symbol color.
	 * @param color the color.
	 * @see JCChart3dStyle#getSymbolColor
	 * @see JCSymbolStyle#setColor
	 */
	public void setSymbolColor(Color color)
	{
		if (symbolStyle == null)
			symbolStyle = JCSymbolStyle.makeDefault(null);
		symbolStyle.setColor(color);
	}
	/**
	 * Gets the symbol size.
	 * @return the symbol size.
	 * @see JCChart3dStyle#setSymbolSize
	 * @see JCSymbolStyle#getSize
	 */
	public int getSymbolSize()
	{
		if (symbolStyle == null)
			return 0;
		return symbolStyle.getSize();
	}
	/**
	 * Sets the symbol size.
	 * @param size the symbol size.
	 * @see JCChart3dStyle#getSymbolSize
	 * @see JCSymbolStyle#setSize
	 */
	public void setSymbolSize(int size)
	{
		if (symbolStyle == null)
			symbolStyle = JCSymbolStyle.makeDefault(null);
		symbolStyle.setSize(size);
	}
}
