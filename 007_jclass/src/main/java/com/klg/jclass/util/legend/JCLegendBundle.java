package com.klg.jclass.util.legend;

import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class provides methods which return a String, given a key.
 */
public class JCLegendBundle {


	/**
	* Sets the language to be used for output.
	*
     * <p>For example,</p>
     * <pre><code>
     * JCLegendBundle.setBundleLocale(new Locale("de", "DE"));
     * </code></pre>
     *
     * <p>
	* @param	newLocale 		Locale object specifying the
	*									default locale.
    */
    public static void setBundleLocale (Locale newLocale) {
        // This replaces the shared bundle used by every overload that takes no language and
        // country codes.
        legend_bundle = ResourceBundle.getBundle(BUNDLE_PATH,newLocale);
    }

	/**
	* Locates and returns the String associated with the passed key
	*
	* Throws a MissingResourceException if the key is not found.
	*/
	public static String string (String key) {
		String returnValue = null;

		returnValue = legend_bundle.getString(key);
		return returnValue;
	}

	/**
	* Locates and returns the String associated with the passed key and locale.
	*
	* Throws a MissingResourceException if the key is not found.
	*/
    public static String string (String lang_code,
               String country_code,
               String key) {

		// A bundle is loaded for each call, and the shared bundle is left untouched.
		ResourceBundle bundle =
			ResourceBundle.getBundle(BUNDLE_PATH, new Locale(lang_code,country_code));
		return (bundle.getString(key));
	}

	/**
	* Locates a String associated by a given key and performs a
	* a substitution in it.
	*
	* Throws a MissingResourceException if the key is not found.
	*/
	public static String string (String key,
									MessageFormat f,
									Object[] arg_list) {
		String returnValue = null;

		// The pattern comes from the shared bundle, and arg_list fills its {n} placeholders.
		returnValue = MessageFormat.format(
		   legend_bundle.getString(key), arg_list);

		return returnValue;

	}

	/**
	* Locates a String associated by a given key and performs a
	* a substitution in it.
	*
	* Throws a MissingResourceException if the key is not found.
	*/

	public static String string (String key,
							  			Object[] arg_list) {
		String returnValue = null;

		returnValue = MessageFormat.format(
		   legend_bundle.getString(key), arg_list);

		return returnValue;

	}

	/**
	* Locates a String associated by a given key and performs a
	* a substitution in it.
	*
	* Throws a MissingResourceException if the key is not found.
	*/

	public static String string (String key,
							  			Object[] arg_list,
										double[] limits,
										String[] formats,
										int arg_num) {

		String returnValue = null;

		MessageFormat f = new MessageFormat(
		   legend_bundle.getString(key));
		// limits and formats must have equal length or ChoiceFormat throws
		// IllegalArgumentException. For example, limits {0,1,2} with formats {"none","one","many"}
		// maps 1 to "one".
		ChoiceFormat choice_format = new ChoiceFormat(limits, formats);
		// setFormat picks the format element by its order in the pattern, not by argument number.
		// The two coincide only when the placeholders appear in argument order.
		f.setFormat(arg_num, choice_format);

		returnValue = f.format(arg_list);
		return returnValue;

	}

	private static ResourceBundle legend_bundle = null;
	private static final String BUNDLE_PATH =
		"com.klg.jclass.util.legend.resources.LocaleInfo";

	static {
		// This loads at class initialisation for the default locale. A missing bundle fails class
		// loading.
		legend_bundle =
			ResourceBundle.getBundle(BUNDLE_PATH,
								   Locale.getDefault());
	}

	public static final String key1		= "com.klg.jclass.util.legend.Key1";
	public static final String key2		= "com.klg.jclass.util.legend.Key2";
	public static final String key3		= "com.klg.jclass.util.legend.Key3";
	public static final String key4		= "com.klg.jclass.util.legend.Key4";
	public static final String key5		= "com.klg.jclass.util.legend.Key5";
	public static final String key6		= "com.klg.jclass.util.legend.Key6";
	public static final String key7		= "com.klg.jclass.util.legend.Key7";
	public static final String key8		= "com.klg.jclass.util.legend.Key8";
	public static final String key9		= "com.klg.jclass.util.legend.Key9";
	public static final String key10	= "com.klg.jclass.util.legend.Key10";
}
