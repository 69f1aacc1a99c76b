package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCChart3d;

import java.util.EventObject;

/**
 * Identifies the JCChart3d that fired the event. A special
 * JCChart3dEvent is also fired when the value of the JCChart3d
 * properties have changed.
 *
 * <p>
 * @see JCChart3d
 * @see JCChart3dListener
 */
public class JCChart3dEvent extends EventObject
{

    /**
     * Constructs an instance of the event.
     * @param chart3d an instance of JCChart3d, cannot be <code>null</code>.
     */
    public JCChart3dEvent(JCChart3d chart3d)
    {
        // EventObject throws IllegalArgumentException for a null source, so a null chart fails
        // here.
        super(chart3d);
    }
}
