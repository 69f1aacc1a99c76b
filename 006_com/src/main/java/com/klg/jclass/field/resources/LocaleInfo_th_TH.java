/*
 * Region currency pattern that places the minus after the sign: -3 formats as "¤-3.00" and 3 as
 * "¤3.00".
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_th_TH extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;-#,##0.###", "\u00a4#,##0.00;\u00a4-#,##0.00", "#,##0%" }
			},
		};

}
