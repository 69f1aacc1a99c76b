package com.klg.jclass.table.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Access to translated text.
 */
public class LocaleBundle
{
	/**
	 * Returns the text for the key in the default locale (LocaleInfo); a key
	 * with no entry throws MissingResourceException.
	 */
	static public synchronized String string(String key) {
		String bundle = "com.klg.jclass.table.resources.LocaleInfo";
		return ResourceBundle.getBundle(bundle, Locale.getDefault()).getString(key);
	}
}
