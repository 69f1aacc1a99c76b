/*
 * Region number patterns in which negative plain numbers are bracketed: -1234.5 formats as
 * (1,234.5) with locale symbols.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_mk_MK extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;(#,##0.###)", "\u00a4 #,##0.##;-\u00a4 #,##0.##", "#,##0%" }
			},
		};

}
