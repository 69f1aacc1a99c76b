/*
 * Thai-language number and date-time patterns. th_TH overrides only the currency pattern.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_th extends ListResourceBundle implements Serializable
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
				"DateTimePatterns", new String[] { "H' ?????? 'm' ???? 'ss' ??????'", "H' ?????? 'm' ????'", "H:mm:ss", "H:mm' ?.'", "EEEE'??? 'd MMMM G yyyy", "d MMMM yyyy", "d MMM yyyy", "d/M/yyyy", "{1}, {0}" }
			},
		};

}
