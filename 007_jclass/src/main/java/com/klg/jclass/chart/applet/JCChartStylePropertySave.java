/*
 * Writes a chart style to a property persistor by passing its line, fill and symbol sub-styles,
 * each with the matching sub-style of the default, to PropertySaveFactory under the prefix plus
 * "line.", "fill." or "symbol.". The source must be set with setSource and the default with
 * setDefault before saveProperties; if either is missing it prints a failure and writes nothing.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartStyle;

/**
 * Saves the style information specified by the user to the web page.
 */

public class JCChartStylePropertySave implements PropertySaveModel
{
    protected JCChartStyle style = null;
    protected JCChartStyle defaultStyle = null;
    
    public JCChartStylePropertySave()
    {
        super();
    }
    
    public void saveProperties(PropertyPersistorModel ps, String prefix)
    {
        if(style == null || defaultStyle == null)
        {
            System.out.println("FAILURE: No style set ");
            return;
        }
        
        
        PropertySaveFactory.save(ps, style.getLineStyle(), defaultStyle.getLineStyle(), prefix + "line.");
        PropertySaveFactory.save(ps, style.getFillStyle(), defaultStyle.getFillStyle(), prefix + "fill.");
        PropertySaveFactory.save(ps, style.getSymbolStyle(), defaultStyle.getSymbolStyle(), prefix + "symbol.");        
    }
    
    public void setDefault( Object obj )
    {
        // An object of any other type is ignored and the previous default stays in place.
        if( obj instanceof JCChartStyle )
            defaultStyle = (JCChartStyle) obj;
    }
    
    public void setSource( Object obj )
    {
        if( obj instanceof JCChartStyle )
            style = (JCChartStyle)obj;
    }
}
