/*
 * Supplies the default number and date-time resources as a ListResourceBundle with three keys,
 * each mapping to a String array that callers read by position. The int constants name those
 * positions, and the locale bundles in this package reuse the key constants so that their arrays
 * line up with these.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo
extends ListResourceBundle
implements Serializable
{
	public static final String NUMBER_PATTERNS = "NumberPatterns";

	/**
	 * Positions in the NUMBER_PATTERNS array; for example, index 1 selects the currency pattern,
	 * whose negative part after the semicolon wraps the amount in parentheses.
	 */
	public static final int DECIMAL_PATTERN = 0;
	public static final int CURRENCY_PATTERN = 1;
	public static final int PERCENT_PATTERN = 2;

	public static final String NUMBER_ELEMENTS = "NumberElements";

	public static final int DECIMAL_SEPARATOR = 0;
	public static final int GROUP_SEPARATOR = 1;
	public static final int LIST_SEPARATOR = 2;
	public static final int PERCENT_SIGN = 3;
	public static final int NATIVE_ZERO_DIGIT = 4;
	public static final int PATTERN_DIGIT = 5;
	public static final int MINUS_SIGN = 6;
	public static final int EXPONENTIAL = 7;
	public static final int PER_MILLE = 8;
	public static final int INFINITY = 9;
	public static final int NAN = 10;

	public static final String DATE_TIME_PATTERNS = "DateTimePatterns";

	public static final int FULL_TIME = 0;
	public static final int LONG_TIME = 1;
	public static final int MEDIUM_TIME = 2;
	public static final int SHORT_TIME = 3;
	public static final int FULL_DATE = 4;
	public static final int LONG_DATE = 5;
	public static final int MEDIUM_DATE = 6;
	public static final int SHORT_DATE = 7;

	/**
	 * Position of the pattern that joins a time and a date; "{1} {0}" puts argument 1 first, then
	 * one space, then argument 0.
	 */
	public static final int DATE_TIME_ORDER = 8;

	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{ NUMBER_PATTERNS, new String[] {
			"#,##0.###;-#,##0.###",
			"\u00a4#,##0.00;(\u00a4#,##0.00)",
			"#,##0%"
		}},
		{ NUMBER_ELEMENTS, new String[] {
			".", ",", ";", "%", "0", "#", "-", "E", "\u2030", "\u221E","\ufffd",
		}},
		{ DATE_TIME_PATTERNS, new String[] {
			"h:mm:ss a z",
			"h:mm:ss a z",
			"h:mm:ss a",
			"h:mm a",
			"EEEE, MMMM d, yyyy",
			"MMMM d, yyyy",
			"MMM d, yyyy",
			"M/d/yy",
			"{1} {0}"
		}}
	};
}
