package com.klg.jclass.field.validate;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import javax.swing.ListModel;

/**
 * JCLongValidator is a validator for using {@link Long} values.
 *
 * This validator's values range from -9,223,372,036,854,775,808 to
 * 9,223,372,036,854,775,807.
 *
 */

public class JCLongValidator extends JCNumberValidator {
	private static final boolean TRACE = false;

	/**
	 * Digit-count limits for the pre-parse overflow check. maxstring has 19 digits; minstring is
	 * 20 characters including the sign.
	 */
	static protected final String minstring = Long.toString(Long.MIN_VALUE);
	static protected final String maxstring = Long.toString(Long.MAX_VALUE);

	/**
	 * an optional list of display values.
	 */
	protected String[] display_list = null;

	protected Object defaultValue = new Long(0);

	/**
	 * Create a LongValidator with default values.
	 */
	public JCLongValidator() {
		super.setMax(new Long(Long.MAX_VALUE));
		super.setMin(new Long(Long.MIN_VALUE));
		// The default increment is 1; setIncrement rejects values of 0 or less.
		setIncrement(1L);
		// A virtual call: a subclass's getSupportedClasses runs here, before that subclass's field
		// initializers.
		supportedClasses = getSupportedClasses();
	}

	/**
	 * Create a LongValidator with supplied initialization values.
	 *
	 * @param locale
	 *            the locale defining the conventions for the numerical values.
	 *
	 * @param min
	 *            the minimum value to be accepted.
	 *
	 * @param max
	 *            the maximum value to be accepted.
	 *
	 * @param pick_list
	 *            a ListModel of Longs or Integers, if null the list is ignored.
	 *
	 * @param match_pick_list
	 *            are field entries restricted to those in the pick list (or the
	 *            display list)?
	 *
	 * @param display_list
	 *            use an array of strings to display the pick list. This allows
	 *            the display of arbitrary strings on a field.
	 *
	 * @param increment
	 *            sets the incremental value for up/down spin events.
	 *
	 * @param display_pattern
	 *            sets the pattern for displaying the value.
	 *
	 * @param allow_null
	 *            sets whether null values are allowed or not.
	 * 
	 * @param isCurrency
	 *            true if the Validator should format the value as a currency
	 *            value.
	 * 
	 * @param use_intl_currency_symbol
	 *            The use of the International currency symbol, otherwise use
	 *            the national currency symbol. For example, "USD" or "$".
	 * 
	 * @param currency_locale
	 *            The locale whose currency symbol should be used when parsing
	 *            currency values.
	 * 
	 * @param default_value
	 *            This is the value that the field will be set to when it is
	 *            empty.
	 */
	public JCLongValidator(Locale locale, Number min, Number max, ListModel pick_list, boolean match_pick_list, String[] display_list, Number increment, String display_pattern, boolean allow_null, boolean isCurrency, boolean use_intl_currency_symbol, Locale currency_locale, Object default_value) {

		// This constructor does not call this(), so the Long.MIN_VALUE/MAX_VALUE defaults are not
		// set first.
		setLocale(locale);
		setCurrencyLocale(currency_locale);
		setUseIntlCurrencySymbol(use_intl_currency_symbol);
		setMax(max);
		setMin(min);
		setPickList(pick_list);
		setMatchPickList(match_pick_list);
		setDisplayList(display_list);
		// A null increment throws NullPointerException in setIncrement.
		setIncrement(increment);
		// A null pattern leaves the current display pattern in place.
		if (display_pattern != null) {
			setDisplayPattern(display_pattern);
		}
		setAllowNull(allow_null);
		setCurrency(isCurrency);
		setDefaultValue(default_value);
		supportedClasses = getSupportedClasses();
	}

	protected Class[] getSupportedClasses() {
		Class[] supported_classes = new Class[4];
		supported_classes[0] = Byte.class;
		supported_classes[1] = Integer.class;
		supported_classes[2] = Long.class;
		supported_classes[3] = Short.class;
		return supported_classes;
	}

