/*
 * Looks up localized strings from one resource bundle family, using the key constants below; a
 * shared bundle for the default locale answers string(key) until setBundleLocale replaces it.
 */
package com.klg.jclass.util.io;

import java.util.Locale;
import java.util.ResourceBundle;

public class LocaleBundle {
    private static final String BUNDLE_PATH = "com.klg.jclass.util.io.resources.LocaleInfo";
    private static ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault());

    public static final String DEFAULT         = "Default";
    public static final String ABSOLUTE        = "Absolute";
    public static final String RESOLVING_CLASS = "ResolvingClass";
    public static final String URL             = "Url";
    public static final String RELATIVE_URL    = "RelativeUrl";
    public static final String SERVLET         = "Servlet";
    public static final String NO_DATA         = "NoData";
    public static final String EMBED_DATA      = "EmbedData";
    public static final String DATA_FILE_TEXT  = "DataFileText";
    public static final String DATA_FILE_XML   = "DataFileXml";

    /**
     * Loads a bundle for the given language and country on each call and leaves the shared bundle
     * untouched; a missing key throws MissingResourceException.
     */
    static String string(String language, String country, String key) {
	Locale locale = new Locale(language, country);
	return ResourceBundle.getBundle(BUNDLE_PATH, locale).getString(key);
    }

    public static String string(String key) {
	return bundle.getString(key);
    }

    static void setBundleLocale(Locale loc) {
        bundle = ResourceBundle.getBundle(BUNDLE_PATH, loc);
    }
}
