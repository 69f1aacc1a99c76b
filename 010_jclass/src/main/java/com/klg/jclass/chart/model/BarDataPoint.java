package com.klg.jclass.chart.model;

/**
 * A point of a bar chart: the cluster it stands in and its y value.
 * An optional id value can be used to signify a series id.
 */
public class BarDataPoint extends DataPoint {
    public Object clusterId;
    public Object yValue;
    public Object seriesId;
    public String clusterLabel;
    public String dataLabel;
    public String seriesLabel;

    public BarDataPoint() {
        clear();
    }

    @Override
    public void clear() {
        super.clear();
        clusterId = null;
        yValue = null;
        seriesId = null;
        clusterLabel = null;
        dataLabel = null;
        seriesLabel = null;
    }
}
