/*
 * Reports a pick on a chart, using the chart as the event source and keeping the picked data index
 * for getPickResult.
 */
package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCData3dIndex;

import java.util.EventObject;

public class JCPick3dEvent extends EventObject
{
    protected JCData3dIndex pickResult;

    public JCPick3dEvent(JCChart3d chart, JCData3dIndex index)
    {
        super(chart);
        pickResult = index;
    }

    public JCData3dIndex getPickResult()
    {
        return pickResult;
    }
}
