/*
 * Region patterns that replace both keys of zh. Currency negatives are bracketed, so -8 formats as
 * "(¤8.00)".
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_zh_HK extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{
				"NumberPatterns", new String[] { "#,##0.###;-#,##0.###", "\u00a4#,##0.00;(\u00a4#,##0.00)", "#,##0%" }
			},
			{
				"DateTimePatterns", new String[] { "ahh'?'mm'?'ss'?' z", "ahh'?'mm'?'ss'?'", "ahh:mm:ss", "ah:mm", "yyyy'?'MM'?'dd'?' EEEE", "yyyy'?'MM'?'dd'?' EEEE", "yyyy'?'M'?'d'?'", "yy'?'M'?'d'?'", "{1} {0}" }
			},
		};

}
