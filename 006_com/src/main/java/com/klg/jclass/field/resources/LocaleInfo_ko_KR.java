/*
 * Replaces only the ko currency pattern with a whole-number one: 99.5 rounds half-even to the
 * currency sign and 100.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_ko_KR extends ListResourceBundle implements Serializable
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
