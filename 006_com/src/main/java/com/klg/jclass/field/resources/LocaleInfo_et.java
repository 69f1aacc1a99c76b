/*
 * Overrides all three LocaleInfo keys for this locale, with a comma as the decimal separator and
 * 24-hour times. In the long date pattern the quoted 'a' is literal text that follows the year,
 * not an AM/PM field.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_et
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
			"H:mm:ss z",
			"H:mm:ss z",
			"H:mm:ss",
			"H:mm",
			"EEEE, d. MMMM yyyy",
			"EEEE, d. MMMM yyyy. 'a'",
			"d.MM.yyyy",
			"d.MM.yy",
			"{1} {0}"
		}}
	};
}
