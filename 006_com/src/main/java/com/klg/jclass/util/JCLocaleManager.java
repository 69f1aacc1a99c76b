package com.klg.jclass.util;

import java.awt.event.InputEvent;
import java.io.Serializable;
import java.util.Collection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 <P><B>Description:  Class for internationalizing strings
 which appear in JClass components.</B></P>

<P>The JCLocaleManager performs two functions:
<OL>
	<LI>lets you add more resource bundles
	<LI>gets a String, Object, Accelerator, or Mnemonic for
	the user to use.
</OL>

<P>The role of the JCLocaleManager implementation is to take a given
<I>key</I> and return a corresponding <I>resource</I>
from the first of its resource bundles, loaded for the current
<I>locale</I>, that defines that key.
<P>To tailor it for your specific application,
add your own resource bundle(s) with <code>add</code>.
A bundle whose name is already registered is not added again.

<P>The JCLocaleManager has a static global instance. In most GUI-driven
applications, using the default instance is sufficient. Otherwise,
create a new instance (new JCLocaleManager()).

<p>The default bundle of the JCLocaleManager is:
<b><pre>
	com.klg.jclass.util.resources.LocaleInfo
</pre></b>

<p>Mnemonic keys are expected to map to <code>Integer</code> values and
accelerator keys to <code>KeyStroke</code> values, for example:
<PRE>
		{ActionOpenMnemonic, new Integer(KeyEvent.VK_O)},
		{ActionOpenAccelerator,
		  JCLocaleManager.getCtrlKey(KeyEvent.VK_O)},
</PRE>
*
* @see JCLocaleManagerModel
* @see java.util.ResourceBundle
* @see java.util.Locale
*
*/
public class JCLocaleManager implements JCLocaleManagerModel, Serializable {

 /**
  * Resource keys are built by joining a prefix, a name and an optional suffix. For example, ACTION
  * + "Open" + MNEMONIC gives "ActionOpenMnemonic", which is the key a bundle must define.
  */
 public static final String ACTION = "Action";
 public static final String MENU = "Menu";
 public static final String TITLE = "Title";
 public static final String WEEKDAY = "Weekday";
 public static final String MONTH = "Month";

 /**
  * Suffixes for mnemonic keys (read with getMnemonic) and accelerator keys (read with
  * getKeyStroke).
  */
 public static final String MNEMONIC = "Mnemonic";
 public static final String ACCELERATOR = "Accelerator";

 //---------- MENUS

 public static final String MENU_EDIT = MENU + "Edit";
 public static final String MENU_EDIT_MNEMONIC = MENU_EDIT + MNEMONIC;

 public static final String MENU_FILE = MENU + "File";
 public static final String MENU_FILE_MNEMONIC = MENU_FILE + MNEMONIC;

 public static final String MENU_HELP = MENU + "Help";
 public static final String MENU_HELP_MNEMONIC = MENU_HELP + MNEMONIC;

 public static final String MENU_TOOLS = MENU + "Tools";
 public static final String MENU_TOOLS_MNEMONIC = MENU_TOOLS + MNEMONIC;

 public static final String MENU_VIEW = MENU + "View";
 public static final String MENU_VIEW_MNEMONIC = MENU_VIEW + MNEMONIC;

 public static final String MENU_WINDOWS = MENU + "Windows";
 public static final String MENU_WINDOWS_MNEMONIC = MENU_WINDOWS + MNEMONIC;

 //---------- ACTIONS

