/*
 * Maps a hilo index onto the owning ChartDataView's chart styles by reading and writing the style
 * of the first series in each group. With no parent, getHiloStyle returns null and setHiloStyle
 * does nothing.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

public class JCHiloChartFormat implements JCChartTypeFormat,  Serializable
{

 
   
    public JCHiloChartFormat()
    {
    }
    public JCHiloChartFormat( ChartDataView pd) 
    {
        parent = pd;
     
    } 
 
    public JCChartStyle getHiloStyle(int index)
    {
        JCChartStyle style = null;
        if (parent != null)
            style = parent.getChartStyle(index * parent.getNumSeriesPerData());
        return style;
    }

    public ChartDataView getParent()
    {
        return parent;
    }


    public void setHiloStyle(int index, JCChartStyle style)
    {
        if (parent != null)   {
            parent.setChartStyle(index * parent.getNumSeriesPerData(), style);
        }
    }

    public void setParent( ChartDataView cdv )  
    {
        parent = cdv;
    }

    protected ChartDataView parent = null;
     
}
