/*
 * Base for components drawn over a gauge scale. It keeps the scale, the current value, the inner
 * and outer extents, the width, the style and the reversed flag, and leaves the actual drawing to
 * subclasses through paint. Each setter stores its field and calls redraw, which repaints only
 * while the owning gauge has repainting enabled. Value changes are clamped to the scale range
 * first.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/** JCAbstractIndicator is the base class for graphic indicators drawn over a gauge scale.
 */

public abstract class JCAbstractIndicator extends JComponent implements JCIndicator {
    static final long serialVersionUID = 7215270223197984024L;
    
    protected JCScale scale;
    protected double indicatorWidth = 15;
    protected boolean reversed = false;
    protected double inner_extent = 0.0;
    protected double outer_extent = 1.0;
    protected JCIndicatorStyle indicatorStyle = JCIndicatorStyle.RECTANGLE;
    /**
     * Expected to stay within the scale's min..max; setValue and setScale clamp it, but the full
     * constructor stores it as given.
     */
    protected double value;

    /**
	 * Creates an indicator for the given scale, starting at the scale minimum.
	 */
    public JCAbstractIndicator(JCScale scale) {
	super();
	this.scale = scale;
	// Starting at the scale minimum puts the value in range without needing a clamp.
	value = scale.getMin();
    }
    
    public JCAbstractIndicator(Color foreground,
			       double indicatorWidth,
			       JCScale scale,
			       boolean visible,
			       double inner_extent,
			       double outer_extent,
			       JCIndicatorStyle indicatorStyle,
			       double value)
    {
	this.indicatorWidth = indicatorWidth;
	this.scale = scale;
	this.inner_extent = inner_extent;
	this.outer_extent = outer_extent;
	this.indicatorStyle  = indicatorStyle;
	this.value = value;

	// Foreground and visibility live on JComponent, so they are applied through its setters rather
	// than stored as fields here; reversed keeps its default of false.
	setForeground(foreground);
	setVisible(visible);
    }

	/**
	 * Returns the preferred size of the gauge area.
	 */
     public Dimension getPreferredSize() { return scale.getGauge().getGaugeArea().getPreferredSize(); }

	public abstract void paint(Graphics g);
    
    public JCScale getScale()
    {
	return scale;
    }

    protected void setScale(JCScale scale)
    {
	this.scale = scale;
	// The old value is clamped into the new scale's range, but no redraw is requested.
	value = GaugeUtil.clamp(value, scale.getMin(), scale.getMax());
    }

    public double getValue()
    {
	return value;
    }

    public void setValue(double value)
    {
	// clamp the value
	value =  GaugeUtil.clamp(value, scale.getMin(), scale.getMax());
	
	// if the value changed, redraw
	if (this.value != value)
	{
	    this.value = value;
	    redraw();
	}
    }

    public double getInnerExtent()
    {
	return inner_extent;
    }
    
    public void setInnerExtent(double inner_extent)
    {
	this.inner_extent = inner_extent;
	redraw();
    }

    public double getOuterExtent()
    {
	return outer_extent;
    }
    
    public void setOuterExtent(double outer_extent)
    {
	this.outer_extent = outer_extent;
	redraw();
    }

    public JCIndicatorStyle getIndicatorStyle()
    {
	return indicatorStyle;
    }
    
    public void setIndicatorStyle(JCIndicatorStyle indicatorStyle)
    {
	this.indicatorStyle = indicatorStyle;
	redraw();
    }
    
    public double getIndicatorWidth()
    {
	return indicatorWidth;
    }
    
    public void setIndicatorWidth(double indicatorWidth)
    {
	this.indicatorWidth = indicatorWidth;
	redraw();
    }

    public boolean isReversed()
    {
	return reversed;
    }
    
    public void setReversed(boolean reversed)
    {
	this.reversed = reversed;
	redraw();
    }

    /**
     * Repaints the indicator if repainting is enabled on the gauge.
     */
    public void redraw()
    {
	// Requires the scale to already belong to a gauge, since getGauge() is dereferenced directly.
	if (scale.getGauge().getRepaintEnabled())
	    repaint();
    }
}
