package com.klg.jclass.chart.model;

/**
 * A point of a radar chart: the spoke it stands on and its y value.
 * An optional id value can be used to signify a series id.
 */
public class RadarDataPoint extends DataPoint {
    public Object spokeId;
    public Object yValue;
    public Object seriesId;
    public String spokeLabel;
    public String dataLabel;
    public String seriesLabel;

    public RadarDataPoint() {
        clear();
    }

    @Override
    public void clear() {
        super.clear();
        spokeId = null;
        yValue = null;
        seriesId = null;
        spokeLabel = null;
        dataLabel = null;
        seriesLabel = null;
    }
}
