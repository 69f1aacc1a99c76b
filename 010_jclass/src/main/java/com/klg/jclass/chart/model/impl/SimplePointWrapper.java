package com.klg.jclass.chart.model.impl;

import java.io.Serializable;

/**
 * One value of a series threshold as the DataSetConverter files it: its x and y values and its
 * series id.
 */
public class SimplePointWrapper implements Serializable
{
    public Object xValue;
    public Object yValue;
    public Object seriesId;

    public SimplePointWrapper(Object xValue, Object yValue, Object seriesId)
    {
        this.xValue = xValue;
        this.yValue = yValue;
        this.seriesId = seriesId;
    }
}
