/*
 * Chinese-language number and date-time patterns. zh_CN, zh_HK and zh_TW layer region overrides on
 * top.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_zh extends ListResourceBundle implements Serializable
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
				"DateTimePatterns", new String[] { "HH'?'mm'?'ss'?' z", "ahh'?'mm'?'ss'?'", "H:mm:ss", "ah:mm", "yyyy'?'M'?'d'?'", "yyyy'?'M'?'d'?'", "yyyy-M-d", "yy-M-d", "{1} {0}" }
			},
		};

}
