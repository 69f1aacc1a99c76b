/*
 * Empty variant bundle: getBundle still finds it, and every key resolves from the it_IT chain
 * above it.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_it_IT_EURO extends ListResourceBundle implements Serializable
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
