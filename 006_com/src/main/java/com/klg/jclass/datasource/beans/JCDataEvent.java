/*
 * Carries a notification with a source, an int value and an optional NodeProperties. The shorter
 * constructors fill in DATASOURCE_BEAN_COMPONENT_VALUE (1) and a null NodeProperties through the
 * three-argument constructor.
 */
package com.klg.jclass.datasource.beans;

import java.util.EventObject;

public class JCDataEvent extends EventObject {

    static final long serialVersionUID = 6939966897418962308L;
	public static final int DATASOURCE_BEAN_COMPONENT_VALUE = 1;
	/**
	 * Null for events built by the one-argument constructor, which is how JCData builds them, so
	 * their properties come only from getSource.
	 */
	NodeProperties comp = null;
	int value;
	
    public  JCDataEvent(Object source) {
        this(source, DATASOURCE_BEAN_COMPONENT_VALUE, null);
	 }

    public  JCDataEvent(Object source, int value) {
        this(source, value, null);
	 }

	 public JCDataEvent(Object source, NodeProperties comp) {
		 this(source, DATASOURCE_BEAN_COMPONENT_VALUE, comp);
	 }

	 public JCDataEvent(Object source, int value, NodeProperties comp) {
		 super(source);
		 this.value = value;
		 this.comp = comp;
	 }

	 public int getValue() { return value; }

	 public NodeProperties getNodeProperties() { return comp; }
}
