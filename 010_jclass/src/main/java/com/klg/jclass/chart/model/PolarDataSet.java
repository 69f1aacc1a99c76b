package com.klg.jclass.chart.model;

/**
 * A DataSet of PolarDataPoint values: angles on the theta axis, values on the y axis.
 */
public interface PolarDataSet extends DataSet {
    /**
     * Returns the unit of the angles (the JCAxis angle unit constants).
     */
    public int getAngleUnit();

    public Class<?> getYDataType();

    public String getThetaAxisName();

    public String getYAxisName();

    public MarkerIterator getThetaMarkerIterator();

    public MarkerIterator getYMarkerIterator();

    public ThresholdIterator getThetaThresholdIterator();

    public ThresholdIterator getYThresholdIterator();
}
