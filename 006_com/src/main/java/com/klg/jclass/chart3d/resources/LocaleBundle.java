package com.klg.jclass.chart3d.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Looks up the localized strings of the 3D chart in LocaleInfo, for the locale the chart sets.
 */
public class LocaleBundle {
    private static final String BUNDLE_PATH = "com.klg.jclass.chart3d.resources.LocaleInfo";

    private static ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault());

    /**
     * Returns the text of <code>key</code> in the current locale.
     */
    public static synchronized String string(String key) {
	return bundle.getString(key);
    }

    /**
     * Sets the locale of the strings. Throws MissingResourceException when LocaleInfo is missing.
     */
    public static synchronized void setBundleLocale(Locale loc) {
        bundle = ResourceBundle.getBundle(BUNDLE_PATH, loc);
    }
}
