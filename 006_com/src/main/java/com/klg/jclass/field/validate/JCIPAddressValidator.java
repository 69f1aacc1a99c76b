package com.klg.jclass.field.validate;

import com.klg.jclass.util.JCIPAddress;

import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.ListModel;

/**
 * A JCIPAddressValidator imposes IP Address format constraints on input.
 *
 * The value set and retrieved from {@link JCField#getValue} is represented by a
 * {@link JCIPAddress} object.
 * <p>
 * By default, JCIPAddressValidator will validate against the numbers 0 to 255
 * inclusive.
 * <p>
 * The <i>increment field</i> is the sub-field of the IP Address which is
 * incremented/decremented when a spin occurs. If unspecified, <i>0</i> (the
 * first sub-field) will be used.
 * <p>
 * The mask "@@@.@@@.@@@.@@@" is used by the validator.
 *
 */

public class JCIPAddressValidator extends JCStringValidator {

	protected int increment_field = 0;
	protected JCIntegerValidator[] validators = null;

	/**
	 * Create a JCIPAddressValidator with default values.
	 */
	public JCIPAddressValidator() {
		// Calls super.setMask because this class's own setMask does nothing. The mask is 15
		// characters: sub-fields at 0-2, 4-6, 8-10 and 12-14, with dots at 3, 7 and 11.
		super.setMask("@@@.@@@.@@@.@@@");
		setDefaultValue(new JCIPAddress("0.0.0.0"));
		// Calls super.setSpinPolicy because the override here ignores every call. SPIN_SUBFIELD is
		// the value addIncrement and subtractIncrement check before spinning a sub-field.
		super.setSpinPolicy(SPIN_SUBFIELD);
		// setIncrement(Integer) here ignores null. The increment is later cast to Integer, so it
		// must be stored as one.
		setIncrement(new Integer(1));
	}

	/**
	 * Create a JCIPAddressValidator with supplied field initialization values.
	 *
	 * @param locale
	 *            The locale defining the conventions for the numerical values of
	 *            the IP Address.
	 *
	 * @param min_val_1
	 *            The minimum value for the first subfield of the IP Address.
	 *
	 * @param max_val_1
	 *            The maximum value for the first subfield of the IP Address.
	 *
	 * @param min_val_2
	 *            The minimum value for the second subfield of the IP Address.
	 *
	 * @param max_val_2
	 *            The maximum value for the second subfield of the IP Address.
	 *
	 * @param min_val_3
	 *            The minimum value for the third subfield of the IP Address.
	 *
	 * @param max_val_3
	 *            The maximum value for the third subfield of the IP Address.
	 *
	 * @param min_val_4
	 *            The minimum value for the fourth subfield of the IP Address.
	 *
	 * @param max_val_4
	 *            The maximum value for the fourth subfield of the IP Address.
	 *
	 * @param pick_list
	 *            A ListModel of Longs or Integers, if null, the list is
	 *            ignored.
	 *
	 * @param match_pick_list
	 *            Are field entries restricted to those in the pick list (or the
	 *            display list)?
	 *
	 * @param increment
	 *            Sets the incremental value for spin events.
	 *
	 * @param allow_null
	 *            Sets whether null values are allowed or not.
	 *
	 * @param default_value
	 *            This is the value that the field will be set to when it is
	 *            empty.
	 *
	 */
	public JCIPAddressValidator(Locale locale, Number min_val_1, Number max_val_1, Number min_val_2, Number max_val_2, Number min_val_3, Number max_val_3, Number min_val_4, Number max_val_4, ListModel pick_list, boolean match_pick_list, Integer increment, boolean allow_null, Object default_value) {
		this();
		setLocale(locale);
		// A sub-field whose min and max are both null gets a null slot, leaving only the
		// JCIPAddress bounds. If one bound is given, the other is passed through as null.
		JCIntegerValidator[] validators = new JCIntegerValidator[4];
		if (min_val_1 != null || max_val_1 != null) {
			validators[0] = new JCIntegerValidator();
			validators[0].setMin(min_val_1);
			validators[0].setMax(max_val_1);
		}
		if (min_val_2 != null || max_val_2 != null) {
			validators[1] = new JCIntegerValidator();
			validators[1].setMin(min_val_2);
			validators[1].setMax(max_val_2);
		}
		if (min_val_3 != null || max_val_3 != null) {
			validators[2] = new JCIntegerValidator();
			validators[2].setMin(min_val_3);
			validators[2].setMax(max_val_3);
		}
		if (min_val_4 != null || max_val_4 != null) {
			validators[3] = new JCIntegerValidator();
			validators[3].setMin(min_val_4);
			validators[3].setMax(max_val_4);
		}
		setIPValidators(validators);
		setPickList(pick_list);
		setMatchPickList(match_pick_list);
		// A null increment keeps the 1 set by this(), since setIncrement ignores null.
		setIncrement(increment);
		setAllowNull(allow_null);
		setDefaultValue(default_value);
	}

