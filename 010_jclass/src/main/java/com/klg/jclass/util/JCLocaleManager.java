/*
 * Looks up localized strings, objects, mnemonics and key strokes by key across a stack of resource
 * bundles, all loaded for one class-wide locale. The shared default instance starts with the
 * LocaleInfo bundle. add() stacks more bundles by base name, and every lookup searches them newest
 * first, so a later bundle overrides the same key in an earlier one. The locale is assigned when
 * the class initializes, or in the constructor if it is still null. The string constants are the
 * key names for standard labels, mnemonics, accelerators, weekdays and months.
 */
package com.klg.jclass.util;

import java.awt.event.InputEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 * This class manages standard resource strings, such as the text of standard
 * messages, standard button labels, and so on.
 * 
 *
 */
public class JCLocaleManager implements JCLocaleManagerModel, Serializable {

    /**
     * Prefix for action keys. ACTION_X holds the label key, and the Mnemonic and Accelerator
     * suffixes form the matching keys; for example, ACTION_COPY_MNEMONIC is "ActionCopyMnemonic".
     */
    public static final String ACTION = "Action";

    public static final String MENU = "Menu";

    public static final String TITLE = "Title";

    public static final String WEEKDAY = "Weekday";

    public static final String MONTH = "Month";

    /**
     * Suffix appended to a label key to form the key of its mnemonic entry, which getMnemonic
     * reads as an Integer.
     */
    public static final String MNEMONIC = "Mnemonic";

    /**
     * Suffix appended to a label key to form the key of its accelerator entry, which getKeyStroke
     * reads as a KeyStroke.
     */
    public static final String ACCELERATOR = "Accelerator";

    public static final String MENU_EDIT = "MenuEdit";

    /**
     * Evaluates to "MenuEditMnemonic"; the other MENU_*_MNEMONIC constants are built the same way.
     */
    public static final String MENU_EDIT_MNEMONIC = MENU_EDIT + MNEMONIC;

    public static final String MENU_FILE = "MenuFile";

    public static final String MENU_FILE_MNEMONIC = MENU_FILE + MNEMONIC;

    public static final String MENU_HELP = "MenuHelp";

    public static final String MENU_HELP_MNEMONIC = MENU_HELP + MNEMONIC;

    public static final String MENU_TOOLS = "MenuTools";

    public static final String MENU_TOOLS_MNEMONIC = MENU_TOOLS + MNEMONIC;

    public static final String MENU_VIEW = "MenuView";

    public static final String MENU_VIEW_MNEMONIC = MENU_VIEW + MNEMONIC;

    public static final String MENU_WINDOWS = "MenuWindows";

    public static final String MENU_WINDOWS_MNEMONIC = MENU_WINDOWS + MNEMONIC;

    public static final String ACTION_APPLY = ACTION + "Apply";

    public static final String ACTION_APPLY_MNEMONIC = ACTION + "Apply"
            + MNEMONIC;

    public static final String ACTION_ABOUT = ACTION + "About";

    public static final String ACTION_ABOUT_ACCELERATOR = ACTION + "About"
            + ACCELERATOR;

    public static final String ACTION_ABOUT_MNEMONIC = ACTION + "About"
            + MNEMONIC;

    public static final String ACTION_ARRANGE = ACTION + "Arrange";

    public static final String ACTION_ARRANGE_MNEMONIC = ACTION + "Arrange"
            + MNEMONIC;

    public static final String ACTION_BROWSE = ACTION + "Browse";

    public static final String ACTION_BROWSE_ACCELERATOR = ACTION + "Browse"
            + ACCELERATOR;

    public static final String ACTION_BROWSE_MNEMONIC = ACTION + "Browse"
            + MNEMONIC;

    public static final String ACTION_CANCEL = ACTION + "Cancel";

    public static final String ACTION_CANCEL_MNEMONIC = ACTION + "Cancel"
            + MNEMONIC;

    public static final String ACTION_CASCADE = ACTION + "Cascade";

    public static final String ACTION_CASCADE_MNEMONIC = ACTION + "Cascade"
            + MNEMONIC;

    public static final String ACTION_CLOSE = ACTION + "Close";

    public static final String ACTION_CLOSE_ACCELERATOR = ACTION + "Close"
            + ACCELERATOR;

    public static final String ACTION_CLOSE_MNEMONIC = ACTION + "Close"
            + MNEMONIC;

    public static final String ACTION_COPY = ACTION + "Copy";

    public static final String ACTION_COPY_ACCELERATOR = ACTION + "Copy"
            + ACCELERATOR;

    public static final String ACTION_COPY_MNEMONIC = ACTION + "Copy" + MNEMONIC;

    public static final String ACTION_CUT = ACTION + "Cut";

    public static final String ACTION_CUT_ACCELERATOR = ACTION + "Cut"
            + ACCELERATOR;

