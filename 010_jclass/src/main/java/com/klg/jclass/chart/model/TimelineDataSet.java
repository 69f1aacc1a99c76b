package com.klg.jclass.chart.model;

/**
 * A DataSet of TimelineDataPoint values: times on the x axis, states on the y axis.
 */
public interface TimelineDataSet extends DataSet {
    public Class<?> getXDataType();

    public String getXAxisName();

    public String getYAxisName();

    public MarkerIterator getXMarkerIterator();

    public MarkerIterator getYMarkerIterator();

    public ThresholdIterator getXThresholdIterator();

    public ThresholdIterator getYThresholdIterator();
}
