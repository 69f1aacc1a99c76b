/*
 * Region number and date-time patterns that replace those of zh. The currency form has no space
 * after the sign.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_zh_TW extends ListResourceBundle implements Serializable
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
			{
				"DateTimePatterns", new String[] { "ahh'?'mm'?'ss'?' z", "ahh'?'mm'?'ss'?'", "a hh:mm:ss", "a h:mm", "yyyy'?'M'?'d'?'", "yyyy'?'M'?'d'?'", "yyyy/M/d", "yyyy/M/d", "{1} {0}" }
			},
		};

}
