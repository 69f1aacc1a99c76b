package com.klg.jclass.chart.customizer;

import com.klg.jclass.util.ServerLocaleBundleBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The bundle of the chart customizer's texts (com.klg.jclass.chart.customizer.resources.LocaleInfo
 * and its locale variants).
 */
public class JCustomizerBundle extends ServerLocaleBundleBase {

    private static final String BUNDLE_PATH = "com.klg.jclass.chart.customizer.resources.LocaleInfo"; //NO I18N

    private static Hashtable<Locale, ResourceBundle> bundleCache = getCache(BUNDLE_PATH);

    /**
     * Returns the text of a key in the default locale; throws MissingResourceException when the
     * key is not found.
     */
    public static String string(String key) {
        return getBundle(bundleCache, Locale.getDefault(), BUNDLE_PATH).getString(key);
    }
}
