/*
 * Latvian-language number patterns, number symbols and date-time patterns. Any key missing here
 * comes from parent bundles.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_lv extends ListResourceBundle implements Serializable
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
				"NumberElements", new String[] { ",", "\ufffd", ";", "%", "0", "#", "-", "E", "\ufffd", "?", "?" }
			},
			{
				"DateTimePatterns", new String[] { "HH:mm:ss z", "HH:mm:ss z", "HH:mm:ss", "HH:mm", "EEEE, yyyy, d MMMM", "EEEE, yyyy, d MMMM", "yyyy.d.M", "yy.d.M", "{1} {0}" }
			},
		};

}
