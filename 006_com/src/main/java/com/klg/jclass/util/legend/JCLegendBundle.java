/*
 * Static helpers look up strings in the legend resource bundle and optionally format them with
 * MessageFormat. Every lookup goes through getBundle with one shared cache and the same bundle
 * path, chosen by an explicit language and country, by a Locale, or by the default locale. The
 * formatting overloads fill a pattern read from the bundle with caller arguments. They either use
 * plain MessageFormat, keep a caller formatter's sub-formats, or put a ChoiceFormat into one slot.
 * The keyN constants are the keys that JCLegendEnumMappings reads.
 */
package com.klg.jclass.util.legend;

import com.klg.jclass.util.ServerLocaleBundleBase;

import java.text.ChoiceFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;

public class JCLegendBundle extends ServerLocaleBundleBase {
    private static final String BUNDLE_PATH = "com.klg.jclass.util.legend.resources.LocaleInfo";

    /**
     * Fetched once when the class loads and shared by every lookup below, so each bundle is found
     * through the same cache.
     */
    private static Hashtable bundleCache = ServerLocaleBundleBase.getCache(BUNDLE_PATH);

    public static String string(String language, String country, String key) {
        return getBundle(bundleCache, language, country, BUNDLE_PATH).getString(key);
    }

    public static String string(String key, Locale locale) {
        return getBundle(bundleCache, locale, BUNDLE_PATH).getString(key);
    }

    public static String string(String key) {
        return getBundle(bundleCache, Locale.getDefault(), BUNDLE_PATH).getString(key);
    }

    public static String string(String key, Object args[]) {
        return string(key, args, Locale.getDefault());
    }

    /**
     * The pattern comes from the bundle for the given locale, but MessageFormat.format(String,
     * Object[]) formats numbers and dates with the default locale.
     */
    public static String string(String key, Object args[], Locale locale) {
        return MessageFormat.format(getBundle(bundleCache, locale, BUNDLE_PATH).getString(key), args);
    }

    public static String string(String key, MessageFormat formatter, Object args[]) {
        return string(key, formatter, args, Locale.getDefault());
    }

    /**
     * Saves the caller's sub-formats, because applyPattern replaces them with ones parsed from the
     * bundle pattern. It then puts the saved non-null ones back by index. For example, with 2 old
     * formats and 3 new ones, count is 2 and only the first two are restored. The caller's
     * formatter keeps the bundle pattern after the call.
     */
    public static String string(String key, MessageFormat formatter, Object args[], Locale locale) {
        Format[] formats = formatter.getFormats();
        formatter.applyPattern(getBundle(bundleCache, locale, BUNDLE_PATH).getString(key));
        int count = Math.min(formats.length, formatter.getFormats().length);
        for (int i = 0; i < count; i++) {
            if (formats[i] != null) {
                formatter.setFormat(i, formats[i]);
            }
        }
        return formatter.format(args);
    }

    public static String string(String key, Object args[], double limits[], String formats[], int choiceVar) {
        return string(key, args, limits, formats, choiceVar, Locale.getDefault());
    }

    public static String string(String key, Object args[], double limits[], String formats[], int choiceVar, Locale locale) {
        String                 s;
        s = null;

        MessageFormat          formatter;
        formatter =
            new MessageFormat(getBundle(bundleCache, locale, BUNDLE_PATH).getString(key));

        ChoiceFormat           choicer;
        choicer = new ChoiceFormat(limits, formats);

        // choiceVar is a format element index in the pattern's order, not an argument number. An
        // index past the pattern's format elements makes setFormat throw. The ChoiceFormat
        // constructor above needs limits and formats of equal length.
        formatter.setFormat(choiceVar, choicer);

        s = formatter.format(args);

        return s;
    }


    public static final String key1 = "com.klg.jclass.util.legend.Key1";
    public static final String key2 = "com.klg.jclass.util.legend.Key2";
    public static final String key3 = "com.klg.jclass.util.legend.Key3";
    public static final String key4 = "com.klg.jclass.util.legend.Key4";
    public static final String key5 = "com.klg.jclass.util.legend.Key5";
    public static final String key6 = "com.klg.jclass.util.legend.Key6";
    public static final String key7 = "com.klg.jclass.util.legend.Key7";
    public static final String key8 = "com.klg.jclass.util.legend.Key8";
    public static final String key9 = "com.klg.jclass.util.legend.Key9";
    public static final String key10 = "com.klg.jclass.util.legend.Key10";

}
