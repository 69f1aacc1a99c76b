package com.klg.jclass.chart.model;

/**
 * A DataSet of RadarDataPoint values: spokes, and values on the y axis.
 */
public interface RadarDataSet extends DataSet {
    public Class<?> getYDataType();

    public String getYAxisName();

    public MarkerIterator getYMarkerIterator();

    public ThresholdIterator getYThresholdIterator();
}
