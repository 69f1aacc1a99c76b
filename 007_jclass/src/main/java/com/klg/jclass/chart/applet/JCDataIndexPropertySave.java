/*
 * Writes a data index's point, distance and seriesIndex, but only the fields that differ from a
 * default index. The names are the ones JCDataIndexPropertyLoad reads. Both the source and the
 * default must be set before saving.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCDataIndex;

/**
 * Saves the index information specified by the user to the web page.
 */

public class JCDataIndexPropertySave implements PropertySaveModel
{
    protected JCDataIndex index = null;
    protected JCDataIndex defaultIndex = null;
    
    public JCDataIndexPropertySave()
    {
        super();
    }
    
    public void saveProperties(PropertyPersistorModel pp, String prefix)
    {
        if(index == null || defaultIndex == null)
        {
            System.out.println("FAILURE: No index set");
            return;
        }
        // Example: point 3 against a default of 0 writes prefix + "point" with 3, while equal
        // values write nothing, so the loader's fallback applies for that field.
        if (index.getPoint() != defaultIndex.getPoint() ) 
          pp.writeProperty(prefix + "point", new Integer( index.getPoint() ) );
          
        if (index.getDistance() != defaultIndex.getDistance() ) 
          pp.writeProperty(prefix + "distance", new Integer( index.getDistance() ) );
          
        if (index.getSeriesIndex() != defaultIndex.getSeriesIndex() ) 
          pp.writeProperty(prefix + "seriesIndex", new Integer(index.getSeriesIndex() ) );
    }
    
    public void setDefault( Object obj )
    {
        if( obj instanceof JCDataIndex )
            defaultIndex = (JCDataIndex) obj;
    }
    
    public void setSource( Object obj )
    {
        if( obj instanceof JCDataIndex )
            index = (JCDataIndex)obj;
    }
}
