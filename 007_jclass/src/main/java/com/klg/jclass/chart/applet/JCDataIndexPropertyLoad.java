/*
 * Reads the point, distance and seriesIndex properties under a prefix and applies them to a data
 * index given through setSource. Each text value is parsed with JCTypeConverter.toInt, which
 * receives the index's current value as the fallback.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;

/**
 * Properties loader for the JCDataIndex class
 *
 */

public class JCDataIndexPropertyLoad implements PropertyLoadModel
{
    protected JCDataIndex index = null;
    
    public JCDataIndexPropertyLoad()
    {
        super();
    }
    
    public void setSource( Object obj)
    {
        if( obj instanceof JCDataIndex )
            index = (JCDataIndex) obj;
    }
    
    public void loadProperties(PropertyAccessModel pa, String prefix)
    {
        // With no source set, a failure message is printed and no property is read.
        if(index == null)
        {
            System.out.println("FAILURE: No index set");
            return;
        }
        
        String str = null;
        str = pa.getProperty(prefix + "point");
        index.setPoint( JCTypeConverter.toInt(str, index.getPoint() ) );
            
        str = pa.getProperty(prefix + "distance");
        index.setDistance( JCTypeConverter.toInt(str, index.getDistance() ) );
            
        str = pa.getProperty(prefix + "seriesIndex");
        index.setSeriesIndex( JCTypeConverter.toInt(str, index.getSeriesIndex() ) );

    }
}
