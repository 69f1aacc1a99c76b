package com.klg.jclass.chart.model;

/**
 * A point of a polar chart: its angle and its y (radius) value.
 * An optional id value can be used to signify a series id.
 */
public class PolarDataPoint extends DataPoint {
    public Object angle;
    public Object yValue;
    public Object seriesId;
    public String angleLabel;
    public String dataLabel;
    public String seriesLabel;

    public PolarDataPoint() {
        clear();
    }

    @Override
    public void clear() {
        super.clear();
        angle = null;
        yValue = null;
        seriesId = null;
        angleLabel = null;
        dataLabel = null;
        seriesLabel = null;
    }
}
