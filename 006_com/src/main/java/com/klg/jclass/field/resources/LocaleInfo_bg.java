/*
 * Overrides all three LocaleInfo keys for this locale. The currency patterns put the symbol and a
 * space before the amount, a comma is the decimal separator, and the date patterns such as
 * "yy-M-d" put the year before the month and day.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_bg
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
			"HH:mm:ss z",
			"HH:mm:ss z",
			"H:mm:ss",
			"H:mm",
			"EEEE, yyyy, MMMM d",
			"EEEE, yyyy, MMMM d",
			"yyyy-M-d",
			"yy-M-d",
			"{1} {0}"
		}}
	};
}
