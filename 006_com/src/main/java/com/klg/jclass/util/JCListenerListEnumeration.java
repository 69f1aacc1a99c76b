/*
 * Walks a chain of JCListenerList nodes through their next field, handing out each node's listener
 * in order.
 */
package com.klg.jclass.util;

import java.util.Enumeration;

/**
 * JCListenerListEnumeration enumerates the listeners in a listener list
 * (JCListenerList). */

class JCListenerListEnumeration implements Enumeration {
    protected JCListenerList current;

    JCListenerListEnumeration(JCListenerList list) {
        current = list;
    }

    public boolean hasMoreElements() {
        if (current != null) return true;
        return false;
    }

    /**
     * Callers must check hasMoreElements first, because current is read without a null test.
     */
    public Object nextElement() {
        Object listener = current.listener;
        current = current.next;
        return listener;
	    }
}