 public static final String ACTION_APPLY = ACTION + "Apply";
 public static final String ACTION_APPLY_MNEMONIC = ACTION_APPLY + MNEMONIC;
 public static final String ACTION_ABOUT = ACTION + "About";
 public static final String ACTION_ABOUT_ACCELERATOR = ACTION_ABOUT + ACCELERATOR;
 public static final String ACTION_ABOUT_MNEMONIC = ACTION_ABOUT + MNEMONIC;
 public static final String ACTION_ARRANGE = ACTION + "Arrange";
 public static final String ACTION_ARRANGE_MNEMONIC = ACTION_ARRANGE + MNEMONIC;
 public static final String ACTION_BROWSE = ACTION + "Browse";
 public static final String ACTION_BROWSE_ACCELERATOR = ACTION_BROWSE + ACCELERATOR;
 public static final String ACTION_BROWSE_MNEMONIC = ACTION_BROWSE + MNEMONIC;
 public static final String ACTION_CANCEL = ACTION + "Cancel";
 public static final String ACTION_CANCEL_MNEMONIC = ACTION_CANCEL + MNEMONIC;
 public static final String ACTION_CASCADE = ACTION + "Cascade";
 public static final String ACTION_CASCADE_MNEMONIC = ACTION_CASCADE + MNEMONIC;
 public static final String ACTION_CLOSE = ACTION + "Close";
 public static final String ACTION_CLOSE_ACCELERATOR = ACTION_CLOSE + ACCELERATOR;
 public static final String ACTION_CLOSE_MNEMONIC = ACTION_CLOSE + MNEMONIC;
 public static final String ACTION_COPY = ACTION + "Copy";
 public static final String ACTION_COPY_ACCELERATOR = ACTION_COPY + ACCELERATOR;
 public static final String ACTION_COPY_MNEMONIC = ACTION_COPY + MNEMONIC;
 public static final String ACTION_CUT = ACTION + "Cut";
 public static final String ACTION_CUT_ACCELERATOR = ACTION_CUT + ACCELERATOR;
 public static final String ACTION_CUT_MNEMONIC = ACTION_CUT + MNEMONIC;
 public static final String ACTION_DELETE = ACTION + "Delete";
 public static final String ACTION_DELETE_ACCELERATOR = ACTION_DELETE + ACCELERATOR;
 public static final String ACTION_DELETE_MNEMONIC = ACTION_DELETE + MNEMONIC;
 public static final String ACTION_EXIT = ACTION + "Exit";
 public static final String ACTION_EXIT_ACCELERATOR = ACTION_EXIT + ACCELERATOR;
 public static final String ACTION_EXIT_MNEMONIC = ACTION_EXIT + MNEMONIC;
 public static final String ACTION_FINISH = ACTION + "Finish";
 public static final String ACTION_FINISH_ACCELERATOR = ACTION_FINISH + ACCELERATOR;
 public static final String ACTION_FINISH_MNEMONIC = ACTION_FINISH + MNEMONIC;
 public static final String ACTION_HELP = ACTION + "Help";
 public static final String ACTION_HELP_ACCELERATOR = ACTION_HELP + ACCELERATOR;
 public static final String ACTION_HELP_MNEMONIC = ACTION_HELP + MNEMONIC;
 public static final String ACTION_MAXIMIZE = ACTION + "Maximize";
 public static final String ACTION_MAXIMIZE_MNEMONIC = ACTION_MAXIMIZE + MNEMONIC;
 public static final String ACTION_MINIMIZE = ACTION + "Minimize";
 public static final String ACTION_MINIMIZE_MNEMONIC = ACTION_MINIMIZE + MNEMONIC;
 public static final String ACTION_NEW = ACTION + "New";
 public static final String ACTION_NEW_ACCELERATOR = ACTION_NEW + ACCELERATOR;
 public static final String ACTION_NEW_MNEMONIC = ACTION_NEW + MNEMONIC;
 public static final String ACTION_NEXT = ACTION + "Next";
 public static final String ACTION_NEXT_MNEMONIC = ACTION_NEXT + MNEMONIC;
 public static final String ACTION_OKAY = ACTION + "Okay";
 public static final String ACTION_OKAY_MNEMONIC = ACTION_OKAY + MNEMONIC;
 public static final String ACTION_OPEN = ACTION + "Open";
 public static final String ACTION_OPEN_ACCELERATOR = ACTION_OPEN + ACCELERATOR;
 public static final String ACTION_OPEN_MNEMONIC = ACTION_OPEN + MNEMONIC;
 public static final String ACTION_PASTE = ACTION + "Paste";
 public static final String ACTION_PASTE_ACCELERATOR = ACTION_PASTE + ACCELERATOR;
 public static final String ACTION_PASTE_MNEMONIC = ACTION_PASTE + MNEMONIC;
 public static final String ACTION_PRINT = ACTION + "Print";
 public static final String ACTION_PRINT_ACCELERATOR = ACTION_PRINT + ACCELERATOR;
 public static final String ACTION_PRINT_MNEMONIC = ACTION_PRINT + MNEMONIC;
 public static final String ACTION_PREFERENCES = ACTION + "Preferences";
 public static final String ACTION_PREFERENCES_MNEMONIC = ACTION_PREFERENCES + MNEMONIC;
 public static final String ACTION_YES = ACTION + "Yes";
 public static final String ACTION_YES_MNEMONIC = ACTION + "OkayMnemonic";
 public static final String ACTION_YES_TO_ALL = ACTION + "YesToAll";
 public static final String ACTION_YES_TO_ALL_MNEMONIC = ACTION + "OkayMnemonic";
 public static final String ACTION_NO = ACTION + "No";
 public static final String ACTION_NO_MNEMONIC = ACTION + "OkayMnemonic";
 public static final String ACTION_NO_TO_ALL = ACTION + "NoToAll";
 public static final String ACTION_NO_TO_ALL_MNEMONIC = ACTION + "OkayMnemonic";
 public static final String ACTION_PREVIOUS = ACTION + "Previous";
 public static final String ACTION_PREVIOUS_MNEMONIC = ACTION_PREVIOUS + MNEMONIC;
 public static final String ACTION_REDO = ACTION + "Redo";
 public static final String ACTION_REDO_ACCELERATOR = ACTION_REDO + ACCELERATOR;
 public static final String ACTION_REDO_MNEMONIC = ACTION_REDO + MNEMONIC;
 public static final String ACTION_RENAME = ACTION + "Rename";
 public static final String ACTION_RENAME_ACCELERATOR = ACTION_RENAME + ACCELERATOR;
 public static final String ACTION_RENAME_MNEMONIC = ACTION_RENAME + MNEMONIC;
 public static final String ACTION_SELECTALL = ACTION + "SelectAll";
 public static final String ACTION_SELECTALL_ACCELERATOR = ACTION_SELECTALL + ACCELERATOR;
 public static final String ACTION_SELECTALL_MNEMONIC = ACTION_SELECTALL + MNEMONIC;
 public static final String ACTION_SAVE = ACTION + "Save";
 public static final String ACTION_SAVE_ACCELERATOR = ACTION_SAVE + ACCELERATOR;
 public static final String ACTION_SAVE_MNEMONIC = ACTION_SAVE + MNEMONIC;
 public static final String ACTION_SAVEAS = ACTION + "SaveAs";
 public static final String ACTION_SAVEAS_ACCELERATOR = ACTION_SAVEAS + ACCELERATOR;
 public static final String ACTION_SAVEAS_MNEMONIC = ACTION_SAVEAS + MNEMONIC;
 public static final String ACTION_TILEH = ACTION + "Tileh";
 public static final String ACTION_TILEH_MNEMONIC = ACTION_TILEH + MNEMONIC;
 public static final String ACTION_TILEV = ACTION + "Tilev";
 public static final String ACTION_TILEV_MNEMONIC = ACTION_TILEV + MNEMONIC;
 public static final String ACTION_UNDO = ACTION + "Undo";
 public static final String ACTION_UNDO_ACCELERATOR = ACTION_UNDO + ACCELERATOR;
 public static final String ACTION_UNDO_MNEMONIC = ACTION_UNDO + MNEMONIC;
 public static final String ACTION_UNDOMAX = ACTION + "Undomax";
 public static final String ACTION_UNDOMAX_ACCELERATOR = ACTION_UNDOMAX + ACCELERATOR;
 public static final String ACTION_UNDOMAX_MNEMONIC = ACTION_UNDOMAX + MNEMONIC;
 public static final String ACTION_WIZARD = ACTION + "Wizard";
 public static final String ACTION_WIZARD_ACCELERATOR = ACTION_WIZARD + ACCELERATOR;
 public static final String ACTION_WIZARD_MNEMONIC = ACTION_WIZARD + MNEMONIC;

