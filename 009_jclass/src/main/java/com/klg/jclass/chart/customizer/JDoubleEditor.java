package com.klg.jclass.chart.customizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

/**
  * <code>JDoubleEditor</code> is a numerical entry field
  * for Java doubles. It is used for editing/configuring
  * the double values of JCChart components. It supports "MIN" and "MAX"
  * for the Double.MIN_VALUE and Double.MAX_VALUE values respectively.
  */
public class JDoubleEditor extends JFieldEditor implements ActionListener, PropertyEditor {
	/**
	 * The field starts empty; getValue() returns null until text is entered.
	 */
	public JDoubleEditor(int columns) {
		super("", columns);
	}

	public String getJavaInitializationString() {
		Object value = getValue();
		if(value != null) 
			return value.toString();
		else
			return null;
	}

	/**
	 * Values other than String and Double, including null, leave the text unchanged.
	 */
	public void setValue(Object _object) {
		if(_object instanceof String) {
			textField.setText((String)_object);
		}
		else if(_object instanceof Double) {
			double dval = ((Double)_object).doubleValue();
			if(dval == Double.MAX_VALUE)
				textField.setText("MAX");
			else if(dval == Double.MIN_VALUE)
				textField.setText("MIN");
			else
				textField.setText(((Double)_object).toString());
		}
	}

	/**
	 * Parses any text Double accepts, for example "2.5", "NaN" or "Infinity". Otherwise "MAX" or
	 * "MIN", matched ignoring case, maps to the constant. Any other text returns null. Note that
	 * Double.MIN_VALUE is the smallest positive double, not the most negative one.
	 */
	public Object getValue() {

		String text = textField.getText();
		try {
			return new Double(text);
		}
		catch(Exception e) {
			if(text.equalsIgnoreCase("MAX"))
				return new Double(Double.MAX_VALUE);
			else if(text.equalsIgnoreCase("MIN"))
				return new Double(Double.MIN_VALUE);
		}
		return null;
	}

	/**
	 * Unparseable text fires nothing. The old value is null, so a parsed value is always reported.
	 */
	public void actionPerformed(ActionEvent event) {
		Object value = getValue();
		if(value == null)
			return;
		if(listeners != null)
			listeners.firePropertyChange("", null, value);
	}

}
