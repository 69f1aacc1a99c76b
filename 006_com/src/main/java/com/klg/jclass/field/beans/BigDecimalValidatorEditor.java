/*
 * Edits a big-decimal validator through a seven-row form. setProperties copies a validator's
 * settings into shared fields and then into the controls. getValidatorInfo reads the controls back
 * into the same fields, filling blanks with defaults. getInfo then builds a new validator and Java
 * source text that recreates it from those fields. Because the fields are shared state, getInfo
 * must run after getValidatorInfo or setProperties has set them.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCBigDecimalValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.swing.JCGridLayout;

import java.math.BigDecimal;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BigDecimalValidatorEditor extends AbstractValidatorEditor {
	public BigDecimalValidatorEditor() {
		// Seven label-and-control rows in two columns with five-pixel gaps; only the first text
		// field is given an explicit width.
		setLayout(new JCGridLayout(7, 2, 5, 5));
		add(new JLabel("Max:"));
		add(max_field = new JTextField(TEXTFIELD_SIZE));
		add(new JLabel("Min:"));
		add(min_field = new JTextField());
		add(new JLabel("Increment:"));
		add(increment_field = new JTextField());
		add(new JLabel("Display Pattern:"));
		add(display_pattern_field = new JTextField());
		add(new JLabel("Allow Null:"));
		add(allow_null_field = new JComboBox(bool_vals));
		add(new JLabel("Currency:"));
		add(currency_field = new JComboBox(bool_vals));
		add(new JLabel("Default Value:"));
		add(default_value_field = new JTextField());
	}

	/**
	 * Max, Min and Increment must be non-null because toString is called on them. A null default
	 * empties its text field.
	 */
	public void setProperties(JCValidator vp) {
		JCBigDecimalValidator bigdecimal_vp = (JCBigDecimalValidator) vp;

		max = (Number) bigdecimal_vp.getMax();
		min = (Number) bigdecimal_vp.getMin();
		increment = bigdecimal_vp.getIncrement();
		display_pattern = bigdecimal_vp.getDisplayPattern();
		allow_null = bigdecimal_vp.getAllowNull();
		currency = bigdecimal_vp.isCurrency();
		default_value = (Number) bigdecimal_vp.getDefaultValue();

		max_field.setText(max.toString());
		min_field.setText(min.toString());
		increment_field.setText(increment.toString());
		display_pattern_field.setText(display_pattern);
		// Combo index 0 is "False" and index 1 is "True", following bool_vals.
		if(allow_null)
			allow_null_field.setSelectedIndex(1);
		else
			allow_null_field.setSelectedIndex(0);

		if(currency)
			currency_field.setSelectedIndex(1);
		else
			currency_field.setSelectedIndex(0);
		if (default_value != null)
			default_value_field.setText(default_value.toString());
		else
			default_value_field.setText("");
	}

	protected ValidatorInfo getValidatorInfo() {
		String text = max_field.getText();
		if(text.length() == 0) {
			// A blank Max becomes the exact decimal expansion of the largest double, and a blank
			// Min becomes its negation, so a blank bound admits any value a double can hold. Text
			// that is not a valid number makes new BigDecimal throw NumberFormatException.
			max = new BigDecimal(Double.MAX_VALUE);
		} else {
			max = new BigDecimal(text);
		}

		text = min_field.getText();
		if (text.length() == 0) {
			min = new BigDecimal(-Double.MAX_VALUE);
		} else {
			min = new BigDecimal(text);
		}

		text = increment_field.getText();
		// A blank increment defaults to 1, and a blank default value defaults to 0.
		if (text.length() == 0) {
			increment = new BigDecimal(1);
		} else {
			increment = new BigDecimal(text);
		}

		display_pattern = display_pattern_field.getText();

		if(allow_null_field.getSelectedIndex() == 0)
			allow_null = false;
		else
			allow_null = true;

		if (currency_field.getSelectedIndex() == 0)
			currency = false;
		else
			currency = true;

		text = default_value_field.getText();
		if (text.length() == 0) {
			default_value = new BigDecimal(0.0);
		} else {
			default_value = new BigDecimal(text);
		}
		// getInfo reads the fields assigned just above, so they must be set before this call.
		return getInfo();
	}

	protected ValidatorInfo getInfo() {
		// BigDecimal.toString may use exponent notation, such as 1E+3, which the
		// BigDecimal(String) constructor in the generated source reads back to the same value. The
		// arguments line up one for one with the constructor call below: the first and ninth are
		// always null and the eighth is always false.
		String init_string = new StringBuilder("new com.klg.jclass.field.validate.JCBigDecimalValidator(null, ").
				append("new java.math.BigDecimal(\"").append(min.toString()).append("\"), ").
				append("new java.math.BigDecimal(\"").append(max.toString()).append("\"), ").
				append("new java.math.BigDecimal(\"").append(increment.toString()).append("\"), ").
				append("\"").append(display_pattern).append("\", ").append(allow_null).append(", ").
				append(currency).append(", ").append("false, ").append("null, ").
				append("new java.math.BigDecimal(\"").append(default_value.toString()).append("\"))").toString();

		JCBigDecimalValidator new_vp = new JCBigDecimalValidator(null, min, max, increment, display_pattern, allow_null,
				currency, false, null, default_value);

		ValidatorInfo vi = new ValidatorInfo(new_vp, init_string);
		return vi;
	}

	protected Number max;
	protected Number min;
	protected Number increment;
	protected String display_pattern;
	protected boolean allow_null;
	protected boolean currency;
	protected Number default_value;

	protected JTextField max_field;
	protected JTextField min_field;
	protected JTextField increment_field;
	protected JTextField display_pattern_field;
	protected JComboBox allow_null_field;
	protected JComboBox currency_field;
	protected JTextField default_value_field;
}
