package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

/**
 * Double property editor for bean properties.
 */
public class DoubleEditor extends PropertyEditorSupport {
    protected Double num;

    /**
     * Constructor.
     */
    public DoubleEditor() {}
	
    /**
     * Returns the value as a String.
     */
    public String getAsText() {
	if (num == null)
	    return "";
	return String.valueOf(String.valueOf(num));
    }
	
    /**
     * Returns the Java String that can be used to initialize 
     * the specific Double class.
     */
    public String getJavaInitializationString() {	
	return new String("new Double(" + num + ")");
    }
	
    /**
     * Returns the Double.
     */
    public Object getValue() {	
	// Each call returns a new Double. It throws NullPointerException while no value has been set.
	return new Double(num.doubleValue());
    }
	
    /**
     * Sets the Double from a String.
     */
    public void setAsText(String text) throws IllegalArgumentException {   	
	try {
	    // Parsing follows Double's string rules, so "1e3" gives 1000.0 and surrounding spaces are
	    // ignored.
	    num = new Double(text);
	    // Listeners are told only after a successful parse. On failure, num keeps its old value.
	    firePropertyChange();
	}
	catch (NumberFormatException e) {
	    throw new IllegalArgumentException(text + " is not a valid Number");
	}
    }
	
    /**
     * Sets the value.
     */
    public void setValue(Object newVal) {
	Number newVal2 = (Number) newVal;
	// A null value is ignored and the old number is kept. Any Number is widened, so Integer 3
	// becomes 3.0.
	if (newVal2 != null)
	    num = new Double(newVal2.doubleValue());
    }
}
