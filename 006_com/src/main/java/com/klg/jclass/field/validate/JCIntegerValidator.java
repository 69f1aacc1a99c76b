package com.klg.jclass.field.validate;

import java.util.Locale;

import javax.swing.ListModel;

/**
 * JCIntegerValidator is a slightly restricted version of {@link
 * JCLongValidator} for using integer values.
 *
 * This validator's values range from -2,147,483,648 to 2,147,483,647.
 *
 */

public class JCIntegerValidator extends JCLongValidator {
	private static final boolean TRACE = false;

	/**
	 * Static fields are hidden, not overridden. JCLongValidator.parse still reads its own
	 * long-length strings, so int limits come from min and max instead.
	 */
	static protected final String minstring = Integer.toString(Integer.MIN_VALUE);
	static protected final String maxstring = Integer.toString(Integer.MAX_VALUE);

	/**
	 * Create a validator with default values.
	 */
	public JCIntegerValidator() {
		// Bounds are stored as Long because JCLongValidator compares them through longValue. These
		// bounds narrow the range to int.
		super.setMax(new Long(Integer.MAX_VALUE));
		super.setMin(new Long(Integer.MIN_VALUE));
	}

	/**
	 * Create a IntegerValidator with supplied initialization values.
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
	public JCIntegerValidator(Locale locale, Number min, Number max, ListModel pick_list, boolean match_pick_list, String[] display_list, Number increment, String display_pattern, boolean allow_null, boolean isCurrency, boolean use_intl_currency_symbol, Locale currency_locale, Object default_value) {

		super(locale, min, max, pick_list, match_pick_list, display_list, increment, display_pattern, allow_null, isCurrency, use_intl_currency_symbol, currency_locale, default_value);

	}

	/**
	 * The int overloads box as Long like the long setters. A call with an int argument picks this
	 * overload over setMax(long).
	 */
	public void setMax(int val) {
		setMax(new Long(val));
	}

	public void setMin(int val) {
		setMin(new Long(val));
	}

}
