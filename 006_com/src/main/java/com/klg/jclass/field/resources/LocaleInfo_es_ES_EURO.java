/*
 * Holds no entries, so under ResourceBundle.getBundle each key falls back to the es_ES, es and
 * base LocaleInfo bundles.
 */
package com.klg.jclass.field.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_es_ES_EURO
extends ListResourceBundle implements Serializable
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
	};
}
