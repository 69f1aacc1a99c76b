/*
 * Overrides all three LocaleInfo keys for this locale. The currency patterns put the symbol and a
 * space before the amount, the first number element makes the comma the decimal separator, and the
 * time patterns use a 24-hour clock with dots between the fields.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_be
extends ListResourceBundle implements Serializable
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{ LocaleInfo.NUMBER_PATTERNS, new String[] {
			"#,##0.###;-#,##0.###",
			"\u00a4 #,##0.00;-\u00a4 #,##0.00",
			"#,##0%"
		}},
		{ LocaleInfo.NUMBER_ELEMENTS, new String[] {
			",", "\uFFFD", ";", "%", "0", "#", "-", "E", "\uFFFD", "?", "?",
		}},
		{ LocaleInfo.DATE_TIME_PATTERNS, new String[] {
			"H.mm.ss z",
			"H.mm.ss z",
			"H.mm.ss",
			"H.mm",
			"EEEE, d, MMMM yyyy",
			"EEEE, d, MMMM yyyy",
			"d.M.yyyy",
			"d.M.yy",
			"{1} {0}"
		}}
	};
}
