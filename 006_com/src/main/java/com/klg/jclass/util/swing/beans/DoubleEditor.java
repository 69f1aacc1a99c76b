/*
 * Edits a numeric property as a Double. setValue accepts any Number, and setAsText parses text
 * with the Double constructor.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

public class DoubleEditor extends PropertyEditorSupport {
	protected Double num;

	public Object getValue() {
		return new Double(num.doubleValue());
	}

	public void setValue(Object value) {
		Number n = (Number) value;
		if (n != null) {
			num = new Double(n.doubleValue());
		}
	}

	public String getAsText() {
        if (num == null) return "";
		return num + "";
	}

	public void setAsText(String s) throws IllegalArgumentException {
		try {
			// Only a successful parse reaches firePropertyChange; on failure num keeps its old
			// value and the exception names the rejected text.
			num = new Double(s);
			firePropertyChange();
		}
		catch (NumberFormatException e) {
			throw new IllegalArgumentException(s + " is not a valid Number");
		}
	}

	public String getJavaInitializationString() {
		return new String("new Double(" + num + ")");
	}
}
