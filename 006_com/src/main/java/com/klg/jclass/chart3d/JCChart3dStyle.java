package com.klg.jclass.chart3d;

import java.awt.Color;

/**
 * This class serves as a container for objects derived from 
 * {@link com.klg.jclass.chart3d.JCLineStyle JCLineStyle} and
 * {@link com.klg.jclass.chart3d.JCSymbolStyle JCSymbolStyle}. 
 * To create a style, allocate a new <code>JCChart3dStyle</code> instance 
 * with the <code>JCChart3dStyle</code> constructor. Modify the attributes 
 * of the style by using getter/setter methods available in this class 
 * (such as {@link #setLineColor setLineColor} and {@link #setSymbolShape setSymbolShape}).
 */
public class JCChart3dStyle extends ParentTrackChange {
    /**
     * Either child may be null. The getters then return null, 0 or -1, and the setters create a
     * default child before setting the value.
     */
    protected JCLineStyle   lineStyle   = null;
    protected JCSymbolStyle symbolStyle = null;

    /**
     * Creates a new JCChart3dStyle instance.
     */
    public JCChart3dStyle () {
	// Each child's parent is set to this style so changes to it reach this style.
	this.lineStyle   = JCLineStyle.makeDefault(null);
	this.symbolStyle = JCSymbolStyle.makeDefault(null);
	((ParentTrackChange)lineStyle).parent = this;
	((ParentTrackChange)symbolStyle).parent = this;
    }

    /**
     * Creates a new JCChart3dStyle instance containing the provided 
     * JCSymbolStyle and JCLineStyle objects.
     */
    public JCChart3dStyle (JCLineStyle line, JCSymbolStyle symbol) {
	// Both arguments must be non-null, because setting their parent dereferences them.
	this.lineStyle   = line;
	this.symbolStyle = symbol;
	((ParentTrackChange)this.lineStyle).parent = this;
	((ParentTrackChange)this.symbolStyle).parent = this;
    }

    /**
     * Returns the line cap style.
     */
    public int getLineCap () {
	// -1 for cap and join, and 0 for pattern and width, mean that there is no line style.
	return this.lineStyle == null ? -1 : this.lineStyle.getCap ();
    }

    /**
     * Returns the line color style.
     */
    public Color getLineColor () {
	return this.lineStyle == null ? null : this.lineStyle.getColor ();
    }

    /**
     * Returns the line join style.
     */
    public int getLineJoin () {
	return this.lineStyle == null ? -1 : this.lineStyle.getJoin ();
    }

    /**
     * Returns the line pattern style.
     */
    public int getLinePattern () {
	return this.lineStyle == null ? 0 : this.lineStyle.getPattern ();
    }

    /**
     * Returns the JCLineStyle object used to contain line-style attributes.
     */
    public JCLineStyle getLineStyle () {
	return this.lineStyle;
    }

    /**
     * Returns the line width style.
     */
    public int getLineWidth () {
	return this.lineStyle == null ? 0 : this.lineStyle.getWidth ();
    }

    /**
     * Returns the symbol color style.
     */
    public Color getSymbolColor () {
	return this.symbolStyle == null ? null : this.symbolStyle.getColor ();
    }

    /**
     * Returns the symbol shape style.
     */
    public String getSymbolShape () {
	return this.symbolStyle == null ? null : this.symbolStyle.getShape ();
    }

    /**
     * Returns the symbol size style.
     */
    public int getSymbolSize () {
	return this.symbolStyle == null ? 0 : this.symbolStyle.getSize ();
    }

    /**
     * Returns the JCSymbolStyle object used to contain symbol-style attributes.
     */
    public JCSymbolStyle getSymbolStyle () {
	return this.symbolStyle;
    }
	
	/**
	 * Make a default JCChart3dStyle.
	 * @param chart3d the chart the JCChart3dStyle is attached to
	 */
    public static JCChart3dStyle makeDefault (JCChart3d chart3d) {
	return makeDefault(chart3d, null);
    }

