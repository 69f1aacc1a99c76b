package com.klg.jclass.chart3d;

import java.awt.Color;
import java.awt.Image;

/**
 * Line, fill and symbol styles used to draw a contour.
 */
public class JCContourStyle extends ParentTrackChange
{
    /**
     * Each non-null style has this object as its parent, so changes made on it reach this contour
     * style. The constructors and the three style setters keep this link.
     */
    protected JCLineStyle   lineStyle = null;
    protected JCFillStyle   fillStyle   = null;
    protected JCSymbolStyle symbolStyle = null;

    public JCContourStyle ()
    {
      lineStyle = new JCLineStyle (1, Color.black, 1);
      fillStyle = new JCFillStyle (Color.gray, 1);
      symbolStyle = new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),
              Color.orange, 6);
      // Linking the children here lets edits made directly on them be reported through this
      // contour style.
      lineStyle.parent = this;
      fillStyle.parent = this;
      symbolStyle.parent = this;
    }

    /**
     * fillColor is used for both the fill and the symbols. The line stays black, with width 1 and
     * pattern 1.
     */
    public JCContourStyle (Color fillColor)
    {
      lineStyle = new JCLineStyle (1, Color.black, 1);
      fillStyle = new JCFillStyle (fillColor, 1);
      symbolStyle = new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),
              fillColor, 6);
      lineStyle.parent = this;
      fillStyle.parent = this;
      symbolStyle.parent = this;
    }

    public JCContourStyle (int width, Color lineColor, int linePattern,
              Color fillColor, int fillPattern)
    {
      lineStyle = new JCLineStyle (width, lineColor, linePattern);
      fillStyle = new JCFillStyle (fillColor, fillPattern);
      symbolStyle = new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),
              fillColor, 6);
      lineStyle.parent = this;
      fillStyle.parent = this;
      symbolStyle.parent = this;
    }

    public JCContourStyle (int width, Color lineColor, int linePattern,
              Color fillColor, int fillPattern, String shape, Color symbolColor,
              int symbolSize)
    {
      lineStyle = new JCLineStyle (width, lineColor, linePattern);
      fillStyle = new JCFillStyle (fillColor, fillPattern);
      symbolStyle = new JCSymbolStyle(shape, symbolColor, symbolSize);
      lineStyle.parent = this;
      fillStyle.parent = this;
      symbolStyle.parent = this;
    }

    /**
     * All three arguments must be non-null, since each gets its parent set straight away.
     */
    public JCContourStyle (JCLineStyle lineStyle, JCFillStyle fillStyle,
        JCSymbolStyle symbolStyle) {
        this.lineStyle = lineStyle;
        this.fillStyle = fillStyle;
        this.symbolStyle = symbolStyle;
        this.lineStyle.parent = this;
        this.fillStyle.parent = this;
        this.symbolStyle.parent = this;
    }

    public static JCContourStyle makeDefault (JCChart3d c) {
      return makeDefault(c, null);
    }

    /**
     * Creates a style with the chart's default color. The style is
     * attached to the given parent, or else to the chart's first data view.
     */
    public static JCContourStyle makeDefault (JCChart3d c,
					   Changeable parent)
    {
      // Color slot 1 of the chart's defaults is used. When both c and parent are null, the style
      // is left with no parent.
      Color color = JCStyle.getDefaultColor(c,1);
      JCContourStyle r = new JCContourStyle (color);
      if (parent != null)
        r.addParent(parent);
      else if (c != null)
        r.addParent(c.getDataView(0));
      return r;
    }

    /**
     * Required for JavaBeans property get/set pattern.
     */
    public JCLineStyle getLineStyle ()
    {
        return lineStyle;
    }

    /**
     * Required for JavaBeans property get/set pattern.
     */
    public void setLineStyle (JCLineStyle lineStyle)
    {
      // Passing the current instance again does nothing, so no change is sent. A new style must be
      // non-null, because its parent is set right after.
      if (this.lineStyle == lineStyle) return;
      this.lineStyle = lineStyle;
      this.lineStyle.parent = this;
      callParentSetChanged (true, 33);
    }

    /**
     * Returns the line pattern.
     * Return value is valid for {@link #setLinePattern}.
     * @return The line pattern.
     */
    public int getLinePattern ()
    {
      if (lineStyle == null) return 0;
	return lineStyle.getPattern();
    }

    /**
     * Sets the line pattern.
     * @param pattern The line pattern.
     */
    public void setLinePattern (int pattern)
    {
      // A missing line style is created here with width 1, black and pattern 1 before the pattern
      // is applied. The other line setters do the same.
      if (lineStyle == null) 
        lineStyle = new JCLineStyle(1, Color.black, 1);
      lineStyle.setPattern(pattern);
    }

    /**
     * Returns the line join style.
     * Return value is valid for {@link #setLineJoin}.
     * @return The line join style.
     */
    public int getLineJoin()
    {
      // With no line style, join and cap report -1, while pattern and width report 0.
      if( lineStyle == null ) return -1;
      return lineStyle.getJoin();
    }

    /**
     * Sets the line join style.
     * @param join The join style.
     */
    public void setLineJoin( int join )
    {
      if( lineStyle == null )
		lineStyle = new JCLineStyle(1, Color.black, 1 );
      lineStyle.setJoin(join);
    }

    /**
     * Returns the line cap style.
     * Return value is valid for {@link #setLineCap}.
     * @return The line cap style.
     */
    public int getLineCap()
    {
      if( lineStyle == null ) return -1;
      return lineStyle.getCap();
    }

    /**
     * Sets the line cap style.
     * @param cap The line cap style.
     */
    public void setLineCap( int cap )
    {
      if( lineStyle == null )
		lineStyle = new JCLineStyle(1, Color.black, 1 );
      lineStyle.setCap(cap);
    }

    /**
     * Returns the line width.
     * @return The line width.
     */
    public int getLineWidth ()
    {
      if (lineStyle == null) return 0;
      return  lineStyle.getWidth(); 
    }

    /**
     * Sets the line width.
     * @param lineWidth The line width.
     */
    public void setLineWidth (int lineWidth)
    {
      if (lineStyle == null) 
        lineStyle = new JCLineStyle(1, Color.black, 1);
      lineStyle.setWidth(lineWidth);
    }

    /**
     * Returns the line color.
     * @return The line color.
     */
    public Color getLineColor ()
    {
      if (lineStyle == null) return null;
      return lineStyle.getColor();
    }

    /**
     * Sets the line color.
     * @param lineColor The line color.
     */
    public void setLineColor (Color lineColor)
    {
      if (lineStyle == null) 
         lineStyle = new JCLineStyle(1, Color.black, 1);
      lineStyle.setColor(lineColor);
    }

    /**
     * Required for JavaBeans property get/set pattern.
     */
    public JCFillStyle getFillStyle ()
    {
        return fillStyle;
    }

    /**
     * Required for JavaBeans property get/set pattern.
     */
    public void setFillStyle (JCFillStyle fillStyle)
    {
      // Same rules as setLineStyle: a repeated instance is ignored, a new one must be non-null,
      // and change flag 33 is sent.
      if (this.fillStyle == fillStyle) return;
      this.fillStyle = fillStyle;
      this.fillStyle.parent = this;
      callParentSetChanged (true, 33);
    }


    /**
     * Returns the fill color.
     * @return The fill color.
     */
    public Color getFillColor ()
    {
      if (fillStyle == null) return null;
      return fillStyle.getColor();
    }

    /**
     * Sets the fill color.
     * @param fillColor The fill color.
     */
    public void setFillColor (Color fillColor)
    {
      // A missing fill style is created gray with pattern 1, then given the requested value. The
      // other fill setters do the same.
      if (fillStyle == null) 
        fillStyle = new JCFillStyle(Color.gray, 1);
      fillStyle.setColor(fillColor);
    }

   /**
    * Returns the fill background color.
    * @return The fill background color.
    */
   public Color getFillBackground ()
   {
     if (fillStyle == null) return null;
     return fillStyle.getBackground();
   }

   /**
    * Sets the fill background color.
    * @param fillColor The fill background.
    */
   public void setFillBackground (Color fillColor)
   {
     if (fillStyle == null) 
         fillStyle = new JCFillStyle(Color.gray, 1);
     fillStyle.setBackground(fillColor);
   }

    /**
     * Returns the fill pattern.
     * @return The fill pattern.
     */
    public int getFillPattern ()
    {
      if (fillStyle == null) return 0;
      return fillStyle.getPattern();
    }

    /**
     * Sets the fill pattern.
     * @param fillPattern The fill pattern.
     */
    public void setFillPattern (int fillPattern)
    {
      if (fillStyle == null) 
        fillStyle = new JCFillStyle(Color.gray, 1);
      fillStyle.setPattern(fillPattern);
    }

   /**
    * Returns the fill image.
    * @return The fill image.
    */
   public Image getFillImage ()
   {
     if (fillStyle == null) return null;
     return fillStyle.getImage();
   }

    /**
     * Sets the fill image.
     * @param fillImage The fill image.
     */
    public void setFillImage (Image fillImage)
    {
      if (fillStyle == null) 
        fillStyle = new JCFillStyle(Color.gray, 1);
      fillStyle.setImage(fillImage);
    }


    /**
     * Returns the current symbol style.
     * @return The current symbol style.
     */
    public JCSymbolStyle getSymbolStyle ()
    {
      return symbolStyle;
    }

    /**
     * Sets the symbol style.
     * @param symbolStyle The symbol style.
     */
    public void setSymbolStyle (JCSymbolStyle symbolStyle)
    {
      // Unlike the line and fill setters, this one sends change flag 17.
      if (this.symbolStyle == symbolStyle) return;
      this.symbolStyle = symbolStyle;
      this.symbolStyle.parent = this;
      callParentSetChanged (true, 17);
    }

    /**
     * Returns the current symbol shape,
     * or JCSymbolStyle.NONE if no symbol style is set.
     * @return The current symbol shape.
     */
    public String getSymbolShape()
    {
      if( symbolStyle == null ) return JCSymbolStyle.NONE;
      return symbolStyle.getShape();
    }

    /**
     * Sets the symbol shape.
     * @param shape The symbol shape.
     */
    public void setSymbolShape(String shape)
    {
      // A missing symbol style comes from JCSymbolStyle.makeDefault(null) here. The constructors
      // instead build one with the default shape and size 6.
      if( symbolStyle == null )
        symbolStyle = JCSymbolStyle.makeDefault(null);
      symbolStyle.setShape(shape);
    }

    /**
     * Returns the symbol color.
     * @return The symbol color.
     */
    public Color getSymbolColor()
    {
      if( symbolStyle == null ) return null;
      return symbolStyle.getColor();
    }

    /**
     * Sets the symbol color.
     * @param sc The symbol color.
     */
    public void setSymbolColor(Color sc)
    {
      if( symbolStyle == null )
         symbolStyle = JCSymbolStyle.makeDefault(null);
      symbolStyle.setColor(sc);
    }

    /**
     * Returns the symbol size.
     * @return The symbol size.
     */
    public int getSymbolSize()
    {
      if( symbolStyle == null ) return 0;
      return symbolStyle.getSize();
    }

    /**
     * Sets the symbol size.
     * @param sz The symbol size.
     */
    public void setSymbolSize(int sz)
    {
      if( symbolStyle == null )
         symbolStyle = JCSymbolStyle.makeDefault(null);
      symbolStyle.setSize(sz);
    }


	
    /**
     * Fills in missing styles and colors. The default fill color
     * is taken from the contour's default colors at the given index.
     */
    protected void initialize (JCContour contour, int index)
    {
      // Only missing pieces are filled in, and colors the caller set are kept. For example, a fill
      // style colored red stays red, while one with a null color takes the default color at index.
      if (lineStyle == null)
        lineStyle = new JCLineStyle(1, Color.black, 1);
      else if (lineStyle.getColor() == null)
                lineStyle.setColor(Color.black);

      // The same default color serves both the fill and the symbols.
      Color fillColor = contour.getDefaultColors().getColor(index);
      if (fillStyle == null)
        fillStyle = new JCFillStyle(fillColor, 1);
      else if (fillStyle.getColor() == null)
        fillStyle.setColor(fillColor);

      if( symbolStyle == null )
        symbolStyle = new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),
           fillColor, 6);
      else if( symbolStyle.getColor() == null )
         symbolStyle.setColor(fillColor);
    }
}
