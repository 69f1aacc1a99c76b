/*
 * The currency pattern allows up to three fraction digits, so 1.23456 rounds to the currency sign
 * and then 1.235.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_sq_AL extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;-#,##0.###", "\u00a4#,##0.###;-\u00a4#,##0.###", "#,##0%" }
			},
		};

}