	protected Class[] getSupportedClasses() {
		Class[] supported_classes = new Class[1];
		supported_classes[0] = JCIPAddress.class;
		return supported_classes;
	}

	// takes a string and appends the given number of spaces to it

	private String padString(String str, int places) {
		String padded_string = str;
		// A zero or negative count returns str unchanged, so tokens longer than three characters
		// are not cut.
		for (int i = 0; i < places; i++) {
			padded_string = padded_string + " ";
		}
		return padded_string;
	}

	/**
	 * Return the contents of 'obj' as a formatted string according to this
	 * Validator. Each sub-field is padded with spaces to three places.
	 *
	 * @param obj
	 *            The {@link JCIPAddress} value to format.
	 *
	 * @return A padded string representation of the address. If obj is not a
	 *         JCIPAddress, the validator's mask is returned.
	 *
	 */
	public String format(Object obj) {
		// Null or any non-JCIPAddress value renders as the bare mask, i.e. an empty field.
		if (obj == null || !isClassSupported(obj.getClass())) {
			return getParsedMask();
		}

		JCIPAddress value = (JCIPAddress) convertToSupported(obj);
		String ip = value.toString();
		// Expects four dot-separated tokens from the address. With fewer, nextToken throws
		// NoSuchElementException.
		StringTokenizer tokenizer = new StringTokenizer(ip, ".");
		String token = tokenizer.nextToken();
		String new_string = padString(token, 3 - token.length());
		for (int i = 1; i < 4; i++) {
			token = tokenizer.nextToken();
			new_string += "." + padString(token, 3 - token.length());

		}
		return new_string;
	}

	/**
	 * Attempt to create an {@link JCIPAddress} from the given string.
	 *
	 * @param inval
	 *            The String to parse.
	 *
	 * @return the resulting JCIPAddress.
	 *
	 * @throws FieldParseException
	 *             Thrown if the string cannot be parsed as a JCIPAddress.
	 *
	 */
	public Object parse(Class class_type, String inval) {

		// Space is a delimiter so the padded text from format parses back: "10 .0  .200.1  " gives
		// 10, 0, 200, 1. An empty sub-field leaves fewer than four tokens and is rejected.
		StringTokenizer tokenizer = new StringTokenizer(inval, ". ");
		if (tokenizer.countTokens() != 4) {
			throw new FieldParseException("Cannot convert into valid ip address");
		}
		String new_string = tokenizer.nextToken();
		while (tokenizer.hasMoreTokens()) {
			new_string += "." + tokenizer.nextToken();
		}

		// Only the token count is checked here; sub-field ranges are checked by validate.
		JCIPAddress ip = new JCIPAddress(new_string);
		return ip;
	}

	/**
	 * Verify the contents of a TextEvent. This method sees whether or not the
	 * new text is valid for the text field. This method is used by
	 * {@link JCField} to verify the contents of the entered text. If the new
	 * text is not valid for this field, then the change request should be denied
	 * by setting <i>allowChange</i> equal to false. If the entry is valid, then
	 * you can perform some text filtering (perhaps replace a comma with a space)
	 * by setting <i>newText</i>.
	 *
	 * @param tv
	 *            Contains all the information necessary to decide whether or not
	 *            to change the text.
	 *
	 * @see TextEvent
	 *
	 */
	public void changeText(TextEvent tv) {

		String original_text = tv.getOriginalText();
		// A typed '.' is never inserted. It either moves to the next sub-field or is refused.
		if (tv.getText().equals(".")) {
			int start_pos = tv.getStartPosition();
			// check if we have room for a . char
			String submask = getParsedMask().substring(start_pos);

			// index is the distance from start_pos to the next dot in the mask. Past the last dot
			// there is none, so '.' in the fourth sub-field is refused.
			int index = submask.indexOf(".");
			if (index >= 0) {
				String sub_string = "";
				// The slices follow the mask layout of three characters plus a dot per sub-field.
				if (start_pos >= 0 && start_pos <= 3) {
					sub_string = original_text.substring(0, 3);
				} else if (start_pos >= 4 && start_pos <= 7) {
					sub_string = original_text.substring(4, 7);
				} else if (start_pos >= 8 && start_pos <= 11) {
					sub_string = original_text.substring(8, 11);
				} else {
					sub_string = original_text.substring(12);
				}
				if (sub_string.trim().length() == 0) {
					/* then the subfield is empty, so do not allow it */
					tv.setAllowChange(false);
				} else {
					// Nothing is inserted; the start moves onto the next dot. For example, start 1
					// with the dot 2 ahead gives position 3.
					tv.setText("");
					tv.setStartPosition(index + start_pos);
				}
			} else { /* don't allow the change */
				tv.setAllowChange(false);
			}

		} else {
			super.changeText(tv);
		}
	}

