package com.klg.jclass.util.swing.encode.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Access to the translated messages of the encoders.
 */
public class LocaleBundle
{
	/**
	 * The keys are the English messages themselves; a key with no entry throws
	 * MissingResourceException.
	 */
	static public synchronized String string(String key) {
		String bundle = "com.klg.jclass.util.swing.encode.resources.LocaleInfo";
		return ResourceBundle.getBundle(bundle, Locale.getDefault()).getString(key);
	}
}
