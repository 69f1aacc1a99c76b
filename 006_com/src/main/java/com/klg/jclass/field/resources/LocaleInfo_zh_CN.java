/*
 * Overrides only NumberPatterns and drops the space that zh puts after the currency sign: 8
 * formats as "¤8.00".
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_zh_CN extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;-#,##0.###", "\u00a4#,##0.00;-\u00a4#,##0.00", "#,##0%" }
			},
		};

}
