package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.JCDataThreshold;

import java.io.Serializable;
import java.util.List;

/**
 * A series threshold as the DataSetConverter builds it: the chart threshold, its values (whose y
 * values it receives once the points are lined up) and its series id.
 */
public class ThresholdWrapper implements Serializable
{
    public JCDataThreshold dataThreshold;
    public List<SimplePointWrapper> simplePointList;
    public Object seriesId;

    public ThresholdWrapper(JCDataThreshold dataThreshold, List<SimplePointWrapper> simplePointList,
            Object seriesId)
    {
        this.dataThreshold = dataThreshold;
        this.simplePointList = simplePointList;
        this.seriesId = seriesId;
    }
}
