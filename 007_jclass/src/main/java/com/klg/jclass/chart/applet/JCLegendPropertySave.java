/*
 * Writes the component properties through the superclass, then writes the anchor and orientation
 * names when they differ from the default legend. setSource and setDefault pass the object to the
 * superclass before the legend test, so one call configures both levels. Both the legend and the
 * default legend must be set, or only the component part is written.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * Saves the legend information specified by the user to the web page.
 */

public class JCLegendPropertySave extends ComponentPropertySave
{
    protected JCLegend legend = null;
    protected JCLegend defaultLegend = null;
    
    
    public JCLegendPropertySave()
    {
        super();
    }
    
    public void saveProperties(PropertyPersistorModel pp, String prefix)
    {
        super.saveProperties(pp, prefix);
        
        if(legend == null || defaultLegend == null)
        {
            System.out.println("FAILURE: No legend set");
            return;
        }
        
        // Example: an anchor that differs from the default is written under prefix + "anchor" as
        // its name from JCLegendEnumMappings.anchor_strings, which is the form
        // JCLegendPropertyLoad maps back.
        if(legend.getAnchor() != defaultLegend.getAnchor() )
            pp.writeProperty( prefix + "anchor", JCTypeConverter.fromEnum(legend.getAnchor(), JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values) );
        
        if(legend.getOrientation() != defaultLegend.getOrientation() )
            pp.writeProperty( prefix + "orientation", JCTypeConverter.fromEnum(legend.getOrientation(), JCLegendEnumMappings.orientation_strings, JCLegendEnumMappings.orientation_values) );
    }
    
    public void setDefault( Object obj )
    {
        super.setDefault( obj );
        
        if( obj instanceof JCLegend )
            defaultLegend = (JCLegend) obj;
    }
    
    public void setSource( Object obj )
    {
        super.setSource( obj );
        
        if( obj instanceof JCLegend )
            legend = (JCLegend)obj;
    }    
}
