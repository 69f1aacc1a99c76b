package com.klg.jclass.chart.model;

/**
 * Hands out the thresholds of an axis or series of a DataSet one by one.
 */
public interface ThresholdIterator {
    public boolean hasMoreThresholds();

    public AbstractThreshold getNextThreshold();
}
