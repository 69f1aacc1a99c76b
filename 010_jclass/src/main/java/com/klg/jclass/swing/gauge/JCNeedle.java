package com.klg.jclass.swing.gauge;

/**
 * An indicator whose value can be changed, in code or by the mouse. JCAbstractNeedle is the base
 * implementation.
 *
 * @see JCAbstractNeedle
 */
public interface JCNeedle extends JCIndicator
{
    /**
     * Returns the value at which the needle is displayed on the scale.
     */
    public double getValue();

    /**
     * Sets the value at which the needle is displayed on the scale.
     */
    public void setValue(double value);

    /**
     * Returns the inner extent of the needle.
     */
    public double getInnerExtent();

    /**
     * Sets the inner extent of the needle.
     */
    public void setInnerExtent(double innerExtent);

    /**
     * Returns the outer extent of the needle.
     */
    public double getOuterExtent();

    /**
     * Sets the outer extent of the needle.
     */
    public void setOuterExtent(double outerExtent);

    /**
     * Returns the needle length.
     */
    public double getLength();

    /**
     * Sets the needle length.
     */
    public void setLength(double length);

    /**
     * Returns the needle style.
     */
    public JCIndicatorStyle getNeedleStyle();

    /**
     * Sets the needle style.
     */
    public void setNeedleStyle(JCIndicatorStyle needleStyle);

    /**
     * Returns the needle width.
     */
    public double getNeedleWidth();

    /**
     * Sets the needle width.
     */
    public void setNeedleWidth(double needleWidth);

    /**
     * Returns how the mouse moves the needle.
     */
    public JCAbstractNeedle.InteractionType getInteractionType();

    /**
     * Sets how the mouse moves the needle.
     */
    public void setInteractionType(JCAbstractNeedle.InteractionType interactionType);
}
