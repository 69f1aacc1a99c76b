/*
 * Holds one value and tells registered listeners about each change in two steps. First, each
 * listener gets valueChanging and may veto the change through the shared event. Then the value is
 * stored and each listener gets valueChanged. Subclasses supply only the value's class.
 */
package com.klg.jclass.util.value;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

/**
 This class provides the implementation for an object which implements
 a Swing type of JCValueModel interface.
*/
public abstract class AbstractValueModel implements JCValueModel, Serializable
{
    protected Object value;
    protected JCListenerList listeners;

    public void addValueListener(JCValueListener l)
    {
        // The list is reassigned from the call's result, so the field must take the returned list.
        listeners = JCListenerList.add(listeners, l);
    }

    public void removeValueListener(JCValueListener l)
    {
        listeners = JCListenerList.remove(listeners, l);
    }

    public void setValue(Object value)
    {
        setValue(value, true);
    }

    public void setValue(Object value, boolean checkSame)
    {
        JCDebug.println("valuemodel", "setValue(" + value + ")");
        JCValueEvent e = new JCValueEvent(this, this.value, value);
        // This is an identity test, not equals(): two distinct but equal objects count as a
        // change. With checkSame false, listeners hear even a repeat of the same object.
        if (!checkSame || e.getNewValue() != e.getOldValue())
        {
            JCDebug.println("valuemodel",
                            "\tposting valueChanging() event");
            for (Enumeration ee = JCListenerList.elements(listeners);
                 ee.hasMoreElements();)
            {
                ((JCValueListener)ee.nextElement()).valueChanging(e);
            }
        }
        // A veto set on the event by any listener stops here, before the value is stored or
        // valueChanged is sent.
        if (!e.getAllowChange())
        {
            JCDebug.println("valuemodel", "\tchange DISALLOWED by listener");
            return;
        }
        if (checkSame && e.getNewValue() == e.getOldValue())
        {
            return;
        }

        JCDebug.println("valuemodel", "\tposting valueChanged() event");
        // The new value is stored before valueChanged goes out, so listeners calling getValue see
        // it.
        this.value = e.getNewValue();
        for (Enumeration ee = JCListenerList.elements(listeners);
            ee.hasMoreElements();)
        {
            ((JCValueListener)ee.nextElement()).valueChanged(e);
        }
    }

    public Object getValue()
    {
        return value;
    }

    public abstract Class<?> getValueClass();
}
