package com.klg.jclass.chart3d.event;

import java.util.EventListener;

/**
 * A Chart3dDataListener listens for Chart3dDataEvents
 */
public interface Chart3dDataListener extends EventListener
{
    /**
     * Called synchronously by Chart3dDataSupport for each event it fires.
     */
    public void chart3dDataChange(Chart3dDataEvent event);
}
