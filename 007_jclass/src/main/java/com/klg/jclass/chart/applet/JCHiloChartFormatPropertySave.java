/*
 * Holds a source and a default hilo format for saving. saveProperties prints a failure when either
 * one is unset, and it writes no properties in any case.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCHiloChartFormat;

/**
 * Saves the HiLo information specified by the user to the web page.
 */

public class JCHiloChartFormatPropertySave implements PropertySaveModel
{
    protected JCHiloChartFormat format = null;
    protected JCHiloChartFormat defaultFormat = null;
    
    public JCHiloChartFormatPropertySave()
    {
        super();
    }
    
    public void saveProperties(PropertyPersistorModel pp, String prefix)
    {
        if(format == null || defaultFormat == null)
        {
            System.out.println("FAILURE: No HiLo format set");
            return;
        }
    }
    
    /**
     * Only a JCHiloChartFormat is stored, and any other object leaves the field as it was.
     */
    public void setDefault( Object obj )
    {
        if( obj instanceof JCHiloChartFormat )
            defaultFormat = (JCHiloChartFormat) obj;
    }
    
    public void setSource( Object obj )
    {
        if( obj instanceof JCHiloChartFormat )
            format = (JCHiloChartFormat)obj;
    }    
}