    public static final String ACTION_CUT_MNEMONIC = ACTION + "Cut" + MNEMONIC;

    public static final String ACTION_DELETE = ACTION + "Delete";

    public static final String ACTION_DELETE_ACCELERATOR = ACTION + "Delete"
            + ACCELERATOR;

    public static final String ACTION_DELETE_MNEMONIC = ACTION + "Delete"
            + MNEMONIC;

    public static final String ACTION_EXIT = ACTION + "Exit";

    public static final String ACTION_EXIT_ACCELERATOR = ACTION + "Exit"
            + ACCELERATOR;

    public static final String ACTION_EXIT_MNEMONIC = ACTION + "Exit"
            + MNEMONIC;

    public static final String ACTION_FINISH = ACTION + "Finish";

    public static final String ACTION_FINISH_ACCELERATOR = ACTION + "Finish"
            + ACCELERATOR;

    public static final String ACTION_FINISH_MNEMONIC = ACTION + "Finish"
            + MNEMONIC;

    public static final String ACTION_HELP = ACTION + "Help";

    public static final String ACTION_HELP_ACCELERATOR = ACTION + "Help"
            + ACCELERATOR;

    public static final String ACTION_HELP_MNEMONIC = ACTION + "Help"
            + MNEMONIC;

    public static final String ACTION_MAXIMIZE = ACTION + "Maximize";

    public static final String ACTION_MAXIMIZE_MNEMONIC = ACTION + "Maximize"
            + MNEMONIC;

    public static final String ACTION_MINIMIZE = ACTION + "Minimize";

    public static final String ACTION_MINIMIZE_MNEMONIC = ACTION + "Minimize"
            + MNEMONIC;

    public static final String ACTION_NEW = ACTION + "New";

    public static final String ACTION_NEW_ACCELERATOR = ACTION + "New"
            + ACCELERATOR;

    public static final String ACTION_NEW_MNEMONIC = ACTION + "New" + MNEMONIC;

    public static final String ACTION_NEXT = ACTION + "Next";

    public static final String ACTION_NEXT_MNEMONIC = ACTION + "Next"
            + MNEMONIC;

    public static final String ACTION_OKAY = ACTION + "Okay";

    public static final String ACTION_OKAY_MNEMONIC = ACTION + "Okay" + MNEMONIC;

    public static final String ACTION_OPEN = ACTION + "Open";

    public static final String ACTION_OPEN_ACCELERATOR = ACTION + "Open"
            + ACCELERATOR;

    public static final String ACTION_OPEN_MNEMONIC = ACTION + "Open"
            + MNEMONIC;

    public static final String ACTION_PASTE = ACTION + "Paste";

    public static final String ACTION_PASTE_ACCELERATOR = ACTION + "Paste"
            + ACCELERATOR;

    public static final String ACTION_PASTE_MNEMONIC = ACTION + "Paste"
            + MNEMONIC;

    public static final String ACTION_PRINT = ACTION + "Print";

    public static final String ACTION_PRINT_ACCELERATOR = ACTION + "Print"
            + ACCELERATOR;

    public static final String ACTION_PRINT_MNEMONIC = ACTION + "Print"
            + MNEMONIC;

    public static final String ACTION_PREFERENCES = ACTION + "Preferences";

    public static final String ACTION_PREFERENCES_MNEMONIC = ACTION
            + "Preferences" + MNEMONIC;

    public static final String ACTION_YES = ACTION + "Yes";

    /**
     * Reuses the Okay mnemonic key instead of an "ActionYesMnemonic" key, so Yes, Yes To All, No
     * and No To All all read the ActionOkayMnemonic entry.
     */
    public static final String ACTION_YES_MNEMONIC = ACTION_OKAY_MNEMONIC;

    public static final String ACTION_YES_TO_ALL = ACTION + "YesToAll";

    public static final String ACTION_YES_TO_ALL_MNEMONIC = ACTION_OKAY_MNEMONIC;

    public static final String ACTION_NO = ACTION + "No";

    public static final String ACTION_NO_MNEMONIC = ACTION_OKAY_MNEMONIC;

    public static final String ACTION_NO_TO_ALL = ACTION + "NoToAll";

    public static final String ACTION_NO_TO_ALL_MNEMONIC = ACTION_OKAY_MNEMONIC;

    public static final String ACTION_PREVIOUS = ACTION + "Previous";

    public static final String ACTION_PREVIOUS_MNEMONIC = ACTION + "Previous"
            + MNEMONIC;

    public static final String ACTION_REDO = ACTION + "Redo";

    public static final String ACTION_REDO_ACCELERATOR = ACTION + "Redo" + ACCELERATOR;

    public static final String ACTION_REDO_MNEMONIC = ACTION + "Redo"
            + MNEMONIC;

