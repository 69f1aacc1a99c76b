/*
 * Region currency pattern with optional cents and a space after the sign: 2.5 formats as "¤ 2.5"
 * and 2 as "¤ 2".
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_sl_SI extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;-#,##0.###", "\u00a4 #,##0.##;-\u00a4 #,##0.##", "#,##0%" }
			},
		};

}
