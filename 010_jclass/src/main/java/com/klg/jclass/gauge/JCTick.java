package com.klg.jclass.gauge;

import java.awt.Color;

/**
 * A set of tick marks and their labels on the scale of a gauge. JCAbstractTick is the base
 * implementation.
 *
 * @see JCAbstractTick
 */
public interface JCTick
{
    /**
     * Returns whether the start, stop and increment values are computed from the scale.
     */
    public boolean getAutomatic();

    /**
     * Sets whether the start, stop and increment values are computed from the scale.
     */
    public void setAutomatic(boolean automatic);

    /**
     * Returns the value of the first tick.
     */
    public double getStartValue();

    /**
     * Sets the value of the first tick.
     */
    public void setStartValue(double startValue);

    /**
     * Returns the value of the last tick.
     */
    public double getStopValue();

    /**
     * Sets the value of the last tick.
     */
    public void setStopValue(double stopValue);

    /**
     * Returns the value between two ticks.
     */
    public double getIncrementValue();

    /**
     * Sets the value between two ticks.
     */
    public void setIncrementValue(double incrementValue);

    /**
     * Returns whether the label precision is computed from the increment.
     */
    public boolean getPrecisionUseDefault();

    /**
     * Sets whether the label precision is computed from the increment.
     */
    public void setPrecisionUseDefault(boolean precisionUseDefault);

    /**
     * Returns the number of decimals of the labels.
     */
    public int getPrecision();

    /**
     * Sets the number of decimals of the labels.
     */
    public void setPrecision(int precision);

    /**
     * Returns the width of a tick.
     */
    public double getTickWidth();

    /**
     * Sets the width of a tick.
     */
    public void setTickWidth(double tickWidth);

    /**
     * Returns whether labels are drawn.
     */
    public boolean getDrawLabels();

    /**
     * Sets whether labels are drawn.
     */
    public void setDrawLabels(boolean drawLabels);

    /**
     * Returns whether tick marks are drawn.
     */
    public boolean getDrawTicks();

    /**
     * Sets whether tick marks are drawn.
     */
    public void setDrawTicks(boolean drawTicks);

    /**
     * Returns the extent at which labels are placed.
     */
    public double getLabelExtent();

    /**
     * Sets the extent at which labels are placed.
     */
    public void setLabelExtent(double labelExtent);

    /**
     * Returns the inner extent of the tick marks.
     */
    public double getInnerExtent();

    /**
     * Sets the inner extent of the tick marks.
     */
    public void setInnerExtent(double innerExtent);

    /**
     * Returns the outer extent of the tick marks.
     */
    public double getOuterExtent();

    /**
     * Sets the outer extent of the tick marks.
     */
    public void setOuterExtent(double outerExtent);

    /**
     * Returns the color of the tick marks.
     */
    public Color getTickColor();

    /**
     * Sets the color of the tick marks.
     */
    public void setTickColor(Color tickColor);

    /**
     * Returns the shape of the tick marks.
     */
    public JCTickStyle getTickStyle();

    /**
     * Sets the shape of the tick marks.
     */
    public void setTickStyle(JCTickStyle tickStyle);

    /**
     * Returns the color of the labels.
     */
    public Color getFontColor();

    /**
     * Sets the color of the labels.
     */
    public void setFontColor(Color fontColor);
}
