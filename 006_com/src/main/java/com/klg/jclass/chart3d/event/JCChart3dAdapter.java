package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCChart3d;

/**
 * An object that can listen to JCChart3dEvents. No implementation
 * is provided - this class should be sub-classed.
 */
public class JCChart3dAdapter implements JCChart3dListener
{

    /**
     * Invoked when the properties of the chart change.
     * @param event
     */
    public void changeChart(JCChart3dEvent event) {}
    
    /**
     * Invoked just after JCChart3d paint has been called.
     */
    public void paintChart(JCChart3d chart3d) {}
}
