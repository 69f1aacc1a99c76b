/*
 * Applies color, pattern, background and image properties under a prefix to a fill style given
 * through setSource. An explicit color takes priority over a colorIndex into the shared default
 * color table. The pattern is an enum name mapped through the fillPattern mappings, and the
 * background is a color string. The image is fetched from a URL when its text contains "http" and
 * is otherwise handed to the style as a string. The style's current values are passed as fallbacks
 * to the conversions.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Properties loader for the JCFillStyle class
 *
 */

public class JCFillStylePropertyLoad implements PropertyLoadModel
{
    protected JCFillStyle style = null;
    
    public JCFillStylePropertyLoad()
    {
        super();
    }
    
    public void setSource( Object obj)
    {
        if( obj instanceof JCFillStyle )
            style = (JCFillStyle) obj;
    }
    
    public void loadProperties(PropertyAccessModel pa, String prefix)
    {
        if(style == null)
        {
            System.out.println("FAILURE: No fill style set");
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
                // The fallback of -1 makes unparsable text fail the range check below. Example:
                // "2" sets the third default color unless the style already reports index 2, and
                // an index at or past the table length is ignored.
                int cur = JCTypeConverter.toInt(str, -1);
                if(cur != style.getColorIndex() && cur >= 0 && cur < JCStyle.getDefaultColors().length)
                    style.setColor(JCStyle.getDefaultColors()[cur]);
            }
        }
        
        str = pa.getProperty( prefix + "pattern" );
        style.setPattern( JCTypeConverter.toEnum(str, "fillPattern", JCChartEnumMappings.fillPattern_strings, JCChartEnumMappings.fillPattern_values, style.getPattern()) );
        
        str = pa.getProperty( prefix + "background" );
        style.setBackground( JCSwingTypeConverter.toColor(str, style.getBackground()) );
        
        str = pa.getProperty( prefix + "image" );
        if(str != null)
        {
            // Any text that contains "http" anywhere is treated as a URL. A malformed URL leaves
            // the current image unchanged.
            if(str.indexOf("http") >=0)
            {
                ImageIcon icon = null;
                try
                {
                    icon = new ImageIcon( new URL(str) );
                    // The style's image is replaced only when the icon yields one.
                    if(icon.getImage() != null)
                        style.setImage( icon.getImage() );
                }
                catch (MalformedURLException me) {
                  // no image
                  icon = null;
                }
            }
            else
            {
                // Other text goes to the style's String form of setImage.
                style.setImage( str );
            }
        }
    }
}