	/**
	 * Return the user's list of display list as a String array. This is a list
	 * of values for displaying the pick list. This format is in the same order
	 * as the list returned by {@link #getStringList}. Returns null if the list
	 * was not set.
	 *
	 * @see #getStringList
	 * @see #setDisplayList
	 *
	 */
	public String[] getDisplayList() {
		return display_list;
	}

	/**
	 * Return the list of the pick list in formatted String array. If there is a
	 * display list, it is return. Otherwise, the pick list values are returned
	 * as a formatted string according to this Validator's pattern.
	 *
	 * @return A string list of the pick list values, null if none was set.
	 *
	 * @see #getDisplayList
	 * @see #setDisplayList
	 *
	 */
	public String[] getStringList() {
		// Null or an empty pick list yields null. A display list of exactly the same size is
		// returned as the same array.
		if (picklist == null || picklist.getSize() == 0) {
			return null;
		} else if ((display_list != null) && (display_list.length == picklist.getSize())) {
			return display_list;
		} else {
			String[] list = new String[picklist.getSize()];
			int i = 0;
			// A shorter display list fills the leading entries and the rest are formatted. For
			// example, 3 picks and 2 display strings give d0, d1, format(p2). A longer display
			// list contributes only its first picklist.getSize() entries.
			if (display_list != null) {
				for (; i < picklist.getSize() && i < display_list.length; i++) {
					list[i] = display_list[i];
				}
			}
			for (; i < picklist.getSize(); i++) {
				list[i] = format(picklist.getElementAt(i));
			}
			return list;
		}
	}

	/**
	 * Sets the list of display values. This allows setting a list that controls
	 * the display of the elements in the 'pick list'. This allows arbitrary
	 * strings to be displayed on a field.
	 *
	 * @param list
	 *            The values to map the displays to. Each String in the list
	 *            corresponds (positionally) to an element within the pick list.
	 *
	 * @see #setPickList
	 * @see #getDisplayList
	 *
	 */

	public void setDisplayList(String[] list) {
		display_list = list;
	}

	/**
	 * Sets the upper limit of values that can be entered in this Field.
	 *
	 * @param max
	 *            The maximum field value.
	 *
	 * @see #getMax
	 *
	 */
	public void setMax(long max) {
		setMax(new Long(max));
	}

	/**
	 * Sets the lower limit of values that can be entered in this JCField.
	 *
	 * @see #getMin
	 *
	 */
	public void setMin(long min) {
		setMin(new Long(min));
	}

	/**
	 * Adds the increment to the current JCField value.
	 *
	 * @param current
	 *            An object representing the current value of the field.
	 *
	 * @return Returns a <code>Long</code> object that adds the current JCField
	 *         value to the increment or null if either is null or the result
	 *         exceeds the maximum.
	 *
	 * @see #subtractIncrement
	 *
	 */
	protected Object addIncrement(Object current) {
		if (current == null || increment == null) {
			return null;
		} else {
			// Only the maximum is checked. Above it the result is null, not clamped to max.
			long new_value = ((Number) current).longValue() + ((Number) increment).longValue();
			if (new_value > ((Number) getMax()).longValue()) {
				return null;
			}
			return new Long(new_value);
		}
	}

	protected void setPatterns() {
		// Entry 0 of NumberPatterns is used for plain numbers and entry 1 for currency. The edit
		// pattern "0" shows digits without grouping.
		String[] np = li.getStringArray("NumberPatterns");
		if (isCurrency) {
			display_pattern = np[1];
		} else {
			display_pattern = np[0];
		}
		edit_pattern = "0";
	}

