/*
 * Replaces only NUMBER_PATTERNS. The currency pattern has no fraction digits, so amounts are
 * formatted as whole units, with the symbol and a space before them.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_ca_ES
extends ListResourceBundle implements Serializable
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{ LocaleInfo.NUMBER_PATTERNS, new String[] {
			"#,##0.###;-#,##0.###",
			"\u00a4 #,##0;-\u00a4 #,##0",
			"#,##0%"
		}},
	};
}
