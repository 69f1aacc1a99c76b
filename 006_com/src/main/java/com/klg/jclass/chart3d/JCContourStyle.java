package com.klg.jclass.chart3d;

import java.awt.Color;
import java.awt.Image;

/**
 * Defines the style for a Contour. A Contour style is made up of a set of line, fill
 * and symbol style information that is applied to a contour when it is rendered.
 */
public class JCContourStyle extends ParentTrackChange {
	
	/**
	 * Default constructor. The line style is black, the fill style is gray
	 * and the symbol is orange with the default shape.
	 */
	public JCContourStyle() {
		lineStyle = new JCLineStyle(1, Color.black, 1);
		fillStyle = new JCFillStyle(Color.gray, 1);
		symbolStyle = new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),
										Color.orange,
										6);
		// Point each sub-style back at this style so that its later changes are reported through
		// this contour style.
		lineStyle.parent = this;
		fillStyle.parent = this;
		symbolStyle.parent = this;
	}
		
	/**
	 * Create contour style with the given fill color. The fill style and the
	 * symbol style use the given color; the line style is black.
	 * The symbol uses the default shape.
	 * @param fillColor The color of contour.
	 */
	public JCContourStyle(Color fillColor) {
		// Line, fill and symbol share the chart-supplied color except the line, which stays black.
		lineStyle = new JCLineStyle(1, Color.black, 1);
		fillStyle = new JCFillStyle(fillColor, 1);
		symbolStyle = new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),
										fillColor,
										6);
		lineStyle.parent = this;
		fillStyle.parent = this;
		symbolStyle.parent = this;
	}
		
	/** 
	 * Create contour style using the given values.  Both lineStyle and fillStyle are
	 * assigned the given attributes. 
	 * @param lineWidth The width of the line style.
	 * @param lineColor The line color of contour.
	 * @param linePattern The pattern of the line above.
	 * @param fillColor The fill color of the contour.
	 * @param fillPattern The pattern that will be used to fill the contour.
	 */
	public JCContourStyle(int lineWidth,
						  Color lineColor,
						  int linePattern,
						  Color fillColor,
						  int fillPattern) {
		// The symbol takes the fill color and the default shape at size 6, so only its shape is
		// fixed by default.
		lineStyle = new JCLineStyle(lineWidth, lineColor, linePattern);
		fillStyle = new JCFillStyle(fillColor, fillPattern);
		symbolStyle = new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),
										fillColor,
										6);
		lineStyle.parent = this;
		fillStyle.parent = this;
		symbolStyle.parent = this;
	}
	
	/** 
	 * Create contour style using the given values.  Both lineStyle and fillStyle are
	 * assigned the given attributes. 
	 * @param lineWidth The width of the line style.
	 * @param lineColor The line color of contour.
	 * @param linePattern The pattern of the line above.
	 * @param fillColor The fill color of the contour.
	 * @param fillPattern The pattern that will be used to fill the contour.
	 * @param symbolShape The shape of the symbol to draw.
	 * @param symbolColor The color to use to draw the symbol.
	 * @param symbolSize The size of the symbol to draw.
	 */
	public JCContourStyle(int lineWidth,
						  Color lineColor,
						  int linePattern,
						  Color fillColor,
						  int fillPattern,
						  String symbolShape,
						  Color symbolColor,
						  int symbolSize) {
		lineStyle = new JCLineStyle(lineWidth, lineColor, linePattern);
		fillStyle = new JCFillStyle(fillColor, fillPattern);
		symbolStyle = new JCSymbolStyle(symbolShape, symbolColor, symbolSize);
		lineStyle.parent = this;
		fillStyle.parent = this;
		symbolStyle.parent = this;
	}
		
	/** 
	 * Create contour style using the given values.
	 * @param lineStyle The style for the contour lines.
	 * @param fillStyle The style for the fill area of the contour.
	 * @param symbolStyle The style of the symbol drawn for the contour.
	 */	
	public JCContourStyle(JCLineStyle lineStyle, JCFillStyle fillStyle,
						  JCSymbolStyle symbolStyle) {
		this.lineStyle = lineStyle;
		this.fillStyle = fillStyle;
		this.symbolStyle = symbolStyle;
		// None of the three styles may be null; a null argument throws NullPointerException here.
		this.lineStyle.parent = this;
		this.fillStyle.parent = this;
		this.symbolStyle.parent = this;
	}
		  
	/** 
	 * Create contour style using default values, with the first data view
	 * of the chart as parent.
	 * @param c The chart supplying the default color.
	 */
	public static JCContourStyle makeDefault(JCChart3d c) {
		return makeDefault(c, null);
	}
	
	/** 
	 * Create contour style using default values.  The default color is taken
	 * from the chart. The given parent is added if not null, otherwise the
	 * first data view of the chart.
	 * @param c The chart supplying the default color.
	 * @param parent The parent to notify of changes.
	 */
	public static JCContourStyle makeDefault(JCChart3d c, Changeable parent) {
		// The color at index 1 of the chart's defaults; with both arguments null the style gets no
		// parent at all.
		Color color = JCStyle.getDefaultColor(c, 1);
		JCContourStyle r = new JCContourStyle(color);
		// An explicit parent wins over the chart's first data view, which is used only when no
		// parent is given.
		if (parent != null)
			r.addParent(parent);
		else if (c != null)
			r.addParent(c.getDataView(0));
		return r;
	}		
	
	/** 
	 * Get the line style.
	 */
	public JCLineStyle getLineStyle() {
		return lineStyle;
	}
	
	/** 
	 * Set the line style.
	 * @param s The line style to use for drawing contour line segments.
	 */
	public void setLineStyle(JCLineStyle s) {
		// Setting the same instance again neither relinks nor notifies; s must not be null when it
		// differs.
		if (lineStyle == s)
			return;
		lineStyle = s;
		lineStyle.parent = this;
		// Parents are notified only after the new style is linked back to this one.
		callParentSetChanged(true, 33);
	}
	
	/**
	 * Without a line style the getters report 0 for pattern and width, -1 for join and cap, and
	 * null for color.
	 */
	public int getLinePattern() {
		if (lineStyle == null)
			return 0;
		return lineStyle.getPattern();
	}
		
	public void setLinePattern(int index) {
		// Setters create a black, width 1 line style on demand so they never fail on a missing
		// style.
		if (lineStyle == null)
			lineStyle = new JCLineStyle(1, Color.black, 1);
		lineStyle.setPattern(index);
	}

	public int getLineJoin() {
		if (lineStyle == null)
			return -1;
		return lineStyle.getJoin();
	}
		
	public void setLineJoin(int join) {
		if (lineStyle == null)
			lineStyle = new JCLineStyle(1, Color.black, 1);
		lineStyle.setJoin(join);
	}
		
	public int getLineCap() {
		if (lineStyle == null)
			return -1;
		return lineStyle.getCap();
	}
		
	public void setLineCap(int cap) {
		if (lineStyle == null)
			lineStyle = new JCLineStyle(1, Color.black, 1);
		lineStyle.setCap(cap);
	}
	
	public int getLineWidth() {
		if (lineStyle == null)
			return 0;
		return lineStyle.getWidth();
	}
		
	public void setLineWidth(int lineWidth) {
		if (lineStyle == null)
			lineStyle = new JCLineStyle(1, Color.black, 1);
		lineStyle.setWidth(lineWidth);
	}

	public Color getLineColor() {
		if (lineStyle == null)
			return null;
		return lineStyle.getColor();
	}

	public void setLineColor(Color lineColor) {
		if (lineStyle == null)
			lineStyle = new JCLineStyle(1, Color.black, 1);
		lineStyle.setColor(lineColor);
	}

	/** 
	 * Get the fill style.
	 */
	public JCFillStyle getFillStyle() {
		return fillStyle;
	}
	
	/** 
	 * Set the fill style.
	 * @param s The style that will be used to fill the contour area.
	 */
	public void setFillStyle(JCFillStyle s) {
		if (fillStyle == s)
			return;
		fillStyle = s;
		fillStyle.parent = this;
		callParentSetChanged(true, 33);
	}
		
	public Color getFillColor() {
		if (fillStyle == null)
			return null;
		return fillStyle.getColor();
	}
	
	/**
	 * A missing fill style is created as gray with pattern 1 before the requested value overwrites
	 * it.
	 */
	public void setFillColor(Color fillColor) {
		if (fillStyle == null) 
			fillStyle = new JCFillStyle(Color.gray, 1);
		fillStyle.setColor(fillColor);
	}

	public Color getFillBackground() {
		if (fillStyle == null)
			return null;
		return fillStyle.getBackground();
	}
	
	public void setFillBackground(Color fillColor) {
		if (fillStyle == null) 
			fillStyle = new JCFillStyle(Color.gray, 1);
		fillStyle.setBackground(fillColor);
	}
	
	public int getFillPattern() {
		if (fillStyle == null)
			return 0;
		return fillStyle.getPattern();
	}
	
	public void setFillPattern(int fillPattern) {
		if (fillStyle == null)
			fillStyle = new JCFillStyle(Color.gray, 1);
		fillStyle.setPattern(fillPattern);
	}
	
	public Image getFillImage() {
		if (fillStyle == null)
			return null;
		return fillStyle.getImage();
	}
	
	public void setFillImage(Image fillImage) {
		if (fillStyle == null)
			fillStyle = new JCFillStyle(Color.gray, 1);
		fillStyle.setImage(fillImage);
	}

	/** 
	 * Get the symbol style.
	 */
	public JCSymbolStyle getSymbolStyle() {
		return symbolStyle;
	}
	
	/** 
	 * Set the symbol style.
	 * @param s The style of the symbol drawn for the contour.
	 */
	public void setSymbolStyle(JCSymbolStyle s) {
		// Same rule as the other style setters, but the change code sent to parents is 17 rather
		// than 33.
		if (symbolStyle == s)
			return;
		symbolStyle = s;
		symbolStyle.parent = this;
		callParentSetChanged(true, 17);
	}
	
	/**
	 * A missing symbol style reads as JCSymbolStyle.NONE, not null, so callers can compare shapes
	 * directly.
	 */
	public String getSymbolShape() {
		if (symbolStyle == null)
			return JCSymbolStyle.NONE;
		return symbolStyle.getShape();
	}
	
	public void setSymbolShape(String shape) {
		// Unlike the constructors, the on-demand symbol style comes from JCSymbolStyle.makeDefault
		// with no chart.
		if (symbolStyle == null)
			symbolStyle = JCSymbolStyle.makeDefault(null);
		symbolStyle.setShape(shape);
	}  
	
	public Color getSymbolColor() {
		if (symbolStyle == null)
			return null;
		return symbolStyle.getColor();
	}
	
	public void setSymbolColor(Color sc) {
		if (symbolStyle == null)
			symbolStyle = JCSymbolStyle.makeDefault(null);
		symbolStyle.setColor(sc);
	}
	
	public int getSymbolSize() {
		if (symbolStyle == null)
			return 0;
		return symbolStyle.getSize();
	}
	
	public void setSymbolSize(int sz) {
		if (symbolStyle == null)
			symbolStyle = JCSymbolStyle.makeDefault(null);
		symbolStyle.setSize(sz);
	} 
		
	/**
	 * Fills in only what is missing: existing styles and their non-null colors are kept. contour
	 * must not be null, since its default colors are read even when nothing is missing.
	 */
	protected void initialize(JCContour contour, int index) {

		if (lineStyle == null)
			lineStyle = new JCLineStyle(1, Color.black, 1);
		else if (lineStyle.getColor() == null)
			lineStyle.setColor(Color.black);

		// Colors are picked by the style's index, so style 2 takes entry 2 of the contour's
		// default colors for both fill and symbol.
		Color fillColor = contour.getDefaultColors().getColor(index);
		if (fillStyle == null)
			fillStyle = new JCFillStyle (fillColor, 1);
		else if (fillStyle.getColor() == null)
			fillStyle.setColor(fillColor);

		if (symbolStyle == null) {
			symbolStyle = new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),
											fillColor,
											6);
		} else if (symbolStyle.getColor() == null)
			symbolStyle.setColor(fillColor);
	}

	protected JCLineStyle lineStyle = null;
	protected JCFillStyle fillStyle = null;
	protected JCSymbolStyle symbolStyle = null;
}