    public static final String ACTION_RENAME = ACTION + "Rename";
    
    public static final String ACTION_RENAME_ACCELERATOR = ACTION + "Rename"
            + ACCELERATOR;

    public static final String ACTION_RENAME_MNEMONIC = ACTION + "Rename"
            + MNEMONIC;

    public static final String ACTION_RESET = ACTION + "Reset";

    public static final String ACTION_SELECTALL = ACTION + "SelectAll";

    public static final String ACTION_SELECTALL_ACCELERATOR = ACTION
            + "SelectAll" + ACCELERATOR;

    public static final String ACTION_SELECTALL_MNEMONIC = ACTION + "SelectAll"
            + MNEMONIC;

    public static final String ACTION_SAVE = ACTION + "Save";

    public static final String ACTION_SAVE_ACCELERATOR = ACTION + "Save"
            + ACCELERATOR;

    public static final String ACTION_SAVE_MNEMONIC = ACTION + "Save"
            + MNEMONIC;

    public static final String ACTION_SAVEAS = ACTION + "SaveAs";

    public static final String ACTION_SAVEAS_ACCELERATOR = ACTION + "SaveAs"
            + ACCELERATOR;

    public static final String ACTION_SAVEAS_MNEMONIC = ACTION + "SaveAs"
            + MNEMONIC;

    /**
     * The key is "ActionTileh" with a lower-case h. Bundle keys match case-sensitively, so
     * resource files must use the same spelling, as they must for ActionTilev and ActionUndomax.
     */
    public static final String ACTION_TILEH = ACTION + "Tileh";

    public static final String ACTION_TILEH_MNEMONIC = ACTION + "Tileh"
            + MNEMONIC;

    public static final String ACTION_TILEV = ACTION + "Tilev";

    public static final String ACTION_TILEV_MNEMONIC = ACTION + "Tilev"
            + MNEMONIC;

    public static final String ACTION_UNDO = ACTION + "Undo";

    public static final String ACTION_UNDO_ACCELERATOR = ACTION + "Undo" + ACCELERATOR;

    public static final String ACTION_UNDO_MNEMONIC = ACTION + "Undo"
            + MNEMONIC;

    public static final String ACTION_UNDOMAX = ACTION + "Undomax";

    public static final String ACTION_UNDOMAX_ACCELERATOR = ACTION + "Undomax" + ACCELERATOR;

    public static final String ACTION_UNDOMAX_MNEMONIC = ACTION + "Undomax"
            + MNEMONIC;

    public static final String ACTION_WIZARD = ACTION + "Wizard";

    public static final String ACTION_WIZARD_ACCELERATOR = ACTION + "Wizard"
            + ACCELERATOR;

    public static final String ACTION_WIZARD_MNEMONIC = ACTION + "Wizard"
            + MNEMONIC;

    /**
     * Evaluates to "TitleGotoRow".
     */
    public static final String TITLE_GOTOROW = TITLE + "GotoRow";

    /**
     * Weekday keys run from Weekday1 to Weekday7.
     */
    public static final String WEEKDAY1 = WEEKDAY + "1";

    public static final String WEEKDAY2 = WEEKDAY + "2";

    public static final String WEEKDAY3 = WEEKDAY + "3";

    public static final String WEEKDAY4 = WEEKDAY + "4";

    public static final String WEEKDAY5 = WEEKDAY + "5";

    public static final String WEEKDAY6 = WEEKDAY + "6";

    public static final String WEEKDAY7 = WEEKDAY + "7";

    /**
     * Month keys run from Month0 to Month11, counting from zero, unlike the weekday keys, which
     * start at one.
     */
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

    /**
     * Unlike the prefixed keys above, these values contain spaces and punctuation ("Font: " keeps
     * its trailing space), so anything matched against them must match character for character.
     */
    public static final String FONT_LABEL = "Font: ";

    public static final String SIZE_LABEL = "Size: ";

    public static final String STYLE = "Style";

    public static final String BOLD = "Bold";

    public static final String ITALIC = "Italic";

    public static final String UNDERLINE = "Underline";

    public static final String SAMPLE = "Sample";

    public static final String CHOOSE_FONT = "Choose Font";

    public static final String FONT = "Font";

    public static final String FONT_SIZE = "Font Size";

    public static final String ELLIPSIS = "...";

    /**
     * The default locale in use.
     */
    protected static Locale locale;

    /**
     * Maps a base name to its loaded bundle. The constructor's bundle is stored under the base
     * name that was passed.
     */
    protected HashMap<String, ResourceBundle> bundles;

    /**
     * Created during class initialization, textually before the static block, so locale is still
     * null while this constructor runs. If the default bundle cannot be found, getBundle throws
     * MissingResourceException and the class fails to initialize.
     */
    protected static final JCLocaleManager default_manager = new JCLocaleManager();
    