	/**
	 * Returns the same instance, so callers share the JCIPAddress object.
	 */
	public Object copyValue(Object value) {
		return value;
	}

	/**
	 * The mask is fixed by the constructor; any new mask is ignored.
	 */
	public void setMask(String mask) {
	} // override the setting of Mask

	/**
	 * The list of validators for the four sub-fields.
	 */
	public void setIPValidators(JCIntegerValidator[] validators) {
		// Stored by reference. Slot i applies to sub-field i; null slots and indexes past the
		// array length add no range.
		this.validators = validators;
	}

	/**
	 * Get the list of validators for the four sub-fields.
	 */
	public JCIntegerValidator[] getValidators() {
		return validators;
	}

	/**
	 * Verify the contents of 'obj' and see whether or not it meets this
	 * Validator's criteria.
	 *
	 * @param obj
	 *            The JCIPAddress to validate.
	 *
	 * @return true is 'obj' is valid, false otherwise.
	 *
	 */
	public boolean validate(Object obj) {
		boolean is_valid = true;
		// Anything that is not a JCIPAddress converts to null and is then valid only when null is
		// allowed.
		JCIPAddress new_value = (JCIPAddress) convertToSupported(obj);
		if (new_value == null) {
			return getAllowNull();
		}
		int[] subfields = new_value.getIPAddress();
		if (subfields == null) {
			return false;
		}
		// Every sub-field is checked with no early exit; one failure makes the whole address
		// invalid.
		for (int i = 0; i < subfields.length; i++) {
			int new_val = subfields[i];
			if ((validators == null) || (i >= validators.length) || (validators[i] == null)) {
				// no validator for this sub-field
			} else if ((new_val < ((Number) validators[i].getMin()).intValue()) || (new_val > ((Number) validators[i].getMax()).intValue())) {
				is_valid = false;
			}
			// The JCIPAddress bounds apply to every sub-field, with or without a validator.
			if ((new_val < JCIPAddress.MIN_VALUE) || (new_val > JCIPAddress.MAX_VALUE)) {
				is_valid = false;
			}
		}
		return is_valid;
	}

	/**
	 * Ignored: the spin policy always increments the current sub-field.
	 */
	public void setSpinPolicy(int spinPolicy) {
		// Do not allow anything but increment since only sub-field increment
		// possible.
	}

	private JCIPAddress spinSubField(JCIPAddress ip, int increment) {
		// increment_field is used as an index without its own check; inferSubField keeps it within
		// 0-3.
		int field = increment_field;
		JCIPAddress new_ip = null;
		int[] subfields = ip.getIPAddress();
		int new_val = subfields[field];
		new_val += increment;
		if ((validators == null) || (field >= validators.length) || (validators[field] == null)) {
			// no validator for this sub-field
		} else {
			// Out of range returns the unchanged address, so spinning stops at the bound rather
			// than wrapping. For example, 255 + 1 with max 255 stays 255.
			if ((new_val < ((Number) validators[field].getMin()).intValue()) || (new_val > ((Number) validators[field].getMax()).intValue())) {
				return ip;
			}
		}
		if ((new_val > JCIPAddress.MAX_VALUE) || (new_val < JCIPAddress.MIN_VALUE)) {
			return ip;
		}
		subfields[field] = new_val;
		new_ip = new JCIPAddress(subfields);
		return new_ip;
	}

	/**
	 * Add the increment to the current sub-field of the value.
	 *
	 * @param current
	 *            The JCIPAddress to increment.
	 *
	 * @return An {@link JCIPAddress} incremented by the increment. Returns null
	 *         if current or the increment is null.
	 *
	 */
	protected Object addIncrement(Object current) {
		if (current == null || increment == null) {
			return null;
		} else {
			int value = ((Integer) increment).intValue();
			// A zero increment returns current unchanged.
			if (value == 0) {
				return current;
			}
			JCIPAddress ip = (JCIPAddress) current;
			// With any other spin policy the address comes back unchanged.
			if (spin_policy == SPIN_SUBFIELD) {
				ip = spinSubField(ip, value);
			}
			return ip;
		}
	}

