/*
 * Applies color, pattern, width, join and cap properties under a prefix to a line style given
 * through setSource. Color follows the same rule as the fill loader: an explicit color wins, and
 * otherwise a colorIndex within the default color table picks a shared color. Pattern, join and
 * cap are enum names mapped through JCChartEnumMappings, and width is an int. Each conversion is
 * given the style's current value as its fallback.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * Properties loader for the JCLineStyle class
 *
 */

public class JCLineStylePropertyLoad implements PropertyLoadModel
{
    protected JCLineStyle style = null;
    
    public JCLineStylePropertyLoad()
    {
        super();
    }
    
    public void setSource( Object obj)
    {
        if( obj instanceof JCLineStyle )
            style = (JCLineStyle) obj;
    }
    
    public void loadProperties(PropertyAccessModel pa, String prefix)
    {
        if(style == null)
        {
            System.out.println("FAILURE: No line style set");
            return;
        }
        
        String str = null;
        str = pa.getProperty(prefix + "color" );
        if(str != null)
        {
            style.setColor( JCSwingTypeConverter.toColor(str, style.getColor()) );
        }
        else
        {
            // colorIndex is read only when no color property exists.
            str = pa.getProperty(prefix + "colorIndex" );
            if(str != null)
            {
                // Example: "abc" parses to -1 and is ignored, while "0" sets the first default
                // color unless the style already reports index 0.
                int cur = JCTypeConverter.toInt(str, -1);
                if(cur != style.getColorIndex() && cur >= 0 && cur < JCStyle.getDefaultColors().length)
                    style.setColor(JCStyle.getDefaultColors()[cur]);
            }            
        }
        
        str = pa.getProperty(prefix + "pattern");
        style.setPattern( JCTypeConverter.toEnum(str, "linePattern", JCChartEnumMappings.linePattern_strings, JCChartEnumMappings.linePattern_values, style.getPattern()) );
        
        str = pa.getProperty(prefix + "width");
        // The width is parsed as an int, with the current width as the fallback for missing or
        // unparsable text.
        style.setWidth(JCTypeConverter.toInt(str, style.getWidth() ) );
        
        str = pa.getProperty(prefix + "join");
        style.setJoin(JCTypeConverter.toEnum(str, "join", JCChartEnumMappings.lineJoin_strings, JCChartEnumMappings.lineJoin_values, style.getJoin()) );
        
        str = pa.getProperty(prefix + "cap");
        style.setCap(JCTypeConverter.toEnum(str, "cap", JCChartEnumMappings.lineCap_strings, JCChartEnumMappings.lineCap_values, style.getCap()) );
    }
}
