package com.klg.jclass.chart.model;

import java.util.Date;

/**
 * A DataSet whose numbers may stand for times: a count of time units after a base date.
 */
public interface NumericalTimeDataSet extends DataSet {
    public boolean isXNumericalTimeData();

    public boolean isYNumericalTimeData();

    public Date getXTimeBase();

    public Date getYTimeBase();

    /**
     * Returns the length of the x time unit, in milliseconds.
     */
    public long getXTimeUnit();

    public long getYTimeUnit();
}