    /**
     * Returns the one shared instance, so bundles added through it are seen by every caller of
     * getDefault.
     */
    public static JCLocaleManager getDefault() {
        return default_manager;
    }

    /**
     * Holds the name of the locale bundle to use, without the language/country.
     */
    public final static String defaultLocale = "com.klg.jclass.util.resources.LocaleInfo";

    static {
        // Runs after default_manager has been built, and reassigns the platform default that the
        // constructor already stored.
        locale = Locale.getDefault();
    }

    /**
     * Creates a locale manager that uses the default locale bundle.
     */
    public JCLocaleManager() {
        // defaultLocale is a compile-time constant, so it is already available when this runs
        // during class initialization.
        this(defaultLocale);
    }

    /**
     * Loads baseName for the class-wide locale and makes it the bottom of the lookup stack.
     * getBundle throws MissingResourceException if no such bundle exists.
     */
    public JCLocaleManager(String baseName) {
        // Insertion order matters: lookupOrder reverses the map's values to search newest first,
        // and a LinkedHashMap is what keeps that order.
        bundles = new LinkedHashMap<String, ResourceBundle>();

        // Needed because default_manager is built before the static block has set locale; without
        // this check, getBundle would be called with a null locale.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        ResourceBundle bundle = ResourceBundle.getBundle(baseName, locale);
        // The key is baseName, so a later add() with the same name is ignored, while
        // add(defaultLocale) still loads the default bundle.
        bundles.put(baseName, bundle);
    }

    /**
     * Returns the locale being used.
     */
    public static Locale getLocale() {
        // Static, so it is the same for every instance, including the default one.
        return locale;
    }

    /**
     * values() is a live view of the map, so bundles added later appear in a collection obtained
     * earlier.
     */
    public Collection<ResourceBundle> getBundles() {
        // The values come in the order the bundles were added.
        return bundles.values();
    }

    private List<ResourceBundle> lookupOrder() {
        // The most recently added bundle is searched first, back to the default bundle.
        List<ResourceBundle> list = new ArrayList<ResourceBundle>(getBundles());
        // Reverses a copy, leaving the map's own order untouched. For bundles added as A, B, C,
        // the search order is C, B, A.
        Collections.reverse(list);
        return list;
    }

    /**
     * Uses the locale the class holds at call time. A name that is already present keeps its old
     * position in the search order; it is not moved to the top.
     */
    public void add(String baseName) {
        if (bundles.containsKey(baseName)) {
            return;
        }
        // Throws MissingResourceException for an unknown base name, and the map is left unchanged.
        ResourceBundle bundle = ResourceBundle.getBundle(baseName, locale);
        bundles.put(baseName, bundle);
    }

    /**
     * @see com.klg.jclass.util.JCLocaleManagerModel#getString
     */
    public String getString(String key) {
        // Returns null when no bundle has the key. When several bundles have it, the most recently
        // added one wins.
        String value = null;
        for (ResourceBundle b : lookupOrder()) {
            try {
                // getString also searches the bundle's parent chain, so a language-specific bundle
                // falls back to its own base file before the next stacked bundle is tried. A
                // non-String value for the key throws ClassCastException instead of falling
                // through to the next bundle.
                value = b.getString(key);
            } catch (MissingResourceException e) {
                continue;
            }
            // Reached only after a successful lookup, which stops the search at the first bundle,
            // newest first, that has the key.
            break;

        }
        return value;
    }

    /**
     * Same newest-first search as getString, but returns a value of any type, or null when no
     * bundle has the key.
     */
    public Object getObject(String key) {
        Object value = null;
        for (ResourceBundle b : lookupOrder()) {
            try {
                value = b.getObject(key);
            } catch (MissingResourceException e) {
                continue;
            }
            break;
        }
        return value;
    }

    public int getMnemonic(String key) {
        // The bundle must store an Integer under the key. A missing key makes getObject return
        // null, so unboxing throws NullPointerException; a value of another type throws
        // ClassCastException.
        return ((Integer) getObject(key)).intValue();
    }

    /**
     * Returns null when no bundle has the id; a value of another type throws ClassCastException.
     */
    public KeyStroke getKeyStroke(String id) {
        Object value = getObject(id);
        if (value != null) {
            return (KeyStroke) value;
        }
        return null;
    }

    /**
     * Returns a key-stroke representing the key-code with the 'Ctrl' modifier.
     */
    public static KeyStroke getCtrlKey(int keyCode) {
        // Key code plus the Control modifier; for example, KeyEvent.VK_C gives the stroke for
        // Ctrl+C.
        return KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_MASK);
    }

    public static KeyStroke getKey(int keyCode) {
        // No modifiers, so the result is the bare key press; for example, KeyEvent.VK_F1 gives F1.
        return KeyStroke.getKeyStroke(keyCode, 0);
    }

}
