package com.klg.jclass.higrid;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Access to translated text of the grid, its beans and customizers.
 */
public class LocaleBundle
{
	/**
	 * Returns the text for the key in the default locale (resources.LocaleInfo); a key
	 * with no entry throws MissingResourceException.
	 */
	static public synchronized String string(String key) {
		String bundle = "com.klg.jclass.higrid.resources.LocaleInfo";
		return ResourceBundle.getBundle(bundle, Locale.getDefault()).getString(key);
	}
}
