package com.klg.jclass.chart.model;

/**
 * Hands out the x-y values of a threshold one by one.
 */
public interface SimplePointIterator {
    public boolean hasMorePoints();

    public SimplePoint getNextPoint();
}
