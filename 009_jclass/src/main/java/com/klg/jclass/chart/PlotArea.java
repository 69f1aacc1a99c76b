package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * The PlotArea is a bounding rectangle whose location is defined by the four
 * parameters: left, right, top and bottom. Note that the PlotArea has a
 * foreground and background color. If the values for these are not set, it
 * will take the foreground and background colors of its parent region.
 * By default, the PlotArea values are not set.
 */
public class PlotArea implements Serializable
{


    /**
     * Each margin keeps a value and an isDefault flag that are set separately. The getters return
     * the stored value whether or not the margin is default.
     */
    protected  DerivedInt left = new DerivedInt(0, true);
    protected  DerivedInt top = new DerivedInt(0, true);
    protected  DerivedInt bottom = new DerivedInt(0, true);
    protected  DerivedInt right = new DerivedInt(0, true);

    // foreground and background are null to indicate that they
    // use the defaults.
    private Color foreground = null;
    private Color background = null;

    protected ChartRegion parent = null;

    /**
     * Without a parent, unset colors read as null and no change is reported anywhere.
     */
    public PlotArea() {}

    public PlotArea(ChartRegion p) { parent = p; }

    /**
     * Returns the current foreground color used for drawing various elements of this area.
     *@return the foreground color of this region.
     */
    public Color getForeground()
    { return (foreground == null) ? ((parent == null) ? null : parent.getForeground())
				  : foreground; }


    public void setForeground(Color c)
    {
	// Reference comparison, so an equal but distinct Color object is still stored and still
	// reported to the parent. Passing null goes back to using the parent's color.
	if ( c == foreground )
	    return;

	foreground = c;

	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Returns the current background color used for drawing various elements of this area.
     *@return the background color of this region.
     */
    public Color getBackground()
    { return (background == null) ? ((parent == null) ? null : parent.getBackground())
				  : background; }

    public void setBackground(Color c)
    {
	// Same rules as setForeground: reference comparison, and null goes back to the parent's color.
	if ( c == background )
	    return;

	background = c;
	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Positions the offset of the top of the plot area from the top of the chart region.
     * This is also known as the top margin. Setting it clears topIsDefault.
     *@param t  the top of the plot area.
     */
    public void setTop(int t)
    {
	// Cleared before the equality test, so calling setTop with the current value still switches
	// the top to a fixed margin. The parent is notified only when the number itself changes, not
	// when just the flag flips here.
	top.isDefault = false;
	if ( top.value == t )
	    return;
	top.value = t;
	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Returns the top of the plot area from the top of
     * the chart region.
     *@return  the top of the plot area.
     */
    public int getTop()
    { return top.value; }

    /**
     * Determines whether positioning of the top of the plot area is
     * automatic or not. If not default, the top is based
     * on the top property.
     *@param d  if true, the top of the plot area is determined automatically.
     */
    public void setTopIsDefault(boolean d)
    {
	// The parent is notified only when the flag actually changes. The stored top value is left as
	// it is.
	if ( top.isDefault == d )
	    return;
	top.isDefault = d;
	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Returns whether the top of the plot area is automatically determined.
     *@return  the default state of the plot area's top property.
     */
    public boolean getTopIsDefault()
    { return top.isDefault; }

    /**
     * Positions the offset of the left of the plot area from the left side of the chart region.
     * This is also referred to as the left margin. Setting it clears leftIsDefault.
     *@param t  the left of the plot area.
     */
    public void setLeft(int t)
    {
	// As in setTop, the left flag is cleared even when the value is unchanged, and then no change
	// is reported.
	left.isDefault = false;
	if ( left.value == t )
	    return;
	left.value = t;
	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Returns the left of the plot area from the left side of the chart region.
     *@return  the left of the plot area.
     */
    public int getLeft()
    { return left.value; }

    /**
     * Determines whether positioning of the left of the plot area is
     * automatic or not. If this property is not true,
     * the left of the plot area is based on the left property.
     *@param d  if this property is true, the left of the plot area is automatic.
     */
    public void setLeftIsDefault(boolean d)
    {
	if ( left.isDefault == d )
	    return;
	left.isDefault = d;
	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Determines whether the left of the plot area is determined automatically.
     * Returns true if the left of the plot area is determined automatically.
     *@return  the state of the plot area's left property.
     */
    public boolean getLeftIsDefault()
    { return left.isDefault; }

    /**
     * Positions the offset of the bottom of the plot area from the bottom of the chart region.
     * This is also referred to as the bottom margin. Setting it clears bottomIsDefault.
     *@param t  the bottom of the plot area.
     */
    public void setBottom(int t)
    {
	// As in setTop, the bottom flag is cleared even when the value is unchanged, and then no
	// change is reported.
	bottom.isDefault = false;
	if ( bottom.value == t )
	    return;
	bottom.value = t;
	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Returns the bottom of the plot area from the bottom of the chart region.
     *@return  the bottom of the plot area.
     */
    public int getBottom()
    { return bottom.value; }

    /**
     * Determines whether positioning of the bottom of the plot area is
     * automatic or not. If this property is not true, the bottom of the plot area
     * is based on the bottom property.
     *@param d  if this property is true, the bottom of the plot area is automatic.
     */
    public void setBottomIsDefault(boolean d)
    {
	if ( bottom.isDefault == d )
	    return;
	bottom.isDefault = d;
	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Determines whether the bottom of the plot area is determined automatically.
     * Returns true if the bottom of the plot area is determined automatically.
     *@return  the state of the plot area's bottom property.
     */
    public boolean getBottomIsDefault()
    { return bottom.isDefault; }

    /**
     * Positions the offset of the right of the plot area from the right side of the chart region.
     * This is also referred to as the right margin. Setting it clears rightIsDefault.
     *@param t  the right of the plot area.
     */
    public void setRight(int t)
    {
	// As in setTop, the right flag is cleared even when the value is unchanged, and then no change
	// is reported.
	right.isDefault = false;
	if ( right.value == t )
	    return;
	right.value = t;
	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Returns the right of the plot area from the right side of
     * the chart region.
     *@return  the right of the plot area.
     */
    public int getRight()
    { return right.value; }

    /**
     * Determines whether positioning of the right of the plot area is
     * automatic or not. If this property is not true, the right of the plot area
     * is based on the right property.
     *@param d  if this property is true, the right of the plot area is automatic.
     */
    public void setRightIsDefault(boolean d)
    {
	if ( right.isDefault == d )
	    return;
	right.isDefault = d;
	if ( parent != null )
	    parent.setChanged(true, 2);
    }

    /**
     * Determines whether the right of the plot area is determined automatically.
     * Returns true if the right of the plot area is determined automatically.
     *@return  the state of the plot area's right property.
     */
    public boolean getRightIsDefault()
    { return right.isDefault; }

    /**
     * Null when the area was built with the no-argument constructor.
     */
    public ChartRegion getParent()
    { return parent; }
}
