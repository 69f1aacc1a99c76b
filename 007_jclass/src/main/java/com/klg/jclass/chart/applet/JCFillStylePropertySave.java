/*
 * Writes a fill style's color, pattern and background under the names JCFillStylePropertyLoad
 * reads. The source and default must both be set beforehand. The color is always written, either
 * as an index into the default color table or as a color string. The pattern and background are
 * written only when they differ from the default.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

/**
 * Saves the fill information specified by the user to the web page.
 */

public class JCFillStylePropertySave implements PropertySaveModel
{
    protected JCFillStyle style = null;
    protected JCFillStyle defaultStyle = null;
    
    public JCFillStylePropertySave()
    {
        super();
    }
    
    public void saveProperties(PropertyPersistorModel pp, String prefix)
    {
        if(style == null || defaultStyle == null)
        {
            System.out.println("FAILURE: No fill style set");
            return;
        }
        
        Color[] colors = JCStyle.getDefaultColors();
        // The == compares references, so the index form is chosen only when the style holds the
        // very Color object from the default table. An equal color built elsewhere is written as a
        // color string.
        if (colors != null && style.getColorIndex() < colors.length && style.getColor() == colors[style.getColorIndex()]) 
        {
            pp.writeProperty(prefix + "colorIndex", new Integer( style.getColorIndex() ));
        } 
        else 
        {
            pp.writeProperty(prefix + "color", JCSwingTypeConverter.fromColor(style.getColor()) );
        }
        
        // A pattern that differs from the default is written as its name from the fillPattern
        // mappings.
        if(style.getPattern() != defaultStyle.getPattern() )
        {
            pp.writeProperty(prefix + "pattern", JCTypeConverter.fromEnum(style.getPattern(), JCChartEnumMappings.fillPattern_strings, JCChartEnumMappings.fillPattern_values) );
        }
        
        // This is also a reference comparison, so a distinct Color object with the same value as
        // the default is still written.
        if(style.getBackground() != defaultStyle.getBackground() )
            pp.writeProperty(prefix + "background", JCSwingTypeConverter.fromColor(style.getBackground()) );
    }
    
    public void setDefault( Object obj )
    {
        if( obj instanceof JCFillStyle )
            defaultStyle = (JCFillStyle) obj;
    }
    
    public void setSource( Object obj )
    {
        if( obj instanceof JCFillStyle )
            style = (JCFillStyle)obj;
    }    
}
