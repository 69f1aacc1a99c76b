package com.klg.jclass.util;

import java.util.Enumeration;

/**
 * A list of listeners kept as linked nodes. A null list is empty; add and remove return the new
 * head, so callers keep it as in <code>listeners = JCListenerList.add(listeners, l)</code>.
 */
public class JCListenerList implements java.io.Serializable {

    Object listener;
    JCListenerList next;

    protected JCListenerList(Object listener) {
	this.listener = listener;
    }

    /**
     * Appends the listener to the end of the list, so listeners are told in the order they were
     * added. A null listener leaves the list as it is.
     */
    public static JCListenerList add(JCListenerList list, Object listener) {
	if (listener == null) return list;
	JCListenerList node = new JCListenerList(listener);
	if (list == null) return node;
	JCListenerList last = list;
	while (last.next != null) last = last.next;
	last.next = node;
	return list;
    }

    /**
     * Removes the first node holding the listener.
     */
    public static JCListenerList remove(JCListenerList list, Object listener) {
	JCListenerList prev = null;
	for (JCListenerList n = list; n != null; prev = n, n = n.next) {
	    if (n.listener == listener) {
		if (prev == null) return n.next;
		prev.next = n.next;
		return list;
	    }
	}
	return list;
    }

    public static Enumeration<Object> elements(JCListenerList list) {
	return new JCListenerListEnumeration(list);
    }

    public static int getListCount(JCListenerList list) {
	int n = 0;
	for (; list != null; list = list.next) n++;
	return n;
    }
}
