/*
 * Loads the hilo style of each data group into a hilo format given through setSource. The parent's
 * series are grouped by getNumSeriesPerData, and each group's style is delegated to
 * PropertyLoadFactory under prefix + "seriesN.", with N starting at 1.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCHiloChartFormat;

/**
 * Properties loader for the JCHiloChartFormat class
 *
 */

public class JCHiloChartFormatPropertyLoad implements PropertyLoadModel
{
    protected JCHiloChartFormat format = null;
    
    public JCHiloChartFormatPropertyLoad()
    {
        super();
    }
    
    public void setSource( Object obj)
    {
        if(obj instanceof JCHiloChartFormat)
            format = (JCHiloChartFormat)obj;
    }
    
    public void loadProperties(PropertyAccessModel pa, String prefix)
    {
        if(format == null)
        {
            System.out.println("FAILURE: No HiLo format set");
            return;
        }
        
        int dataLength = format.getParent().getNumSeriesPerData();
        
        for(int i = 0; i < format.getParent().getNumSeries(); i+= dataLength)
        {
            String hilo = prefix + "series"+(i/dataLength + 1);
            
            // Unlike the HLOC loader, no ".hilo." segment is added, so the names read as prefix +
            // "series1." followed by the style property.
            PropertyLoadFactory.load(pa, format.getHiloStyle(i/dataLength), hilo + ".");
        }
    }
}
