/*
 * Overrides all three LocaleInfo keys for this locale, with a comma as the decimal separator and
 * 24-hour times. The quoted 'ta ' is literal text between the month and the year, and both the
 * medium and short dates keep a four-digit year.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_fi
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
			"d. MMMM'ta 'yyyy",
			"d. MMMM'ta 'yyyy",
			"d.M.yyyy",
			"d.M.yyyy",
			"{1} {0}"
		}}
	};
}
