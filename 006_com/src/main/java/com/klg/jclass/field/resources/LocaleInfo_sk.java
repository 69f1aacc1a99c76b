/*
 * Slovak-language number patterns, symbols and date-time patterns. NumberPatterns and
 * NumberElements match those in lv, ru and sr.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_sk extends ListResourceBundle implements Serializable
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
				"DateTimePatterns", new String[] { "H:mm:ss z", "H:mm:ss z", "H:mm:ss", "H:mm", "EEEE, yyyy, MMMM d", "EEEE, yyyy, MMMM d", "d.M.yyyy", "d.M.yyyy", "{1} {0}" }
			},
		};

}
