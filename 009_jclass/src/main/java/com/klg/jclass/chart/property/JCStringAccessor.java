/*
 * Abstract accessor base holding a string and the component it applies to, the latter kept in the
 * inherited component field.
 */
package com.klg.jclass.chart.property;

import java.awt.Component;

public abstract class JCStringAccessor extends JCBaseAccessor {
    protected String string;
    public JCStringAccessor() {
    }
    public JCStringAccessor(String string, Component c) {
	this.string = string;
	component = c;
    }
}
