/*
 * Currency negatives put the minus after the sign and space, so -12.5 formats as "¤ -12.50" with
 * local symbols.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_no_NO extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;-#,##0.###", "\u00a4 #,##0.00;\u00a4 -#,##0.00", "#,##0%" }
			},
		};

}
