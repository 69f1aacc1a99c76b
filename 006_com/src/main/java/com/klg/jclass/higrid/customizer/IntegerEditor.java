/*
 * Edits an integer property as text. Null text is rejected, and other text goes through
 * JCTypeConverter.toInt with 0 as the fallback argument. For source code, the value is written as
 * "new Integer(n)", or "null" when there is no value.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.util.JCTypeConverter;

/*
 * Property editor for an integer value.
 */
public class IntegerEditor extends BasePropertyEditor {
    public IntegerEditor(String property_name) {
	super(property_name);
    }
    @Override
	public void setAsText(String txt) throws IllegalArgumentException {
	if (txt == null) {
	    throw new IllegalArgumentException("invalid integer: " + txt);
	}
	int v = JCTypeConverter.toInt(txt, 0);
	setValue(new Integer(v));
    }
    @Override
	public String getAsText() {
	return ((Integer)getValue()).toString();
    }
    @Override
	public String getJavaInitializationString() {
	Integer v = (Integer)getValue();
	if (v == null) {
	    return "null";
	}
	return "new Integer(" + getAsText() + ")";
    }
}
