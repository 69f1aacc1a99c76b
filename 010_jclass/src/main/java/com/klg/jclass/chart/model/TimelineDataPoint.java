package com.klg.jclass.chart.model;

import com.klg.jclass.chart.TimeLineState;

/**
 * A point of a timeline chart: the time it starts at and the state the series enters there.
 * A null state stands for the clear state. An optional id value can be used to signify a series
 * id.
 */
public class TimelineDataPoint extends DataPoint {
    public Object xValue;
    public TimeLineState state;
    public Object seriesId;
    public String dataLabel;
    public String seriesLabel;
    public String trackLabel;

    public TimelineDataPoint() {
        clear();
    }

    public TimeLineState getState() {
        return state;
    }

    public void setState(TimeLineState state) {
        this.state = state;
    }

    @Override
    public void clear() {
        super.clear();
        xValue = null;
        state = null;
        seriesId = null;
        dataLabel = null;
        seriesLabel = null;
        trackLabel = null;
    }
}
