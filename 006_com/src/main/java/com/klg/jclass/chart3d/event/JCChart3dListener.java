package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCChart3d;

import java.util.EventListener;

/**
 * An object that listens for changes to a JCChart3d are JCChart3dEvents.
 * Implementations are invoked when changes to the chart's properties
 * take place.
 */
public interface JCChart3dListener extends EventListener 
{

    /**
     * Invoked when properties in the JCChart3d change.
     * @param event
     */
    void changeChart(JCChart3dEvent event);

    /**
     * Invoked just after JCChart3d paint has been called.
     */
    void paintChart(JCChart3d chart3d);
}
