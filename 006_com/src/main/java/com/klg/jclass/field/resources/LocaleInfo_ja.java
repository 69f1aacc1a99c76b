/*
 * Japanese-language number and date-time patterns. Region bundles such as ja_JP can override these
 * keys.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_ja extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;-#,##0.###", "\u00a4 #,##0.00;-\u00a4 #,##0.00", "#,##0%" }
			},
			{
				"DateTimePatterns", new String[] { "H'?'mm'?'ss'?'z", "H:mm:ss:z", "H:mm:ss", "H:mm", "yyyy'?'M'?'d'?'", "yyyy/MM/dd", "yyyy/MM/dd", "yy/MM/dd", "{1} {0}" }
			},
		};

}
