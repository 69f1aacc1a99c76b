package com.klg.jclass.chart.model;

/**
 * A point with an x and a y value, for plot, area, bar and the other x-y charts.
 * An optional id value can be used to signify a series id.
 */
public class BasicDataPoint extends DataPoint {
    public Object xValue;
    public Object yValue;
    public Object seriesId;
    public String xLabel;
    public String dataLabel;
    public String seriesLabel;

    public BasicDataPoint() {
        clear();
    }

    @Override
    public void clear() {
        super.clear();
        xValue = null;
        yValue = null;
        seriesId = null;
        xLabel = null;
        dataLabel = null;
        seriesLabel = null;
    }
}
