package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for all simple properties.
 */
public class PrototypeObjectEditor extends PropertyEditorSupport {
    protected String str = null;

    /**
     * Constructor.
     */
    public PrototypeObjectEditor() {}

    /**
     * Returns the value as a String.
     */
    public String getAsText() {
	if (str == null)
	    return "";
	return str;
    }

    /**
     * Returns the Java String that can be used to initialize 
     * the specific String class.
     */
    public String getJavaInitializationString() {
	String result;
	// A null value is written as the empty literal "". Otherwise the text is wrapped in quotes,
	// with backslashes and double quotes escaped.
	if (str == null)
	    result = new String("\"\"");
	else
	    result = new String("\"" + str.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
	return result;
    }

    /**
     * Returns the String.
     */
    public Object getValue() {
	// Each call returns a new String. It throws NullPointerException while nothing has been set.
	return new String(str);
    }

    /**
     * Sets the String from a String.
     */
    public void setAsText(String newText) throws IllegalArgumentException {
	str = new String(newText);
	firePropertyChange();
    }

    /**
     * Sets the value.
     */
    public void setValue(Object newVal) {
	// Non-String values, including null, are ignored and the old text is kept.
	if (!(newVal instanceof String))
	    return;

	String newVal2 = (String) newVal;
	if (newVal2 == null)
	    str = new String("");
	else
	    str = new String(newVal2);
    }
}
