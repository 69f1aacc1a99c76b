package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.model.DataPoint;

import java.io.Serializable;

/**
 * A data point as the DataSetConverter files it: the point (null for a placeholder), the x value
 * it is sorted and matched by, and its series id.
 */
public class DataPointWrapper implements Serializable
{
    public DataPoint dataPoint;
    public Object xValue;
    public Object seriesId;

    public DataPointWrapper(DataPoint dataPoint, Object xValue, Object seriesId)
    {
        this.dataPoint = dataPoint;
        this.xValue = xValue;
        this.seriesId = seriesId;
    }
}
