/*
 * Serbian-language number patterns, symbols and date-time patterns, reached from sr_YU, which adds
 * nothing of its own.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_sr extends ListResourceBundle implements Serializable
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
				"DateTimePatterns", new String[] { "HH.mm.ss z", "HH.mm.ss z", "H.mm.ss", "H.mm", "EEEE, yyyy, MMMM d", "EEEE, yyyy, MMMM d", "yyyy.M.d", "yy.M.d", "{1} {0}" }
			},
		};

}
