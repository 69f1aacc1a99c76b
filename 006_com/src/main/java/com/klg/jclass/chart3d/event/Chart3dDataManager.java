package com.klg.jclass.chart3d.event;

/**
 * Defines an interface for objects that allow Chart3dDataListeners to
 * register or remove themselves.
 */
public interface Chart3dDataManager
{
    /**
     * Allow the specified Chart3dDataListener to listen for Chart3dDataEvents
     */
    public void addChart3dDataListener(Chart3dDataListener listener);
    
    /**
     * Stop listening to Chart3dDataEvents
     */
    public void removeChart3dDataListener(Chart3dDataListener listener);
}