 //------------ OTHER

 public static final String TITLE_GOTOROW = TITLE + "GotoRow";

 /**
  * Weekday keys are numbered 1 to 7, while month keys below are numbered 0 to 11. Code that builds
  * these keys from an index must use the matching range.
  */
 public static final String WEEKDAY1 = WEEKDAY + "1";
 public static final String WEEKDAY2 = WEEKDAY + "2";
 public static final String WEEKDAY3 = WEEKDAY + "3";
 public static final String WEEKDAY4 = WEEKDAY + "4";
 public static final String WEEKDAY5 = WEEKDAY + "5";
 public static final String WEEKDAY6 = WEEKDAY + "6";
 public static final String WEEKDAY7 = WEEKDAY + "7";

 public static final String MONTH0 = MONTH + "0";
 public static final String MONTH1 = MONTH + "1";
 public static final String MONTH2 = MONTH + "2";
 public static final String MONTH3 = MONTH + "3";
 public static final String MONTH4 = MONTH + "4";
 public static final String MONTH5 = MONTH + "5";
 public static final String MONTH6 = MONTH + "6";
 public static final String MONTH7 = MONTH + "7";
 public static final String MONTH8 = MONTH + "8";
 public static final String MONTH9 = MONTH + "9";
 public static final String MONTH10 = MONTH + "10";
 public static final String MONTH11 = MONTH + "11";


