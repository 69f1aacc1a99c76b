/*
 * Korean-language number and date-time patterns, inherited by region bundles such as ko_KR unless
 * they override a key.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_ko extends ListResourceBundle implements Serializable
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
				"DateTimePatterns", new String[] { "a hh'?'mm'?'ss'?' z", "a hh'?'mm'?'ss'?'", "a h:mm:ss", "a h:mm", "yyyy'?' M'?' d'?' EEEE", "yyyy'?' M'?' d'?' EE", "yyyy-MM-dd", "yy-MM-dd", "{1} {0}" }
			},
		};

}
