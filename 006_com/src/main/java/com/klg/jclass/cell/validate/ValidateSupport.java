package com.klg.jclass.cell.validate;

import java.io.Serializable;
import java.util.Vector;

/**
 * Keeps the validate listeners of an editor and runs a validation through them.
 */
public class ValidateSupport implements Serializable {
    protected Vector listeners = new Vector();

    public synchronized void addValidateListener(JCValidateListener l) {
        if (l != null && !listeners.contains(l))
            listeners.addElement(l);
    }

    public synchronized void removeValidateListener(JCValidateListener l) {
        listeners.removeElement(l);
    }

    /**
     * Tells the listeners valueChangedBegin in turn, where each may change the value or its
     * validity; once one leaves it invalid the others are not asked. A valid value is then told to every
     * listener as valueChangedEnd, an invalid one as stateIsInvalid.
     * @return whether the value is valid
     */
    public boolean fireValidateEvents(JCValidateEvent event) {
        JCValidateListener[] list;
        synchronized (this) {
            list = new JCValidateListener[listeners.size()];
            listeners.copyInto(list);
        }
        for (int i = 0; i < list.length; i++) {
            list[i].valueChangedBegin(event);
            if (!event.isValid())
                break;
        }
        boolean valid = event.isValid();
        for (int i = 0; i < list.length; i++) {
            if (valid)
                list[i].valueChangedEnd(event);
            else
                list[i].stateIsInvalid(event);
        }
        return valid;
    }
}