    /**
     * Make a default JCChart3dStyle with a given parent Changeable.
     * @param chart3d the chart the JCChart3dStyle is attached to
     * @param p The parent; if null, the chart's first data view is used
     */
    public static JCChart3dStyle makeDefault (JCChart3d chart3d, 
					      Changeable p) {
	// An explicit parent takes precedence. Otherwise the chart's first data view is used, and if
	// both are null no parent is added.
	JCChart3dStyle style = new JCChart3dStyle(
		    JCLineStyle.makeDefault(chart3d),
		    JCSymbolStyle.makeDefault(chart3d));
	if (p != null) {
	    style.addParent(p);
	} else if (chart3d != null) {
	    style.addParent(chart3d.getDataView(0));
	}
	return style;
    }

    /**
     * Sets the line cap style.
     */
    public void setLineCap (int cap) {
	if (this.lineStyle == null) {
	    // This creates a default line style only when none is present. The line and symbol setters
	    // follow the same pattern.
	    this.lineStyle = JCLineStyle.makeDefault(null);
	}
	this.lineStyle.setCap (cap);
    }

    /**
     * Sets the line color style.
     */
    public void setLineColor (Color color) {
	if (this.lineStyle == null) {
	    this.lineStyle = JCLineStyle.makeDefault(null);
	}
	this.lineStyle.setColor (color);
    }

    /**
     * Sets the line join style.
     */
    public void setLineJoin (int join) {
	if (this.lineStyle == null) {
	    this.lineStyle = JCLineStyle.makeDefault(null);
	}
	this.lineStyle.setJoin (join);
    }

    /**
     * Sets the line pattern style.
     */
    public void setLinePattern (int pattern) {
	if (this.lineStyle == null) {
	    this.lineStyle = JCLineStyle.makeDefault(null);
	}
	this.lineStyle.setPattern ((int)pattern);
    }

    /**
     * Sets the JCLineStyle object used for line style.
     */
    public void setLineStyle (JCLineStyle line) {
	// Setting the same instance again does nothing, so no change is signalled.
	if (this.lineStyle == line) {
	    return;
	}
	// line must be non-null, because its parent field is assigned next.
	this.lineStyle = line;
	((ParentTrackChange)this.lineStyle).parent = this;
	// Parents are notified because the whole line style was replaced rather than one of its
	// attributes.
	this.callParentSetChanged(true, 17);
    }

    /**
     * Sets the line width style.
     */
    public void setLineWidth (int width) {
	if (this.lineStyle == null) {
	    this.lineStyle = JCLineStyle.makeDefault(null);
	}
	this.lineStyle.setWidth(width);
    }

    /**
     * Sets the symbol color style.
     */
    public void setSymbolColor (Color color) {
	if (this.symbolStyle == null) {
	    this.symbolStyle = JCSymbolStyle.makeDefault(null);
	}
	this.symbolStyle.setColor (color);
    }

    /**
     * Sets symbol shape style.
     */
    public void setSymbolShape (String shape) {
	if (this.symbolStyle == null) {
	    this.symbolStyle = JCSymbolStyle.makeDefault(null);
	}
	this.symbolStyle.setShape (shape);
    }

    /**
     * Sets the symbol size style.
     */
    public void setSymbolSize (int size) {
	if (this.symbolStyle == null) {
	    this.symbolStyle = JCSymbolStyle.makeDefault(null);
	}
	this.symbolStyle.setSize (size);
    }

    /**
     * The JCSymbolStyle object to use for symbol style.
     */
    public void setSymbolStyle (JCSymbolStyle symbol) {
	if (this.symbolStyle == symbol) {
	    return;
	}
	// symbol must be non-null, because its parent field is assigned next.
	this.symbolStyle = symbol;
	((ParentTrackChange)this.symbolStyle).parent = this;
	// Parents are notified with the same change code that setLineStyle uses.
	this.callParentSetChanged(true, 17);
    }
}