	/** <B>Description: </B>The name of the default resource bundle.
	*/
    public static final String defaultLocale =
	"com.klg.jclass.util.resources.LocaleInfo";

	/** <B>Description: </B>The default locale manager.
	*/
	protected static final JCLocaleManager default_manager
		= new JCLocaleManager();
	/** <B>Description: </B>Gets the default locale manager.
	 * @return The default locale manager.
	*/
	public static JCLocaleManager getDefault() {return default_manager;}

	/** <B>Description: </B>The locale used to load the resource bundles.
	*/
	protected static Locale locale = Locale.getDefault();
	/**
	 * Maps a bundle name to the ResourceBundle loaded for it. Lookups walk this map's values from
	 * the most recently added bundle back to the default bundle.
	 */
	protected HashMap bundles;

	/** <B>Description: </B>Constructor that uses the default locale info bundle.
	*/
	public JCLocaleManager() {
		// Passes the default bundle name, so the bundle loads under the same name it is stored
		// under.
		this(defaultLocale);
	}
	/** <B>Description: </B>Constructor that uses the given locale info bundle.
	* The bundle is registered under the default bundle name.
	*/
    public JCLocaleManager(String bundle) {
    	// Each instance keeps its own bundle map, but all instances share the static locale.
    	bundles = new LinkedHashMap();
		// the default manager is created before the static locale is initialized
		if (locale == null) {
			// The static initializer for locale runs after this and assigns Locale.getDefault()
			// again, so both paths end with the same value.
			locale = Locale.getDefault();
		}
    	// Throws MissingResourceException if the bundle cannot be found. For default_manager, that
    	// happens during class initialization.
    	ResourceBundle rb = ResourceBundle.getBundle(
    			bundle, locale);
       	// The bundle is stored under the name that was passed in, so a later add(defaultLocale)
       	// still loads the default bundle.
       	bundles.put(bundle, rb);
    }

	/** <B>Description: </B>Gets current locale.
	*/
	public static Locale getLocale() {return locale;}

