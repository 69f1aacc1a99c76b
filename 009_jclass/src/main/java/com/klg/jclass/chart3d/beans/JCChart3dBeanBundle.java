/*
 * Looks up localized strings for the chart bean editors from one shared resource bundle, which is
 * loaded for the default locale when the class initializes and can be replaced through
 * setBundleLocale. Every method is static and synchronized on the class, so a locale swap never
 * interleaves with a lookup, and the public constants are keys into that bundle.
 */
package com.klg.jclass.chart3d.beans;

import java.util.Locale;
import java.util.ResourceBundle;

public class JCChart3dBeanBundle {
  private final static String BUNDLE_PATH =
      "com.klg.jclass.chart3d.beans.resources.LocaleInfo";
  /**
   * ResourceBundle.getBundle throws MissingResourceException when no bundle is found, which here
   * surfaces as a class initialization error.
   */
  private static ResourceBundle chart_bundle =
      ResourceBundle.getBundle(BUNDLE_PATH,
      Locale.getDefault());

  //DataSource Editor
  public static final String CLICK_TO_EDIT = "Click to edit...";

  public static final String LOAD_DATA_FROM_FILE = "Load data from a file";

  public static final String EDIT_DATA_TEXTAREA = "Edit data, using comma separated values.";

  public static final String EDIT_X_VALUES = "Edit x Values:";

  public static final String EDIT_Y_VALUES = "Edit y Values:";

  public static final String EDIT_Z_VALUES = "Edit z Values:";

  public static final String FILE_LOCATION = "File Location";

  public static final String TRIGGER_PROPERTIES = "Trigger Properties";

  public static final String SHIFT = "Shift";

  public static final String CTRL = "Ctrl";

  public static final String ALT = "Alt";

  public static final String META = "Meta";

  public static final String MODIFIER = "Modifier";

  public static final String ACTION = "Action";

  public static final String NONE = "None";

  public static final String ALLOW_USER_CHANGES = "Allow user changes";

  public static final String APPLY = "Apply";

  /**
   * Loads a bundle for the given language and country on each call and leaves the shared bundle
   * untouched.
   */
  public static synchronized String string(String language, String country,
                                           String key) {
    // fetch the desired language info
    ResourceBundle b = ResourceBundle.getBundle(BUNDLE_PATH,
        new Locale(language, country));
    return b.getString(key);
  }

  public static synchronized String string(String key) {
    String s = null;
    // look up the key
    s = chart_bundle.getString(key);
    return s;
  }

  // call string format method(message format)
  public static synchronized String string(String key, Object[] args) {

    String s = null;

    // format the message
    s = java.text.MessageFormat.format(chart_bundle.getString(key), args);

    return s;
  }

  public static synchronized String string(String key,
                                           java.text.MessageFormat formatter,
                                           Object[] args) {

    String s = null;

    // format the message
    formatter.applyPattern(chart_bundle.getString(key));
    s = formatter.format(args);

    return s;
  }

  public static synchronized void setBundleLocale(Locale l) {

    chart_bundle = ResourceBundle.getBundle(BUNDLE_PATH, l);

  }

  /**
   * choiceVar indexes a format element of the pattern, which is replaced by a ChoiceFormat whose
   * limits and formats must be the same length. With limits {0, 1, 2}, formats {"none", "one",
   * "many"} and an argument of 3 in that element, the last limit not above 3 is 2, giving "many".
   */
  public static synchronized String string(String key,
                                           Object[] args,
                                           double[] limits,
                                           String[] formats,
                                           int choiceVar) {

    String s = null;

    java.text.MessageFormat formatter =
        new java.text.MessageFormat(chart_bundle.getString(key));
    java.text.ChoiceFormat choicer =
        new java.text.ChoiceFormat(limits, formats);

    formatter.setFormat(choiceVar, choicer);

    s = formatter.format(args);

    return s;
  }

}
