/*
 * Extends the component loader with the legend's anchor and orientation. setSource and
 * loadProperties first run the superclass versions, so component properties still load when the
 * source is not a legend. The two enum names are then mapped through JCLegendEnumMappings, with
 * the legend's current values as fallbacks.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * Properties loader for the JCLegend class
 *
 */

public class JCLegendPropertyLoad extends ComponentPropertyLoad
{
    protected JCLegend legend = null;
    
    public JCLegendPropertyLoad()
    {
        super();
    }
    
    public void setSource( Object obj)
    {
        super.setSource( obj );
        
        if(obj instanceof JCLegend)
            legend = (JCLegend)obj;
    }
    
    public void loadProperties(PropertyAccessModel pa, String prefix)
    {
        // This runs before the legend check, so the base properties load even when the method then
        // returns early.
        super.loadProperties(pa, prefix);
        
        if(legend == null)
        {
            System.out.println("FAILURE: No legend set");
            return;
        }
        
        String str = null;

        str = pa.getProperty(prefix + "anchor");
        legend.setAnchor( JCTypeConverter.toEnum(str, "Anchor", JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values, legend.getAnchor()) );
        
        str = pa.getProperty(prefix + "orientation");
        legend.setOrientation( JCTypeConverter.toEnum(str, "Orientation", JCLegendEnumMappings.orientation_strings, JCLegendEnumMappings.orientation_values, legend.getOrientation()) );
    }
}
