package com.klg.jclass.swing.gauge;

import java.util.EventListener;

/**
 * Receives the pick events of a gauge: the value and component under the mouse.
 *
 * @see JCGauge#addPickListener
 */
public interface JCGaugePickListener extends EventListener
{
    /**
     * Called when the mouse picks a point of the gauge.
     */
    public void pick(JCGaugePickEvent e);
}
