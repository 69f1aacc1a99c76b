package com.klg.jclass.gauge;

import java.awt.Point;
import java.util.Vector;

/**
 * The scale of a gauge: the range of values from min to max that needles, indicators, ticks and
 * ranges are placed on. JCAbstractScale is the base implementation.
 *
 * @see JCAbstractScale
 */
public interface JCScale
{
    /**
     * Returns the gauge that owns this scale.
     */
    public JCGauge getGauge();

    /**
     * Returns the direction in which values increase.
     */
    public JCAbstractScale.Direction getDirection();

    /**
     * Sets the direction in which values increase.
     */
    public void setDirection(JCAbstractScale.Direction direction);

    /**
     * Returns the value at the high end of the scale.
     */
    public double getMax();

    /**
     * Sets the value at the high end of the scale.
     */
    public void setMax(double value);

    /**
     * Returns the value at the low end of the scale.
     */
    public double getMin();

    /**
     * Sets the value at the low end of the scale.
     */
    public void setMin(double value);

    /**
     * Returns the zoom factor, from 0 to 1.
     */
    public double getZoomFactor();

    /**
     * Sets the zoom factor, from 0 to 1.
     */
    public void setZoomFactor(double value);

    /**
     * Returns the ticks of this scale.
     */
    public Vector<JCTick> getTicks();

    /**
     * Adds a tick to this scale.
     */
    public void addTick(JCTick tick);

    /**
     * Adds a tick to this scale at the given component index.
     */
    public void addTick(JCTick tick, int index);

    /**
     * Removes a tick from this scale.
     */
    public void removeTick(JCTick tick);

    /**
     * Returns the ranges of this scale.
     */
    public Vector<JCRange> getRanges();

    /**
     * Adds a range to this scale.
     */
    public void addRange(JCRange range);

    /**
     * Adds a range to this scale at the given component index.
     */
    public void addRange(JCRange range, int index);

    /**
     * Removes a range from this scale.
     */
    public void removeRange(JCRange range);

    /**
     * Returns whether the value lies between min and max, both included.
     */
    public boolean inBounds(double value);

    /**
     * Returns the scale value at the given point.
     */
    public double pick(Point p);
}
