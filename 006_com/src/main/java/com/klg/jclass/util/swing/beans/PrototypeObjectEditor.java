/*
 * Edits a String property, storing its own copy and generating a Java string literal; a null value
 * shows as empty text.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

public class PrototypeObjectEditor extends PropertyEditorSupport {
	protected String str = null;

	public Object getValue() {
		return str == null ? null : new String(str);
	}

	public String getJavaInitializationString() {
		String initString;
		// Null yields the empty literal; otherwise backslashes are escaped before quotes so the
		// backslashes added for quotes are not doubled.
		if (str == null)
			initString = new String("\"\"");
		else
			initString = new String("\"" + str.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
		return initString;
	}

	public void setValue(Object value) {
		// Non-String values, including null, are ignored and leave str unchanged.
		if (value instanceof String) {
			String s = (String) value;
			if (s == null)
				str = new String("");
			else
				str = new String(s);
		}
	}

	public String getAsText() {
		if (str == null)
			return "";
		else
			return str;
	}

	public void setAsText(String s) throws IllegalArgumentException {
		str = new String(s);
		firePropertyChange();
	}
}
