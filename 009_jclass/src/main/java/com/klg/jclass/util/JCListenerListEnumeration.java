/*
 * Walks a JCListenerList chain through its next links, returning each node's listener in order
 * until the chain ends.
 */
package com.klg.jclass.util;

import java.util.Enumeration;

class JCListenerListEnumeration implements Enumeration {
  JCListenerList current;

  JCListenerListEnumeration(JCListenerList list) {
    current = list;
  }

  public boolean hasMoreElements() {
    return (current != null);
  }

  public Object nextElement() {
    Object o = current.listener;
    current = current.next;
    return o;
  }
}
