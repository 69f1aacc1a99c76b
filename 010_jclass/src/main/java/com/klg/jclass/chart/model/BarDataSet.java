package com.klg.jclass.chart.model;

/**
 * A DataSet of BarDataPoint values: clusters on the x axis, values on the y axis.
 */
public interface BarDataSet extends DataSet {
    public Class<?> getYDataType();

    public String getXAxisName();

    public String getYAxisName();

    public MarkerIterator getClusterMarkerIterator();

    public MarkerIterator getYMarkerIterator();

    public ThresholdIterator getYThresholdIterator();
}
