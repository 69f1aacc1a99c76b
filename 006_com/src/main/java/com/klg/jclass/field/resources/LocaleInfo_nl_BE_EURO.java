/*
 * Empty variant. Lookups pass to whatever nl_BE, nl or base bundles getBundle finds.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_nl_BE_EURO extends ListResourceBundle implements Serializable
{
	@Override
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
		};

}
