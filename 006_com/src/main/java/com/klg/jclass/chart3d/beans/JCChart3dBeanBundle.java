/*
 * Looks up localized text for the 3D chart bean editors from one shared resource bundle, which is
 * loaded for the default locale when the class initializes and can be replaced with
 * setBundleLocale. The string overloads read a key from that bundle and can fill in arguments
 * through MessageFormat, or through a ChoiceFormat placed on one argument. One overload reads from
 * a separate bundle for a given language and country. Every method is synchronized on the class,
 * so a locale switch never interleaves with a lookup.
 */
package com.klg.jclass.chart3d.beans;

import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class JCChart3dBeanBundle 
{

    private static final String BUNDLE_PATH = "com.klg.jclass.chart3d.beans.resources.LocaleInfo";
    private static ResourceBundle	chart_bundle;

    static {
	// If the bundle cannot be found, getBundle throws MissingResourceException and class
	// initialization fails.
	chart_bundle = ResourceBundle.getBundle (BUNDLE_PATH, Locale.getDefault());
    }

    /**
     * These constants hold fixed English text and are not read from the bundle.
     */
    public static final String 	CLICK_TO_EDIT			= "Click to edit...";
    public static final String 	LOAD_DATA_FROM_FILE		= "Load data from a file";
    public static final String	EDIT_DATA_TEXTAREA		= "Edit data, using comma separated values.";
    public static final String	EDIT_X_VALUES			= "Edit x Values:";
    public static final String	EDIT_Y_VALUES			= "Edit y Values:";
    public static final String	EDIT_Z_VALUES			= "Edit z Values:";
    public static final String	FILE_LOCATION			= "File Location";
    public static final String 	TRIGGER_PROPERTIES		= "Trigger Properties";
    public static final String	SHIFT					= "Shift";
    public static final String	CTRL					= "Ctrl";
    public static final String	ALT						= "Alt";
    public static final String	META					= "Meta";
    public static final String	MODIFIER				= "Modifier";
    public static final String	ACTION					= "Action";
    public static final String	NONE					= "None";
    public static final String	ALLOW_USER_CHANGES		= "Allow user changes";
    public static final String 	APPLY					= "Apply";

    public static synchronized void setBundleLocale (Locale loc) {
	// Later lookups through the shared bundle use this locale.
	chart_bundle = ResourceBundle.getBundle (BUNDLE_PATH, loc);
    }
    
    public static synchronized String string (String key) 
    {
      MessageFormat msgfmt = null;
      return chart_bundle.getString(key);
    }

    public static synchronized String string (String language, String country, String key) 
    {
        // Loads a fresh bundle on each call and leaves the shared bundle unchanged.
        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PATH, new Locale(language, country));
        return bundle.getString(key);
    }

    public static synchronized String string (String key, MessageFormat msgfmt, Object[] objs) 
    {
      String fmt = chart_bundle.getString(key);
      // The caller's formatter has its pattern replaced.
      msgfmt.applyPattern(fmt);
      return msgfmt.format(objs);
    }

    public static synchronized String string (String key, Object[] objs) 
    {
      MessageFormat msgfmt = null;
      String fmt = chart_bundle.getString(key);
      // For example, the pattern "{0} of {1}" with arguments {3, 7} gives "3 of 7".
      return MessageFormat.format(fmt, objs);
    }

    public static synchronized String string (String key, Object[] objs,
                                                    double[] limit, String[] format, int index) 
    {
      MessageFormat msgfmt = null;
      msgfmt = new MessageFormat( chart_bundle.getString(key));
      // Index counts format elements in the pattern. With limits {0,1,2} and formats
      // {"none","one","many"}, a value of 5 gives "many".
      msgfmt.setFormat(index, new ChoiceFormat(limit, format));
      return msgfmt.format(objs);
    }

}
