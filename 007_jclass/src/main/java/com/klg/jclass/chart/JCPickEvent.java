/*
 * Event whose source is the chart and which carries the picked JCDataIndex; only package code
 * constructs it.
 */
package com.klg.jclass.chart;

import java.util.EventObject;

public class JCPickEvent extends EventObject
{

    JCPickEvent(JCChart chart, JCDataIndex dataIndex)
    {
        super(chart);
        pickResult = null;
        pickResult = dataIndex;
    }

    public JCDataIndex getPickResult()
    {
        return pickResult;
    }

    protected JCDataIndex pickResult;
}
