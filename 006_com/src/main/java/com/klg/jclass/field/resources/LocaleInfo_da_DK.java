package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_da_DK
extends ListResourceBundle implements Serializable
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Negative currency puts the minus after the symbol and space, before the digits.
	 */
	static final Object[][] contents = {
		{ LocaleInfo.NUMBER_PATTERNS, new String[] {
			"#,##0.###;-#,##0.###",
			"\u00a4 #,##0.00;\u00a4 -#,##0.00",
			"#,##0%"
		}},
	};
}
