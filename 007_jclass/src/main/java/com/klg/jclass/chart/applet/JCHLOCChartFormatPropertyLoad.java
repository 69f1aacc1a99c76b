/*
 * Loads per-group hilo styles and tick sizes, plus three open/close flags, into an HLOC format
 * given through setSource. The parent's series are walked in steps of getNumSeriesPerData, and
 * each step is one group named series1, series2 and so on. The style is delegated to
 * PropertyLoadFactory, and the tick size and flags are parsed with the current values as
 * fallbacks.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCHLOCChartFormat;
import com.klg.jclass.util.JCTypeConverter;

/**
 * Properties loader for the JCHLOCChartFormat class
 *
 */

public class JCHLOCChartFormatPropertyLoad implements PropertyLoadModel
{
    protected JCHLOCChartFormat format = null;
    
    public JCHLOCChartFormatPropertyLoad()
    {
        super();
    }
    
    public void setSource( Object obj)
    {
        if(obj instanceof JCHLOCChartFormat)
            format = (JCHLOCChartFormat)obj;
    }
    
    public void loadProperties(PropertyAccessModel pa, String prefix)
    {
        String str = null;
        if(format == null)
        {
            System.out.println("FAILURE: No HLOC format set");
            return;
        }
        
        int dataLength = format.getParent().getNumSeriesPerData();
        
        // Example: 8 series with 4 per data give i = 0 and i = 4, so groups 0 and 1 read prefix +
        // "series1.hilo." and prefix + "series2.hilo.", plus series1.tickSize and
        // series2.tickSize.
        for(int i = 0; i < format.getParent().getNumSeries(); i+= dataLength)
        {
            String hilo = prefix + "series"+(i/dataLength + 1);
            
            PropertyLoadFactory.load(pa, format.getHiloStyle(i/dataLength), hilo + ".hilo.");
            
            str = pa.getProperty( hilo + ".tickSize");
            format.setTickSize(i/dataLength, JCTypeConverter.toInt(str, format.getTickSize(i/dataLength) ));
        }
        
        // The three flags are format-wide, so they are read once after the per-group loop.
        str = pa.getProperty( prefix + "showingOpen");
        format.setShowingOpen( JCTypeConverter.toBoolean(str, format.isShowingOpen() ) );
        
        str = pa.getProperty( prefix + "showingClose");
        format.setShowingClose( JCTypeConverter.toBoolean(str, format.isShowingClose() ) );
        
        str = pa.getProperty( prefix + "openCloseFullWidth");
        format.setOpenCloseFullWidth( JCTypeConverter.toBoolean(str, format.isOpenCloseFullWidth() ) );
    }
}
