package com.klg.jclass.chart.model;

/**
 * A DataSet of BasicDataPoint (or FinancialDataPoint) values on an x and a y axis.
 */
public interface BasicDataSet extends DataSet {
    /**
     * Returns the type of the x values: Number or Date.
     */
    public Class<?> getXDataType();

    public Class<?> getYDataType();

    public String getXAxisName();

    public String getYAxisName();

    public MarkerIterator getXMarkerIterator();

    public MarkerIterator getYMarkerIterator();

    public ThresholdIterator getXThresholdIterator();

    public ThresholdIterator getYThresholdIterator();
}
