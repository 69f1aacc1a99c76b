/*
 * Holds four edge values and optional foreground and background colors for a plot area tied to a
 * ChartRegion. Each edge is a DerivedInt whose value and isDefault flag the setters keep in step,
 * and setting an edge value also clears its default flag. A null color falls back to the parent's
 * color, or to null when there is no parent. Any setter that really changes something calls
 * parent.setChanged(true, 2), and none calls it when the value is the same or there is no parent.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;

public class PlotArea implements Serializable
{

    protected         DerivedInt left = new DerivedInt(0,true);
    protected         DerivedInt top = new DerivedInt(0,true);
    protected         DerivedInt bottom = new DerivedInt(0,true);
    protected         DerivedInt right = new DerivedInt(0,true);
    private	Color foreground = null;
    private	Color background = null;
    /**
     * Stays null when built with the no-argument constructor, so every getter and setter checks it
     * before use.
     */
    protected         ChartRegion parent = null;

    public PlotArea()
    {
        super();
    }
    
    public PlotArea(com.klg.jclass.chart.ChartRegion anchor)
    {
	super();
        parent = anchor;
    }
    
    /**
     * A null background is looked up from the parent on each call, so later parent changes show
     * through until a color is set here.
     */
    public Color getBackground()
    {
	return background != null ? background :
	    parent != null ? parent.getBackground() : null;
    }

    public int getBottom()
    {
        return bottom.value;
    }
    
    public boolean getBottomIsDefault()
    {
        return bottom.isDefault;
    }

    public Color getForeground()
    {
	return foreground != null ? foreground :
	    parent != null ? parent.getForeground() : null;
    }

    public int getLeft()
    {
        return left.value;
    }
    
    public boolean getLeftIsDefault()
    {
        return left.isDefault;
    }
    
    public ChartRegion getParent()
    {
        return parent;
    }
    
    public int getRight()
    {
        return right.value;
    }
    
    public boolean getRightIsDefault()
    {
        return right.isDefault;
    }
    
    public int getTop()
    {
        return top.value;
    }
    
    public boolean getTopIsDefault()
    {
        return top.isDefault;
    }
    
    public void setBackground(Color value)
    {
	// The test compares references, so an equal but distinct Color object still counts as a change
	// and signals a redraw.
	if (value == background)
	    return;
	background = value;
        if (parent != null)
            parent.setChanged(true, 2);
    }
    
    public void setBottom(int value)
    {
        // The flag is cleared before the equality test, so setting the current value still marks
        // the edge as user-set, though no change is signalled.
        bottom.isDefault = false;
        if (bottom.value == value)
            return;
        bottom.value = value;
	if (parent != null)
	    parent.setChanged(true, 2);
    }
    
    public void setBottomIsDefault( boolean value)
    {
        // Only a real flip of the flag reaches the parent; repeating the current flag does
        // nothing.
        if (bottom.isDefault == value)
            return;
        bottom.isDefault = value;
	if (parent != null)
	    parent.setChanged(true, 2);
    }
    
    public void setForeground(Color value)
    {
	if (value == foreground)
	    return;
	foreground = value;
        if (parent != null)
            parent.setChanged(true, 2);
    }
    
    public void setLeft(int value)
    {
        left.isDefault = false;
        if (left.value == value)
            return;
        left.value = value;
	if (parent != null)
	    parent.setChanged(true, 2);
    }
    
    public void setLeftIsDefault(boolean value)
    {
        if (left.isDefault == value)
            return;
        left.isDefault = value;
	if (parent != null)
	    parent.setChanged(true, 2);
    }
    
    public void setRight(int value)
    {
        right.isDefault = false;
        if (right.value == value)
            return;
        right.value = value;
	if (parent != null)
	    parent.setChanged(true, 2);
    }
    
    public void setRightIsDefault( boolean value)
    {
        if (right.isDefault == value)
            return;
        right.isDefault = value;
	if (parent != null)
	    parent.setChanged(true, 2);
    }
    
    public void setTop(int value)
    {
        top.isDefault = false;
        if (top.value == value)
            return;
        top.value = value;
	if (parent != null)
	    parent.setChanged(true, 2);
    }
    
    public void setTopIsDefault(boolean value)
    {
        if (top.isDefault == value)
            return;
        top.isDefault = value;
	if (parent != null)
	    parent.setChanged(true, 2);
    }
}
