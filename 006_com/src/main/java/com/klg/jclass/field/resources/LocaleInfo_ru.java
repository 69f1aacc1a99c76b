/*
 * Russian-language number patterns, number symbols and date-time patterns for ResourceBundle
 * lookup. Region bundles can override each key.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_ru extends ListResourceBundle implements Serializable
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
				"DateTimePatterns", new String[] { "H:mm:ss z", "H:mm:ss z", "H:mm:ss", "H:mm", "d MMMM yyyy '?.'", "d MMMM yyyy '?.'", "dd.MM.yyyy", "dd.MM.yy", "{1} {0}" }
			},
		};

}
