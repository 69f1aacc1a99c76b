/*
 * Replaces only NUMBER_PATTERNS, using the same three patterns as the base LocaleInfo bundle, so
 * lookups return equal values either way.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_en_US
extends ListResourceBundle implements Serializable
{

	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{ LocaleInfo.NUMBER_PATTERNS, new String[] {
			"#,##0.###;-#,##0.###",
			"\u00a4#,##0.00;(\u00a4#,##0.00)",
			"#,##0%"
		}},
	};
}
