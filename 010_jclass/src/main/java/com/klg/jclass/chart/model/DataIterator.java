package com.klg.jclass.chart.model;

/**
 * Hands out the points of a DataSet one by one. A point may be reused for the next one, so a
 * caller that keeps it clones it.
 */
public interface DataIterator {
    public boolean hasMoreDataPoints();

    public DataPoint getNextDataPoint() throws DataPointException;
}