	// the formats use the given locale and parse
	// integers only
	protected DecimalFormat createDisplayFormat(Locale l) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(l);
		// Parsing stops at the decimal separator, so "12.7" yields 12.
		df.setParseIntegerOnly(true);
		return df;
	}

	protected DecimalFormat createEditFormat(Locale l) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(l);
		df.setParseIntegerOnly(true);
		return df;
	}

	/**
	 * Subtracts the increment from the current JCField value.
	 *
	 * @param current
	 *            An object representing the current value of the field.
	 *
	 * @return Returns a Long object that subtracts the increment from the
	 *         current value or null if either is null or the result is below
	 *         the minimum.
	 *
	 * @see #addIncrement
	 *
	 */
	protected Object subtractIncrement(Object current) {
		if (current == null || increment == null) {
			return null;
		} else {
			long new_value = ((Number) current).longValue() - ((Number) increment).longValue();
			if (new_value < ((Number) getMin()).longValue()) {
				return null;
			}
			return new Long(new_value);
		}
	}

	/**
	 * Get the increment by which spin up and down will modify the field.
	 *
	 * @return a Number object with the increment for up/down spinning. if no
	 *         increment has been specified, it returns one.
	 *
	 * @see #setIncrement
	 *
	 */
	public Number getIncrement() {
		return (Number) increment;
	}

	/**
	 * Sets the increment by which spin up and down will modify the field.
	 *
	 * @param increment
	 *            The incremental value for up/down spinning.
	 *
	 * @exception IllegalArgumentException
	 *                thrown if the increment is less than or equal to zero.
	 *
	 * @see #getIncrement
	 *
	 */
	public void setIncrement(Number increment) {
		// Zero or negative increments are rejected because subtractIncrement handles the downward
		// direction. A null argument throws NullPointerException.
		if (increment.longValue() <= 0) {
			throw new IllegalArgumentException("increment <= 0");
		}
		this.increment = increment;
	}

	/**
	 * Sets the increment by which spin up and down will modify the field.
	 *
	 * @param increment
	 *            The incremental value for up/down spinning.
	 *
	 * @exception IllegalArgumentException
	 *                thrown if the increment is less than or equal to zero.
	 *
	 * @see #getIncrement
	 *
	 */
	public void setIncrement(long increment) {
		setIncrement(new Long(increment));
	}

	/**
	 * Check to see if a value is in the range.
	 *
	 * @param value
	 *            The object to check.
	 *
	 * @return true if the value is in the specified min, max range.
	 *
	 */
	public boolean inRange(long value) {
		// Both bounds are inclusive.
		if ((value < ((Number) getMin()).longValue()) || (value > ((Number) getMax()).longValue())) {
			return false;
		}
		return true;
	}

	/**
	 * Check to see if a value is in the range.
	 *
	 * @param value
	 *            The object to check.
	 *
	 * @return true if the value is in the specified min, max range.
	 *
	 */
	public boolean inRange(Number value) {
		return inRange(value.longValue());
	}

	/**
	 * Object method Override: Checks to see whether <i>value</i> is within
	 * Min/Max.
	 *
	 * @see #setMin
	 * @see #setMax
	 *
	 */
	public boolean inRange(Object value) {
		// Non-Number values, including null, are out of range.
		if (value instanceof Number) {
			return inRange(((Number) value).longValue());
		} else {
			return false;
		}
	}

	/**
	 * Verify the contents of a TextEvent. This method sees whether or not the
	 * new text is valid for the text field.
	 *
	 * @param tv
	 *            Contains all the information necessary to decide whether or not
	 *            to change the text.
	 *
	 * @see TextEvent
	 *
	 */
	public void changeText(TextEvent tv) {
		StringBuffer allowed_new = null;
		StringBuffer working = new StringBuffer(50);
		// The superclass filter runs first, then the sign and exponent rules below.
		super.changeText(tv);

		String old_text = tv.getOriginalText();
		boolean exponent_char_typed = false;
		// An exponent already present counts as typed, unless the deleted range contains it.
		if (old_text.indexOf(exponentialChar) != -1) {
			exponent_char_typed = true;
			// if the exponent is being deleted then the following should be
			// false
			if (tv.isDeletion()) {
				String substring = old_text.substring(tv.getStartPosition(), tv.getEndPosition());
				if (substring.indexOf(exponentialChar) != -1) {
					exponent_char_typed = false;
				}
			}
		}
		boolean sign_typed = false;
		boolean open_typed = false;
		boolean at_beginning = false;
		boolean at_end = false;
		// at_end is set when the old text ends in a trailing minus (not an exponent sign), '+' or
		// ')', and the edit does not start at 0. In that case every typed character is dropped.
		if (tv.getStartPosition() == 0) {
			at_beginning = true;
		} else if ((old_text != null) && (old_text.length() > 1)) {
			char last_char = old_text.charAt(old_text.length() - 1);
			if ((last_char == symbols.getMinusSign()) && (!exponent_char_typed)) {
				at_end = true;
			} else if (last_char == '+') {
				at_end = true;
			} else if (last_char == ')') {
				at_end = true;
			}
		}
		// Only the first sign kind found is recorded; '(' also marks an open parenthesis.
		if (old_text.indexOf(symbols.getMinusSign()) != -1) {
			sign_typed = true;
		} else if (old_text.indexOf('+') != -1) {
			sign_typed = true;
		} else if (old_text.indexOf('(') != -1) {
			sign_typed = true;
			open_typed = true;
		}

		String new_text = tv.getText();
		// Deletions carry no new text and keep the superclass result.
		if ((new_text == null) || (new_text.length() == 0)) {
			return;
		}

		allowed_new = checkValidInvalid(new_text);

		// if no characters are allowed, the text becomes empty and the change
		// is refused below
		if ((allowed_new != null) && (allowed_new.length() != 0)) {
			for (int i = 0; i < allowed_new.length(); i++) {
				char c = allowed_new.charAt(i);

				if (at_end == true) {
					break;
				}
				// With a display list every allowed character is kept, since entries may be
				// arbitrary words.
				if (display_list != null) {
					working.append(c);
				} else if (Character.isDigit(c)) {
					working.append(c);
				} else {
					/* now check whether any valid 'signs' characters are there */
					if (!exponent_char_typed && !at_beginning && (exponentialChar.equals(String.valueOf(c)) || exponentialChar.equals(String.valueOf(c).toUpperCase())) && (old_text.indexOf(symbols.getMinusSign()) + 1 != tv.getStartPosition())) {
						// The exponent is accepted once, not at position 0 and not right after a
						// minus sign. Either case of the typed character is stored as
						// exponentialChar.
						working.append(exponentialChar);
					} else if (c == symbols.getMinusSign() && (!sign_typed && !exponent_char_typed && at_beginning && working.length() == 0 || exponent_char_typed && old_text.indexOf(exponentialChar) + exponentialChar.length() == tv.getStartPosition())) {
						// A minus is accepted as the leading sign, at the start of the text, when no
						// sign or exponent exists.
						// It is also accepted directly after the exponent, e.g. "1E" plus "-"
						// gives "1E-".
						working.append(c);
					} else if (((c == '(') || (c == ')')) && (edit_pattern.indexOf('(') != -1)) {
						// '(' is accepted only at the start and ')' only after '('. Both need an
						// edit pattern containing '('.
						if ((c == '(') && (at_beginning == true)) {
							working.append(c);
						} else if ((c == ')') && (open_typed == true)) {
							working.append(c);
						}
					}
				}
			}
		}

		/* now set the final text of the tv */
		tv.setText(working.toString());
		if (working.length() == 0) {
			tv.setAllowChange(false);
		}

	}

	/**
	 * Attempt to create a <code>long</code> from the given string.
	 *
	 * @param class_type
	 *            The class to be ensured.
	 *
	 * @param inval
	 *            The String to parse.
	 *
	 * @return the resulting <code>Long</code> object, or null if <i>null</i>
	 *         string was entered and <i>allowNull</i> is true.
	 *
	 * @throws FieldParseException
	 *             Thrown for various reasons including: unable to parse
	 *             <i>inval</i> as a long or the parsed value which is outside
	 *             of the specified range (max - min).
	 *
	 * @see #setMin
	 * @see #setMax
	 *
	 */
	public Object parse(Class class_type, String inval) {
		// Null or empty input yields null.
		if ((inval == null) || (inval.length() == 0)) {
			return null;
		}
		// A case-insensitive display-list match returns the pick-list element as stored, without
		// range checks or class conversion.
		Object value = parseFromDisplayList(inval);
		if (value != CANT_USE_DISPLAY_LIST) {
			return (value);
		}

		// first see if value is less than min or max
		ParsePosition myParsePosition = null;
		value = null;
		if (((inval == null) || (inval.length() == 0)) && (getAllowNull() == true)) {
			/*
			 * if the new value is null and we allow null values, set it to null
			 * else go through normal processing
			 */
			return (value);
		}
		// check to make sure value is not outside bounds
		if (inval.length() >= Math.min(minstring.length(), maxstring.length())) {
			// Digits are checked before parsing because DecimalFormat returns a Double for values
			// beyond long. Negative text is compared against the digits of minstring and everything
			// else against maxstring.
			String touchstone;
			if ((inval.indexOf(symbols.getMinusSign()) == -1) && (inval.indexOf('(') == -1)) {
				touchstone = maxstring;
			} else {
				touchstone = minstring.substring(1);
			}
			StringBuffer tmp = new StringBuffer(inval.length());
			for (int i = 0; i < inval.length(); i++) {
				char c = inval.charAt(i);
				if (Character.isDigit(c)) {
					tmp.append(c);
				}
			}
			// Only digits are counted, so signs, parentheses and grouping do not add length.
			if (tmp.length() > touchstone.length()) {
				throw new FieldParseException("Text too long");
			} else if (tmp.length() == touchstone.length()) {
				// Equal lengths allow a digit-by-digit check. For example, "9223372036854775808"
				// fails at its last digit, 8 > 7.
				for (int i = 0; i < tmp.length(); i++) {
					if (Long.parseLong("" + tmp.charAt(i)) > Long.parseLong("" + touchstone.charAt(i))) {

						throw new FieldParseException("Value exceed maximum");
					} else if (Long.parseLong("" + tmp.charAt(i)) < Long.parseLong("" + touchstone.charAt(i))) {
						// a lower leading digit means the value is smaller
						break;
					}
				}
			}
		}

		myParsePosition = new ParsePosition(0);
		// Parses as much as it can; trailing text is ignored. The result is then held to this
		// validator's own min and max.
		Number num = editFormat.parse(inval, myParsePosition);
		if (num != null) {
			if ((num.longValue() < ((Number) min).longValue()) || (num.longValue() > ((Number) max).longValue()))
				throw new FieldParseException("Value exceed maximum length");
		}
		// Index 0 means nothing was parsed.
		if (myParsePosition.getIndex() == 0) {
			if (getAllowNull()) {
				value = null;
			} else {
				throw new FieldParseException("Value exceeds maximum length");
			}
		} else {
			value = new Long(num.longValue());
		}

		// Converts to the requested wrapper type; an unsupported class gives null.
		value = convertFromSupported(value, class_type);
		return (value);
	}

	/**
	 * Verify the object value being held by the JCField
	 *
	 * @param value
	 *            JCField object held
	 *
	 * @return true of value is a Long in the range of min and max.
	 *
	 */
	public boolean validate(Object value) {
		Class class_type = null;
		// The superclass check runs first; a failure there ends validation.
		boolean is_valid = super.validate(value);
		if (!is_valid) {
			return false;
		}
		if ((value != null) && isClassSupported(class_type = value.getClass())) {
			value = convertToSupported(value);
		}
		// null is passed through here, so only the superclass check decides it.
		if (value != null && !inRange(value)) {
			return false;
		}
		return true;
	}

	public String formatForEdit(Object obj) {
		// A value found in the pick list is shown as its display-list string.
		if (obj == null) {
			return ("");
		}
		Object ro = formatFromDisplayList(obj);
		if (ro != CANT_USE_DISPLAY_LIST) {
			return (String) ro;
		} else {
			return editFormat.format(obj);
		}
	}

	public boolean hasEditFormat() {
		return true;
	}

	/**
	 * Get a formatted string from the supplied object.
	 *
	 * @param obj
	 *            The object to format.
	 *
	 * @return A formatted string, possibly from the display list.
	 *
	 * @see #setDisplayList
	 *
	 */
	public String format(Object obj) {
		if (obj == null || !isClassSupported(obj.getClass())) {
			return ("");
		}
		Object ro = formatFromDisplayList(obj);
		if (ro != CANT_USE_DISPLAY_LIST) {
			return (String) ro;
		} else {
			return displayFormat.format(obj);
		}
	}

	/**
	 * Converts 123 to an long int 123 or 123.55 to an long int 123.
	 * 
	 * @param obj
	 *            The object to convert.
	 * 
	 * @return the resulting converted value.
	 */
	public Object convertToSupported(Object obj) {
		if (obj instanceof Long) {
			return obj;
		} else if (obj instanceof Number) {
			// longValue truncates toward zero: 123.55 gives 123 and -1.7 gives -1.
			return new Long(((Number) obj).longValue());
		} else
			return null;
	}

	/**
	 * Converts from the class JCLongValidator supports.
	 * 
	 * @param from
	 *            The value to convert.
	 * 
	 * @param class_type
	 *            The class to be ensured.
	 * 
	 * @return the value as an instance of class_type, or null if from or
	 *         class_type is null or the class is not supported.
	 */
	public Object convertFromSupported(Object from, Class class_type) {
		if (from == null || class_type == null) {
			return null;
		}

		String class_name = class_type.getName();
		// Expects a Long, as produced by parse.
		Long num = (Long) from;
		if (class_name.equals("java.lang.Long")) {

			return num;
		} else if (class_name.equals("java.lang.Byte")) {

			// Byte and Short narrow by truncating bits: 300 becomes the Byte 44.
			return new Byte(num.byteValue());
		} else if (class_name.equals("java.lang.Short")) {

			return new Short(num.shortValue());
		} else if (class_name.equals("java.lang.Integer")) {

			return new Integer(num.intValue());
		} else
			return null;

	}

	/**
	 * return the default value of the Validator.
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
		defaultValue = default_value;
	}

	/**
	 * Compared only with != and ==, so only this instance means "no display-list result". A
	 * pick-list Integer of equal value is a different object.
	 */
	protected Object CANT_USE_DISPLAY_LIST = new Integer(3485934);

	protected Object parseFromDisplayList(String inval) {
		if (display_list != null && display_list.length > 0) {
			int i;
			for (i = 0; i < display_list.length; i++) {
				if (inval.equalsIgnoreCase(display_list[i])) {
					break;
				}
			}
			// A match whose index is past the pick list falls back to normal parsing.
			if ((i < display_list.length) && (i < picklist.getSize())) {
				return (picklist.getElementAt(i));
			}
		}
		return (CANT_USE_DISPLAY_LIST);
	}

	protected Object formatFromDisplayList(Object obj) {
		if (display_list != null && display_list.length > 0) {
			int i = getPickListIndex(obj);
			// -1 means obj is not in the pick list; indexes beyond the display list also fall
			// back.
			if ((i != -1) && (i < display_list.length)) {
				return (display_list[i]);
			}
		}
		return (CANT_USE_DISPLAY_LIST);
	}

}
