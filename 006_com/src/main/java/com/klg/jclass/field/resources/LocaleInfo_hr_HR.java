/*
 * Replaces only NUMBER_PATTERNS. The currency pattern puts the symbol and a space before the
 * amount and keeps up to two optional decimals, and the other keys come from parent bundles.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_hr_HR
extends ListResourceBundle implements Serializable
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{ LocaleInfo.NUMBER_PATTERNS, new String[] {
			"#,##0.###;-#,##0.###",
			"\u00a4 #,##0.##;-\u00a4 #,##0.##",
			"#,##0%"
		}},
	};
}
