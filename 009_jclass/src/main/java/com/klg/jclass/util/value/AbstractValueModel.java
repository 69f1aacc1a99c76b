/*
 * Holds one value and lets listeners veto, then observe, each change. setValue first sends
 * valueChanging to every registered listener. Unless the change was disallowed, or skipped as
 * unchanged, it then stores the event's new value and sends valueChanged. Subclasses only report
 * the value class.
 */
package com.klg.jclass.util.value;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

public abstract class AbstractValueModel implements JCValueModel, Serializable {
    protected Object value;
    protected JCListenerList listeners;

    @Override
    public void addValueListener(JCValueListener listener) {
        listeners = JCListenerList.add(listeners, listener);
    }

    @Override
    public void removeValueListener(JCValueListener listener) {
        listeners = JCListenerList.remove(listeners, listener);
    }

    @Override
    public void setValue(Object value) {
        setValue(value, true);
    }

    @Override
    public void setValue(Object value, boolean exitOnDetectingEquality) {
        JCValueEvent event = new JCValueEvent(this, this.value, value);
        if (event != null) {
            Enumeration e = JCListenerList.elements(listeners);
            while(e.hasMoreElements()) {
                JCValueListener listener = (JCValueListener) e.nextElement();
                listener.valueChanging(event);
            }
        }
        if (event.getAllowChange() == false) {
            return;
        }

        // The test uses reference identity, not equals. A different but equal object, such as a
        // second String with the same text, still replaces the value and notifies listeners. The
        // one-argument setValue passes true.
        if(exitOnDetectingEquality) {
            if(event.getNewValue() == event.getOldValue()) {
                return;
            }
        }
        this.value = event.getNewValue();

        Enumeration e = JCListenerList.elements(listeners);
        while(e.hasMoreElements()) {
            JCValueListener listener = (JCValueListener) e.nextElement();
            listener.valueChanged(event);
        }
    }

    @Override
    public Object getValue() {
        return value ;
    }

    @Override
    abstract public Class getValueClass();
}
