/*
 * Overrides number and date-time patterns for this locale, and the negative subpatterns put the
 * minus sign after the number. NUMBER_ELEMENTS is absent, so it resolves from parent bundles under
 * ResourceBundle.getBundle.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_ar
extends ListResourceBundle implements Serializable
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{ LocaleInfo.NUMBER_PATTERNS, new String[] {
			"#,##0.###;#,##0.###-",
			"\u00a4 #,##0.###;\u00a4 #,##0.###-",
			"#,##0%"
		}},
		{ LocaleInfo.DATE_TIME_PATTERNS, new String[] {
			"z hh:mm:ss a",
			"z hh:mm:ss a",
			"hh:mm:ss a",
			"hh:mm a",
			"dd MMMM, yyyy",
			"dd MMMM, yyyy",
			"dd/MM/yyyy",
			"dd/MM/yy",
			"{1} {0}"
		}}
	};
}
