/*
 * Replaces only NUMBER_PATTERNS: the currency pattern drops the space after the symbol and keeps
 * up to two optional decimals, and the other keys come from parent bundles.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_bg_BG
extends ListResourceBundle implements Serializable
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{ LocaleInfo.NUMBER_PATTERNS, new String[] {
			"#,##0.###;-#,##0.###",
			"\u00a4#,##0.##;-\u00a4#,##0.##",
			"#,##0%"
		}},
	};
}
