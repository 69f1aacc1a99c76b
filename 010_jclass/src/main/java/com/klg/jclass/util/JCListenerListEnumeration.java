/*
 * Walks a singly linked chain of listener nodes from the given head, returning each node's
 * listener and then moving to its next node; a null head gives an empty enumeration.
 */
package com.klg.jclass.util;

import java.util.Enumeration;

class JCListenerListEnumeration implements Enumeration<Object> {

    protected JCListenerList current;

    JCListenerListEnumeration(JCListenerList list) {
        current = list;
    }

    public boolean hasMoreElements() {
        return (current != null);
    }

    public Object nextElement() {
        Object prev = current.listener;
        current = current.next;
        return prev;
    }
}
