package com.klg.jclass.chart.model;

/**
 * Hands out the markers of an axis of a DataSet one by one.
 */
public interface MarkerIterator {
    public boolean hasMoreMarkers();

    public DataMarker getNextMarker();
}
