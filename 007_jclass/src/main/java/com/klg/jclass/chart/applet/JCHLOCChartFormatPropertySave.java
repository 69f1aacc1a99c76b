/*
 * Writes the showingOpen, showingClose and openCloseFullWidth flags of an HLOC format, using the
 * names the HLOC loader reads. Each flag is written only when it differs from the default format.
 * Both the source and the default must be set with setSource and setDefault first, or a failure is
 * printed and nothing is written.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCHLOCChartFormat;

/**
 * Saves the HLOC information specified by the user to the web page.
 */

public class JCHLOCChartFormatPropertySave implements PropertySaveModel
{
    protected JCHLOCChartFormat format = null;
    protected JCHLOCChartFormat defaultFormat = null;
    
    public JCHLOCChartFormatPropertySave()
    {
        super();
    }
    
    public void saveProperties(PropertyPersistorModel pp, String prefix)
    {
        if(format == null || defaultFormat == null)
        {
            System.out.println("FAILURE: No HLOC format set");
            return;
        }
        
        format.getParent().getNumSeriesPerData();
        
        // The flag is boxed as a Boolean. With JCFilePersistor it becomes VALUE="true" or
        // VALUE="false" through toString.
        if(format.isShowingOpen() != defaultFormat.isShowingOpen() )
            pp.writeProperty( prefix + "showingOpen", new Boolean(format.isShowingOpen()) );
        
        if(format.isShowingClose() != defaultFormat.isShowingClose() )
            pp.writeProperty( prefix + "showingClose", new Boolean(format.isShowingClose()) );
        
        if(format.isOpenCloseFullWidth() != defaultFormat.isOpenCloseFullWidth() )
            pp.writeProperty( prefix + "openCloseFullWidth", new Boolean(format.isOpenCloseFullWidth()) );
    }
    /**
     * An object that is not an HLOC format is ignored, leaving any earlier default.
     */
    public void setDefault( Object obj )
    {
        if( obj instanceof JCHLOCChartFormat )
            defaultFormat = (JCHLOCChartFormat) obj;
    }
    
    public void setSource( Object obj )
    {
        if( obj instanceof JCHLOCChartFormat )
            format = (JCHLOCChartFormat)obj;
    }    
}
