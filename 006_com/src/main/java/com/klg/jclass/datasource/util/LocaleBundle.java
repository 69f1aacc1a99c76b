package com.klg.jclass.datasource.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Wraps a <code>ResourceBundle</code> class with static methods
 * to get a string value based on the default <code>Locale</code>.
 */
public class LocaleBundle {
    /**
     * Base name of the bundle family. getBundle resolves it on the classpath, trying locale
     * suffixes such as _fr or _fr_CA before falling back to the base bundle.
     */
    private static final String BUNDLE_PATH =
        "com.klg.jclass.datasource.util.resources.LocaleInfo"; //$NON-NLS-1$

    /**
     * Loaded once, when the class initializes, using the default locale at that moment. If no
     * bundle of this name exists, getBundle throws MissingResourceException; class initialization
     * then fails, and so does every later use of the class.
     */
    private static ResourceBundle bundle =
        ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault());

    /**
     * The constant representing the message "<em>OK</em>".
     */    
    public static final String defaultErrorDialogOkText     = "OK";         //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Cancel All</em>".
     */    
    public static final String CANCEL_ALL                   = "Cancel All";        //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Cancel Record</em>".
     */    
    public static final String CANCEL_ROW                   = "Cancel Record"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Save All</em>".
     */    
    public static final String COMMIT_ALL                   = "Save All";          //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Save Record</em>".
     */    
    public static final String COMMIT_ROW                   = "Save Record";   //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Delete Record</em>".
     */    
    public static final String DELETE_ROW                   = "Delete Record"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Delete current record</em>".
     */    
    public static final String DELETE_ROW_TIP   = "Delete current record"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Go to first record</em>".
     */    
    public static final String FIRST_ROW                    = "Go to first record"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Go To...</em>".
     */    
    public static final String GO_TO                                = "Go To..."; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Insert Record</em>".
     */    
    public static final String INSERT_ROW                   = "Insert Record"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Insert record</em>".
     */    
    public static final String INSERT_ROW_TIP       = "Insert record"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Invalid data format: </em>".
     */    
    public static final String INVALID_FORMAT               = "Invalid data format: "; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>The column data cannot be converted into an image.</em>".
     */    
    public static final String INVALID_IMAGE                = "The column data cannot be converted into an image."; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Go to last record</em>".
     */    
    public static final String LAST_ROW_TIP  = "Go to last record"; //$NON-NLS-1$

    /**
     * The constant representing the message "<em>Show pop-up menu</em>".
     */
    public static final String POPUP_MENU_TIP       = "Show pop-up menu";   //$NON-NLS-1$
     /**
     * The constant representing the message "<em>Go to previous record</em>".
     */    
    public static final String PREVIOUS_ROW_TIP     = "Go to previous record";         //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Go to next record</em>".
     */    
    public static final String NEXT_ROW_TIP         = "Go to next record";              //$NON-NLS-1$
    /**
     * The constant representing the message "<em>no records</em>".
     */    
    public static final String NO_RECORDS                   = "no records"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>not available</em>".
     */    
    public static final String NOT_AVAILABLE                = "not available"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Not bound</em>".
     */    
    public static final String NOT_BOUND                    = "Not bound"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>{0,number,integer} of {1,number,integer}</em>".
     */    
    public static final String RECORD_OF_TOTAL              = "{0,number,integer} of {1,number,integer}"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>{0,number,integer}* of {1,number,integer}</em>".
     */    
    public static final String RECORD_OF_TOTAL_STATUS   = 
        "{0,number,integer}* of {1,number,integer}"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em> records</em>".
     */    
    public static final String RECORDS                              = " records"; //$NON-NLS-1$
    /**
     * The constant representing the message "<em>Requery All</em>".
     */    
    public static final String REQUERY_ALL                  = "Requery All";

    /**
     * the constant representing the message "<em>Requery Record and Details</em>".
     */
    public static final String REQUERY_ROW_AND                  = "Requery Record and Details";

    /**
     * Retrieves the message from the locale-specific bundle represented by <code>language</code>
     * and <code>country</code> with the specified <code>key</code>.
     * @param language the locale's language, such as "en" for English.
     * @param country the locale's country, such as "US" for the United States.
     * @param key the message key.
     * @return the corresponding <code>String</code> message.
     */
    static synchronized String string(String language, String country, String key) {
        // Looks up a bundle for this language and country on every call and leaves the shared
        // bundle alone, so it never changes what string(key) returns. An unknown key throws
        // MissingResourceException.
        return ResourceBundle.getBundle(BUNDLE_PATH, new Locale(language, country)).getString(key);
    }

    /**
     * Retrieves the string value from the bundle identified
     * by the default <code>Locale</code>.
     * @param key the <code>String</code> key for the desired string.
     * @return<code>A String</code> representing
     * the value corrisponding to the <code>String</code> key.
     */
    public static synchronized String string(String key) {
        // The public constants above are keys into this bundle, not final text: string(INSERT_ROW)
        // returns whatever the loaded bundle maps "Insert Record" to. A key missing from the
        // bundle throws MissingResourceException, and a null key throws NullPointerException.
        return bundle.getString(key);
    }

    /**
     * Replaces the shared bundle for all later string(key) calls. It is synchronized with them, so
     * a lookup sees either the old bundle or the new one. Text fetched earlier, such as
     * NavigatorPopupMenu.commands, keeps its old language.
     */
    static synchronized void setBundleLocale(Locale loc) {
        bundle = ResourceBundle.getBundle(BUNDLE_PATH, loc);
    }
}
