package com.klg.jclass.gauge.graph;

/**
 * Provides the minimum and maximum of a graph's scale from the values the graph receives.
 *
 * @see ScaleProviderAdaptor
 */
public interface ScaleProvider {

    /**
     * Takes in a value the graph shows.
     */
    public void hit(double value);

    /**
     * Returns the upper bound of the scale.
     */
    public double getMaximum();

    /**
     * Sets the upper bound of the scale.
     */
    public void setMaximum(double max);

    /**
     * Returns the lower bound of the scale.
     */
    public double getMinimum();

    /**
     * Sets the lower bound of the scale.
     */
    public void setMinimum(double min);

    /**
     * Returns whether the bounds are still at their defaults.
     */
    public boolean isAtDefault();
}
