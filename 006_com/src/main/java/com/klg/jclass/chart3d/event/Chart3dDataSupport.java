package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * This class allows easy implementation of the Chart3dDataManager interface.
 */
public class Chart3dDataSupport implements Chart3dDataManager, Serializable {
    /**
     * Null until the first listener is added; add and remove return the list to keep, so the field
     * is reassigned.
     */
    private JCListenerList listeners;

    /**
     * This is the object that gets stamped on the fired event
     * as the source object.
     */
    protected Object source;

    /**
     * With no source given, events name this support object as their source.
     */
    public Chart3dDataSupport() {
	source = this;
    }

    public Chart3dDataSupport(Object source) {
	this.source = source;
    }

    public void addChart3dDataListener(Chart3dDataListener listener) {
	listeners = JCListenerList.add(listeners, listener);
    }

    /**
     * Fires a Chart3dDataEvent, creating it from the given type and
     * JCData3dIndex. 
     * @see #fireChart3dDataEvent(Chart3dDataEvent)
     * @param type The type to pass to the constructor of the event.
     * @param i The JCData3dIndex to pass to the constructor of the event.
     */
    public void fireChart3dDataEvent(int type, JCData3dIndex i) {
	fireChart3dDataEvent(new Chart3dDataEvent(source, type, i));
    }

    /**
     * Fires this Chart3dDataEvent to the listeners.
     * @param evt_ the event to be fired.
     */
    public void fireChart3dDataEvent(Chart3dDataEvent evt_) {
	// Listeners are called in turn on the caller's thread; an exception from one stops delivery to
	// the rest.
	Enumeration e = JCListenerList.elements(listeners);
	while (e.hasMoreElements()) {
	    Chart3dDataListener target =
		(Chart3dDataListener)e.nextElement();
            target.chart3dDataChange(evt_);
	}
    }

    public void removeChart3dDataListener(Chart3dDataListener listener) {
	listeners = JCListenerList.remove(listeners, listener);
    }
}