	/**
	 * Subtract the increment from the current sub-field of the value.
	 *
	 * @param current
	 *            The JCIPAddress to decrement.
	 *
	 * @return An {@link JCIPAddress} decremented by the increment. Returns null
	 *         if current or the increment is null.
	 *
	 */
	protected Object subtractIncrement(Object current) {
		if (current == null || increment == null) {
			return null;
		} else {
			int value = ((Integer) increment).intValue();
			if (value == 0) {
				return current;
			}
			JCIPAddress ip = (JCIPAddress) current;
			if (spin_policy == SPIN_SUBFIELD) {
				// Decrement reuses spinSubField with the negated increment, so the same bounds
				// stop it.
				ip = spinSubField(ip, -value);
			}
			return ip;
		}
	}

	/**
	 * Sets the current sub-field based on the caret position. This should be
	 * called from a JCFieldWidget when the caret position changes.
	 *
	 * @param selection_start
	 *            The resulting selection start.
	 *
	 * @param selection_end
	 *            The resulting selection end.
	 *
	 */
	public void inferSubField(int selection_start, int selection_end) {
		// Position 3, the first dot, counts as sub-field 0. Positions 7, 11 and past 14 leave the
		// current sub-field unchanged.
		if (selection_start >= 0 && selection_start <= 3) {
			setIncrementField(0);
		} else if (selection_start >= 4 && selection_start <= 6) {
			setIncrementField(1);
		} else if (selection_start >= 8 && selection_start <= 10) {
			setIncrementField(2);
		} else if (selection_start >= 12 && selection_start <= 14) {
			setIncrementField(3);
		}
	}

	/**
	 * Sets the increment by which spin up and down will modify the field.
	 *
	 * @param increment
	 *            The incremental value for up/down spinning.
	 *
	 * @see #getIncrement
	 *
	 */
	public void setIncrement(Integer increment) {
		// Null is ignored and the previous increment is kept.
		if (increment == null) {
			return;
		}
		this.increment = increment;
	}

	/**
	 * Get the increment by which spin up and down will modify the field.
	 *
	 * @return an Integer object with the increment for up/down spinning. if no
	 *         increment has been specified, it returns one.
	 *
	 * @see #setIncrement
	 *
	 */
	public Integer getIncrement() {
		return (Integer) increment;
	}

	/**
	 * Returns the sub-field that will be incremented when spinning.
	 * 
	 * @see #setIncrementField
	 */
	public int getIncrementField() {
		return increment_field;
	}

	/**
	 * Sets the IP Address subfield which will be incremented when spinning. It
	 * can be one of the following values:
	 * <ul>
	 * <li>0: first subfield
	 * <li>1: second subfield
	 * <li>2: third subfield
	 * <li>3: fourth subfield
	 * </ul>
	 * 
	 * @param field
	 *            the new current increment field
	 * 
	 * @see #getIncrementField
	 */
	public void setIncrementField(int field) {
		if (field < 0 || field >= 4) {
			throw new IllegalArgumentException("invalid value for incrementField");
		}
		increment_field = field;
	}

	/**
	 * Returns obj if it is a JCIPAddress, null otherwise.
	 * 
	 * @param obj
	 *            An object to convert to supported.
	 * 
	 * @return the resulting converted value.
	 */
	public Object convertToSupported(Object obj) {
		// Strings and other types yield null rather than being parsed.
		if (obj instanceof JCIPAddress)
			return obj;
		else
			return null;
	}

	/**
	 * Converts from the class this validator supports.
	 * 
	 * @param from
	 *            The value to convert.
	 * 
	 * @param class_type
	 *            The class to be ensured.
	 * 
	 * @return from if class_type is JCIPAddress, null otherwise.
	 */
	public Object convertFromSupported(Object from, Class class_type) {
		if (from == null || class_type == null) {
			return null;
		}

		String class_name = class_type.getName();

		// Matched by class name, not by Class identity.
		if (class_name.equals("com.klg.jclass.util.JCIPAddress")) {
			return from;
		} else
			return null;

	}

	/**
	 * Return the default value of the Validator.
	 * 
	 * This is the value that the JCField will take if the value mask is empty,
	 * and the allow Null is false.
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Set the default value of the Validator.
	 * 
	 * This is the value that the JCField will take if the value mask is empty,
	 * and the allow Null is false.
	 */
	public void setDefaultValue(Object default_value) {
		// No type check: a non-JCIPAddress default is stored as given.
		defaultValue = default_value;
	}

}
