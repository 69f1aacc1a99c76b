/*
 * Overrides the ja currency pattern with one that has no fraction digits, so 1234.56 formats as
 * the currency sign followed by 1,235.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_ja_JP extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;-#,##0.###", "\u00a4#,##0;-\u00a4#,##0", "#,##0%" }
			},
		};

}