	/**
	 * Returns the map's live values view. A bundle added later shows up in it, and calling add
	 * while iterating it is not supported by HashMap.
	 */
	public Collection getBundles() {
		return bundles.values();
	}
	/** <B>Description: </B>Adds the named resource bundle, unless a bundle
	* with that name is already registered.
	* @param bundle_name  The name of the resource bundle.
	*/
	public void add(String bundle_name) {
		// Checks by name only. A bundle already registered keeps the locale it was loaded with,
		// even if locale has changed since.
		if (bundles.containsKey(bundle_name))
			return;
    	// Loads with the current static locale. If the bundle is missing, MissingResourceException
    	// propagates and the map is left unchanged.
    	ResourceBundle rb = ResourceBundle.getBundle(
    			bundle_name, locale);
       	bundles.put(bundle_name, rb);
	}

	/** <B>Description: </B>Gets a String from the first bundle
	* that defines the given key.
	* @param key  The name of the key for the String in the resource bundle.
	* @return The String, or null if no bundle defines the key.
	*/
	public String getString(String key) {
		// This local iterator hides the bundles field for the rest of the method.
		Iterator bundles = lookupOrder();
		String string = null;
		while (bundles.hasNext()) {
			ResourceBundle rb = (ResourceBundle) bundles.next();
			try {
		    	// A missing key throws MissingResourceException, which moves the search to the
		    	// next bundle. A value that is not a String throws ClassCastException, which is
		    	// not caught and ends the lookup.
		    	string = rb.getString(key);
		    	break;
			} catch (MissingResourceException e) {}
		}
	    // Null only when no bundle defines the key.
	    return string;
	}

	/** <B>Description: </B>Gets an Object from the first bundle
	* that defines the given key.
	* @param key  The name of the key for the Object in the resource bundle.
	* @return The Object, or null if no bundle defines the key.
	*/
	public Object getObject(String key) {
		// Same search as getString, except that a value of any type is accepted.
		Object o = null;
		Iterator bundles = lookupOrder();
		while (bundles.hasNext()) {
			ResourceBundle rb = (ResourceBundle) bundles.next();
			try {
		    	o = rb.getObject(key);
		    	break;
			} catch (MissingResourceException e) {}
		}
	    // Null when no bundle defines the key.
	    return o;
	}

	private Iterator lookupOrder() {
		ArrayList list = new ArrayList(getBundles());
		Collections.reverse(list);
		return list.iterator();
	}

	/** <B>Description: </B>Gets a Mnemonic.
	* @param key  The name of the key for the Mnemonic in the resource bundle.
	* @return The Mnemonic.
	*/
    public int getMnemonic(String key) {
    	// If no bundle defines the key, getObject returns null and intValue throws
    	// NullPointerException. A value that is not an Integer throws ClassCastException.
    	Integer i = (Integer) getObject(key);
		return i.intValue();
    }

	/** <B>Description: </B>Gets a KeyStroke.
	* @param key  The name of the key for the KeyStroke in the resource bundle.
	* @return The KeyStroke.
	*/
    public KeyStroke getKeyStroke(String key) {
    	// Returns null when no bundle defines the key. A value that is not a KeyStroke throws
    	// ClassCastException.
    	return (KeyStroke)getObject(key);
    }

	/** <B>Description: </B>Useful utility to get the CTRL-key accelerator key.
	* @param keyCode  The name of the key to add CONTROL-key functionality to.
	* @return The KeyStroke.
	*/
	public static final KeyStroke getCtrlKey(int keyCode)
		{ return KeyStroke.getKeyStroke(keyCode,
			InputEvent.CTRL_MASK);}
	/** <B>Description: </B>Useful utility to get a keystroke
	* without modifiers.
	* @return The KeyStroke.
	*/
	public static final KeyStroke getKey(int keyCode)
		{ return KeyStroke.getKeyStroke(keyCode, 0);}
}
