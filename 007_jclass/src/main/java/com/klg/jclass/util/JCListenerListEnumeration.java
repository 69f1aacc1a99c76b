/*
 * Walks a JCListenerList chain from the given node, returning each node's listener and following
 * next until a null link ends the enumeration.
 */
package com.klg.jclass.util;

import java.util.Enumeration;

/**
 * Helper class to convert a JCListenerList to an Enumeration.
 */
class JCListenerListEnumeration implements Enumeration {

    JCListenerList current;

    JCListenerListEnumeration(JCListenerList start) {
        current = start;
    }

    public boolean hasMoreElements() {
        if (current != null) {
            return true;
        }
        return false;
    }

    public Object nextElement() {
        Object o = current.listener;
        current = current.next;
        return o;
    }

}
