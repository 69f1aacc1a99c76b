/*
 * Overrides only NumberPatterns. Any other key resolves through the parent bundles that
 * ResourceBundle.getBundle links.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_hu_HU extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The currency form uses "##" fractions, so 1234.5 prints with one decimal, not two.
	 */
	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;-#,##0.###", "\u00a4#,##0.##;-\u00a4#,##0.##", "#,##0%" }
			},
		};

}
