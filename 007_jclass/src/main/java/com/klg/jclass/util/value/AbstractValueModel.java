package com.klg.jclass.util.value;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Base value model. It stores one value and notifies listeners in two phases, first "changing" and
 * then "changed".
 */
public abstract class AbstractValueModel implements JCValueModel, Serializable {
   /**
    * State
    */
   protected Object value;
   /**
    * Change event listeners
    */
   protected JCListenerList listeners; // for change events
   /**
     * Listener management.
     */
    public void addValueListener(JCValueListener listener) {
        listeners = JCListenerList.add(listeners, listener);
    }
    public Object getValue() {
        return value;
    }
    public abstract Class getValueClass();

    public void removeValueListener(JCValueListener listener) {
        listeners = JCListenerList.remove(listeners, listener);
    }
    /**
     * setValue(Object newValue) - sets the value of this value 
     * model
     * @param newValue the new value
     */
    public void setValue(Object newValue) {
        setValue(newValue, true);
    }
    /**
     * setValue(Object newValue, boolean checkChange) - sets the value of this value 
     * model
     * @param newValue the new value
     * @param checkChange if true, nothing is changed or posted when the new value
     * is the same object as the old value
     */
    public void setValue(Object newValue, boolean checkChange) {
        // Order matters here: listeners may veto or rewrite the value before it is stored, and
        // "changed" is sent only after the store.
        JCDebug.println("valuemodel", "setValue(" + newValue+")");
        JCValueEvent event = new JCValueEvent(this,
                                              value,
                                              newValue);
        // dispatch "changing" event first:
        if (event != null) {
          	JCDebug.println("valuemodel", "\tposting valueChanging() event");
            // Any listener may call setAllowChange(false) or setNewValue on the shared event, and
            // later listeners see those edits.
            for (Enumeration e = JCListenerList.elements(listeners);
                 e.hasMoreElements() ; ) {
              JCValueListener l =
                (JCValueListener) e.nextElement();
              l.valueChanging(event);
            }
        }
        if (!event.getAllowChange()) {
          JCDebug.println("valuemodel", "\tchange DISALLOWED by listener");
            return;
        }
        // This is an identity test on the possibly rewritten new value, not equals(). A listener
        // that sets the new value back to the old object silently cancels the change.
        if ( checkChange && event.getNewValue() == event.getOldValue() )
          return;
        JCDebug.println("valuemodel", "\tposting valueChanged() event");
        // The stored value comes from the event, not from newValue, so a listener's adjustment is
        // kept. It is stored before valueChanged, so getValue() already returns it there.
        value = event.getNewValue();
        for (Enumeration e = JCListenerList.elements(listeners);
             e.hasMoreElements() ; ) {
          JCValueListener l =
            (JCValueListener) e.nextElement();
          l.valueChanged(event);
        }
    }
}
