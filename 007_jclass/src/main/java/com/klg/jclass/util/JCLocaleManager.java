package com.klg.jclass.util;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 * This class manages resource bundles for localizable JClass classes.
 * A locale manager stores the local-specific resources in <code>ResourceBundles</code>.
 * These resources are accessed by the <code>getString()</code>, <code>getMnemonic(),</code>
 * <code>getKeyStroke()</code>, and <code>getObject()</code> methods, which searches each bundle added
 * to the manager until a match is found or the bundles have been exhausted.
 */
public class JCLocaleManager {
    /** Constant used to represent the string &quot;Action&quot;. */
    public final static String ACTION = "Action";
    /** Constant used to represent the string &quot;Menu&quot;. */
    public final static String MENU = "Menu";
    /** Constant used to represent the string &quot;Title&quot;. */
    public final static String TITLE = "Title";
    /** Constant used to represent the string &quot;Weekday&quot;. */
    public final static String WEEKDAY = "Weekday";
    /** Constant used to represent the string &quot;Month&quot;. */
    public final static String MONTH = "Month";
    /** Constant used to represent the string &quot;Mnemonic&quot;. */
    public final static String MNEMONIC = "Mnemonic";
    /** Constant used to represent the string &quot;Accelerator&quot;. */
    public final static String ACCELERATOR = "Accelerator";

    /** Constant used to represent the string &quot;MenuEdit&quot;. */
    public final static String MENU_EDIT = "MenuEdit";
    /** Constant used to represent the string &quot;MenuEditMnemonic&quot;. */
    public final static String MENU_EDIT_MNEMONIC = "MenuEditMnemonic";
    /** Constant used to represent the string &quot;MenuFile&quot;. */
    public final static String MENU_FILE = "MenuFile";
    /** Constant used to represent the string &quot;MenuFileMnemonic&quot;. */
    public final static String MENU_FILE_MNEMONIC = "MenuFileMnemonic";
    /** Constant used to represent the string &quot;MenuHelp&quot;. */
    public final static String MENU_HELP = "MenuHelp";
    /** Constant used to represent the string &quot;MenuHelpMnemonic&quot;. */
    public final static String MENU_HELP_MNEMONIC = "MenuHelpMnemonic";
    /** Constant used to represent the string &quot;MenuTools&quot;. */
    public final static String MENU_TOOLS = "MenuTools";
    /** Constant used to represent the string &quot;MenuToolsMnemonic&quot;. */
    public final static String MENU_TOOLS_MNEMONIC = "MenuToolsMnemonic";
    /** Constant used to represent the string &quot;MenuView&quot;. */
    public final static String MENU_VIEW = "MenuView";
    /** Constant used to represent the string &quot;MenuViewMnemonic&quot;. */
    public final static String MENU_VIEW_MNEMONIC = "MenuViewMnemonic";
    /** Constant used to represent the string &quot;MenuWindows&quot;. */
    public final static String MENU_WINDOWS = "MenuWindows";
    /** Constant used to represent the string &quot;MenuWindowsMnemonic&quot;. */
    public final static String MENU_WINDOWS_MNEMONIC = "MenuWindowsMnemonic";

    /** Constant used to represent the string &quot;ActionApply&quot;. */
    public final static String ACTION_APPLY = "ActionApply";
    /** Constant used to represent the string &quot;ActionApplyMnemonic&quot;. */
    public final static String ACTION_APPLY_MNEMONIC = "ActionApplyMnemonic";
    /** Constant used to represent the string &quot;ActionAbout&quot;. */
    public final static String ACTION_ABOUT = "ActionAbout";
    /** Constant used to represent the string &quot;ActionAboutAccelerator&quot;. */
    public final static String ACTION_ABOUT_ACCELERATOR = "ActionAboutAccelerator";
    /** Constant used to represent the string &quot;ActionAboutMnemonic&quot;. */
    public final static String ACTION_ABOUT_MNEMONIC = "ActionAboutMnemonic";
    /** Constant used to represent the string &quot;ActionArrange&quot;. */
    public final static String ACTION_ARRANGE = "ActionArrange";
    /** Constant used to represent the string &quot;ActionArrangeMnemonic&quot;. */
    public final static String ACTION_ARRANGE_MNEMONIC = "ActionArrangeMnemonic";
    /** Constant used to represent the string &quot;ActionBrowse&quot;. */
    public final static String ACTION_BROWSE = "ActionBrowse";
    /** Constant used to represent the string &quot;ActionBrowseAccelerator&quot;. */
    public final static String ACTION_BROWSE_ACCELERATOR = "ActionBrowseAccelerator";
    /** Constant used to represent the string &quot;ActionBrowseMnemonic&quot;. */
    public final static String ACTION_BROWSE_MNEMONIC = "ActionBrowseMnemonic";
    /** Constant used to represent the string &quot;ActionCancel&quot;. */
    public final static String ACTION_CANCEL = "ActionCancel";
    /** Constant used to represent the string &quot;ActionCancelMnemonic&quot;. */
    public final static String ACTION_CANCEL_MNEMONIC = "ActionCancelMnemonic";
    /** Constant used to represent the string &quot;ActionCascade&quot;. */
    public final static String ACTION_CASCADE = "ActionCascade";
    /** Constant used to represent the string &quot;ActionCascadeMnemonic&quot;. */
    public final static String ACTION_CASCADE_MNEMONIC = "ActionCascadeMnemonic";
    /** Constant used to represent the string &quot;ActionClose&quot;. */
    public final static String ACTION_CLOSE = "ActionClose";
    /** Constant used to represent the string &quot;ActionCloseAccelerator&quot;. */
    public final static String ACTION_CLOSE_ACCELERATOR = "ActionCloseAccelerator";
    /** Constant used to represent the string &quot;ActionCloseMnemonic&quot;. */
    public final static String ACTION_CLOSE_MNEMONIC = "ActionCloseMnemonic";
    /** Constant used to represent the string &quot;ActionCopy&quot;. */
    public final static String ACTION_COPY = "ActionCopy";
    /** Constant used to represent the string &quot;ActionCopyAccelerator&quot;. */
    public final static String ACTION_COPY_ACCELERATOR = "ActionCopyAccelerator";
    /** Constant used to represent the string &quot;ActionCopyMnemonic&quot;. */
    public final static String ACTION_COPY_MNEMONIC = "ActionCopyMnemonic";
    /** Constant used to represent the string &quot;ActionCut&quot;. */
    public final static String ACTION_CUT = "ActionCut";
    /** Constant used to represent the string &quot;ActionCutAccelerator&quot;. */
    public final static String ACTION_CUT_ACCELERATOR = "ActionCutAccelerator";
    /** Constant used to represent the string &quot;ActionCutMnemonic&quot;. */
    public final static String ACTION_CUT_MNEMONIC = "ActionCutMnemonic";
    /** Constant used to represent the string &quot;ActionDelete&quot;. */
    public final static String ACTION_DELETE = "ActionDelete";
    /** Constant used to represent the string &quot;ActionDeleteAccelerator&quot;. */
    public final static String ACTION_DELETE_ACCELERATOR = "ActionDeleteAccelerator";
    /** Constant used to represent the string &quot;ActionDeleteMnemonic&quot;. */
    public final static String ACTION_DELETE_MNEMONIC = "ActionDeleteMnemonic";
    /** Constant used to represent the string &quot;ActionExit&quot;. */
    public final static String ACTION_EXIT = "ActionExit";
    /** Constant used to represent the string &quot;ActionExitAccelerator&quot;. */
    public final static String ACTION_EXIT_ACCELERATOR = "ActionExitAccelerator";
    /** Constant used to represent the string &quot;ActionExitMnemonic&quot;. */
    public final static String ACTION_EXIT_MNEMONIC = "ActionExitMnemonic";
    /** Constant used to represent the string &quot;ActionFinish&quot;. */
    public final static String ACTION_FINISH = "ActionFinish";
    /** Constant used to represent the string &quot;ActionFinishAccelerator&quot;. */
    public final static String ACTION_FINISH_ACCELERATOR = "ActionFinishAccelerator";
    /** Constant used to represent the string &quot;ActionFinishMnemonic&quot;. */
    public final static String ACTION_FINISH_MNEMONIC = "ActionFinishMnemonic";
    /** Constant used to represent the string &quot;ActionHelp&quot;. */
    public final static String ACTION_HELP = "ActionHelp";
    /** Constant used to represent the string &quot;ActionHelpAccelerator&quot;. */
    public final static String ACTION_HELP_ACCELERATOR = "ActionHelpAccelerator";
    /** Constant used to represent the string &quot;ActionHelpMnemonic&quot;. */
    public final static String ACTION_HELP_MNEMONIC = "ActionHelpMnemonic";
    /** Constant used to represent the string &quot;ActionMaximize&quot;. */
    public final static String ACTION_MAXIMIZE = "ActionMaximize";
    /** Constant used to represent the string &quot;ActionMaximizeMnemonic&quot;. */
    public final static String ACTION_MAXIMIZE_MNEMONIC = "ActionMaximizeMnemonic";
    /** Constant used to represent the string &quot;ActionMinimize&quot;. */
    public final static String ACTION_MINIMIZE = "ActionMinimize";
    /** Constant used to represent the string &quot;ActionMinimizeMnemonic&quot;. */
    public final static String ACTION_MINIMIZE_MNEMONIC = "ActionMinimizeMnemonic";
    /** Constant used to represent the string &quot;ActionNew&quot;. */
    public final static String ACTION_NEW = "ActionNew";
    /** Constant used to represent the string &quot;ActionNewAccelerator&quot;. */
    public final static String ACTION_NEW_ACCELERATOR = "ActionNewAccelerator";
    /** Constant used to represent the string &quot;ActionNewMnemonic&quot;. */
    public final static String ACTION_NEW_MNEMONIC = "ActionNewMnemonic";
    /** Constant used to represent the string &quot;ActionNext&quot;. */
    public final static String ACTION_NEXT = "ActionNext";
    /** Constant used to represent the string &quot;ActionNextMnemonic&quot;. */
    public final static String ACTION_NEXT_MNEMONIC = "ActionNextMnemonic";
    /** Constant used to represent the string &quot;ActionOkay&quot;. */
    public final static String ACTION_OKAY = "ActionOkay";
    /** Constant used to represent the string &quot;ActionOkayMnemonic&quot;. */
    public final static String ACTION_OKAY_MNEMONIC = "ActionOkayMnemonic";
    /** Constant used to represent the string &quot;ActionOpen&quot;. */
    public final static String ACTION_OPEN = "ActionOpen";
    /** Constant used to represent the string &quot;ActionOpenAccelerator&quot;. */
    public final static String ACTION_OPEN_ACCELERATOR = "ActionOpenAccelerator";
    /** Constant used to represent the string &quot;ActionOpenMnemonic&quot;. */
    public final static String ACTION_OPEN_MNEMONIC = "ActionOpenMnemonic";
    /** Constant used to represent the string &quot;ActionPaste&quot;. */
    public final static String ACTION_PASTE = "ActionPaste";
    /** Constant used to represent the string &quot;ActionPasteAccelerator&quot;. */
    public final static String ACTION_PASTE_ACCELERATOR = "ActionPasteAccelerator";
    /** Constant used to represent the string &quot;ActionPasteMnemonic&quot;. */
    public final static String ACTION_PASTE_MNEMONIC = "ActionPasteMnemonic";
    /** Constant used to represent the string &quot;ActionPrint&quot;. */
    public final static String ACTION_PRINT = "ActionPrint";
    /** Constant used to represent the string &quot;ActionPrintAccelerator&quot;. */
    public final static String ACTION_PRINT_ACCELERATOR = "ActionPrintAccelerator";
    /** Constant used to represent the string &quot;ActionPrintMnemonic&quot;. */
    public final static String ACTION_PRINT_MNEMONIC = "ActionPrintMnemonic";
    /** Constant used to represent the string &quot;ActionPreferences&quot;. */
    public final static String ACTION_PREFERENCES = "ActionPreferences";
    /** Constant used to represent the string &quot;ActionPasteMnemonic&quot;. */
    public final static String ACTION_PREFERENCES_MNEMONIC = "ActionPasteMnemonic";
    /** Constant used to represent the string &quot;ActionPrevious&quot;. */
    public final static String ACTION_PREVIOUS = "ActionPrevious";
    /** Constant used to represent the string &quot;ActionPreviousMnemonic&quot;. */
    public final static String ACTION_PREVIOUS_MNEMONIC = "ActionPreviousMnemonic";
    /** Constant used to represent the string &quot;ActionRedo&quot;. */
    public final static String ACTION_REDO = "ActionRedo";
    /** Constant used to represent the string &quot;ActionRedoAccelerator&quot;. */
    public final static String ACTION_REDO_ACCELERATOR = "ActionRedoAccelerator";
    /** Constant used to represent the string &quot;ActionRedoMnemonic&quot;. */
    public final static String ACTION_REDO_MNEMONIC = "ActionRedoMnemonic";
    /** Constant used to represent the string &quot;ActionRename&quot;. */
    public final static String ACTION_RENAME = "ActionRename";
    /** Constant used to represent the string &quot;ActionRenameAccelerator&quot;. */
    public final static String ACTION_RENAME_ACCELERATOR = "ActionRenameAccelerator";
    /** Constant used to represent the string &quot;ActionRenameMnemonic&quot;. */
    public final static String ACTION_RENAME_MNEMONIC = "ActionRenameMnemonic";
    /** Constant used to represent the string &quot;ActionSelectAll&quot;. */
    public final static String ACTION_SELECTALL = "ActionSelectAll";
    /** Constant used to represent the string &quot;ActionSelectAllAccelerator&quot;. */
    public final static String ACTION_SELECTALL_ACCELERATOR = "ActionSelectAllAccelerator";
    /** Constant used to represent the string &quot;ActionSelectAllMnemonic&quot;. */
    public final static String ACTION_SELECTALL_MNEMONIC = "ActionSelectAllMnemonic";
    /** Constant used to represent the string &quot;ActionSave&quot;. */
    public final static String ACTION_SAVE = "ActionSave";
    /** Constant used to represent the string &quot;ActionSaveAccelerator&quot;. */
    public final static String ACTION_SAVE_ACCELERATOR = "ActionSaveAccelerator";
    /** Constant used to represent the string &quot;ActionSaveMnemonic&quot;. */
    public final static String ACTION_SAVE_MNEMONIC = "ActionSaveMnemonic";
    /** Constant used to represent the string &quot;ActionSaveAs&quot;. */
    public final static String ACTION_SAVEAS = "ActionSaveAs";
    /** Constant used to represent the string &quot;ActionSaveAsAccelerator&quot;. */
    public final static String ACTION_SAVEAS_ACCELERATOR = "ActionSaveAsAccelerator";
    /** Constant used to represent the string &quot;ActionSaveAsMnemonic&quot;. */
    public final static String ACTION_SAVEAS_MNEMONIC = "ActionSaveAsMnemonic";
    /** Constant used to represent the string &quot;ActionTileh&quot;. */
    public final static String ACTION_TILEH = "ActionTileh";
    /** Constant used to represent the string &quot;ActionTilehMnemonic&quot;. */
    public final static String ACTION_TILEH_MNEMONIC = "ActionTilehMnemonic";
    /** Constant used to represent the string &quot;ActionTilev&quot;. */
    public final static String ACTION_TILEV = "ActionTilev";
    /** Constant used to represent the string &quot;ActionTilevMnemonic&quot;. */
    public final static String ACTION_TILEV_MNEMONIC = "ActionTilevMnemonic";
    /** Constant used to represent the string &quot;ActionUndo&quot;. */
    public final static String ACTION_UNDO = "ActionUndo";
    /** Constant used to represent the string &quot;ActionUndoAccelerator&quot;. */
    public final static String ACTION_UNDO_ACCELERATOR = "ActionUndoAccelerator";
    /** Constant used to represent the string &quot;ActionUndoMnemonic&quot;. */
    public final static String ACTION_UNDO_MNEMONIC = "ActionUndoMnemonic";
    /** Constant used to represent the string &quot;ActionUndomax&quot;. */
    public final static String ACTION_UNDOMAX = "ActionUndomax";
    /** Constant used to represent the string &quot;ActionUndomaxAccelerator&quot;. */
    public final static String ACTION_UNDOMAX_ACCELERATOR = "ActionUndomaxAccelerator";
    /** Constant used to represent the string &quot;ActionUndomaxMnemonic&quot;. */
    public final static String ACTION_UNDOMAX_MNEMONIC = "ActionUndomaxMnemonic";
    /** Constant used to represent the string &quot;ActionWizard&quot;. */
    public final static String ACTION_WIZARD = "ActionWizard";
    /** Constant used to represent the string &quot;ActionWizardAccelerator&quot;. */
    public final static String ACTION_WIZARD_ACCELERATOR = "ActionWizardAccelerator";
    /** Constant used to represent the string &quot;ActionWizardMnemonic&quot;. */
    public final static String ACTION_WIZARD_MNEMONIC = "ActionWizardMnemonic";

    /** Constant used to represent the string &quot;TitleGotoRow&quot;. */
    public final static String TITLE_GOTOROW = "TitleGotoRow";
    /** Constant used to represent the string &quot;Weekday1&quot;. */
    public final static String WEEKDAY1 = "Weekday1";
    /** Constant used to represent the string &quot;Weekday2&quot;. */
    public final static String WEEKDAY2 = "Weekday2";
    /** Constant used to represent the string &quot;Weekday3&quot;. */
    public final static String WEEKDAY3 = "Weekday3";
    /** Constant used to represent the string &quot;Weekday4&quot;. */
    public final static String WEEKDAY4 = "Weekday4";
    /** Constant used to represent the string &quot;Weekday5&quot;. */
    public final static String WEEKDAY5 = "Weekday5";
    /** Constant used to represent the string &quot;Weekday6&quot;. */
    public final static String WEEKDAY6 = "Weekday6";
    /** Constant used to represent the string &quot;Weekday7&quot;. */
    public final static String WEEKDAY7 = "Weekday7";
    /** Constant used to represent the string &quot;Month0&quot;. */
    public final static String MONTH0 = "Month0";
    /** Constant used to represent the string &quot;Month1&quot;. */
    public final static String MONTH1 = "Month1";
    /** Constant used to represent the string &quot;Month2&quot;. */
    public final static String MONTH2 = "Month2";
    /** Constant used to represent the string &quot;Month3&quot;. */
    public final static String MONTH3 = "Month3";
    /** Constant used to represent the string &quot;Month4&quot;. */
    public final static String MONTH4 = "Month4";
    /** Constant used to represent the string &quot;Month5&quot;. */
    public final static String MONTH5 = "Month5";
    /** Constant used to represent the string &quot;Month6&quot;. */
    public final static String MONTH6 = "Month6";
    /** Constant used to represent the string &quot;Month7&quot;. */
    public final static String MONTH7 = "Month7";
    /** Constant used to represent the string &quot;Month8&quot;. */
    public final static String MONTH8 = "Month8";
    /** Constant used to represent the string &quot;Month9&quot;. */
    public final static String MONTH9 = "Month9";
    /** Constant used to represent the string &quot;Month10&quot;. */
    public final static String MONTH10 = "Month10";
    /** Constant used to represent the string &quot;Month11&quot;. */
    public final static String MONTH11 = "Month11";

    /** Default ResourceBundle. */
    public final static String defaultLocale = "com.klg.jclass.util.resources.LocaleInfo";

    /**
     * Static fields initialize in textual order, so this constructor runs while locale is still
     * null. The constructor fills locale in, and the next line then assigns Locale.getDefault()
     * again.
     */
    protected static final JCLocaleManager default_manager = new JCLocaleManager();
    /**
     * Shared by every manager and read by add(). Apart from the null check in the constructor,
     * this class never reassigns it, so all bundles load for the locale current at class load.
     */
    protected static Locale locale = Locale.getDefault();
    /**
     * Maps bundle name to the loaded ResourceBundle. The constructor's bundle is stored under
     * the name that was passed in.
     */
    protected HashMap bundles;

    /**
     * Default constructor.
     */
    public JCLocaleManager() {
        this(defaultLocale);
    }

    /**
     * Constructor.
     *
     * @param bundleResource the name of the locale bundle to use.
     */
    public JCLocaleManager(String bundleResource) {
        bundles = new HashMap();
        if (locale == null) {
            // the default manager is built before the static locale field is initialized
            locale = Locale.getDefault();
        }
        // getBundle throws MissingResourceException when no bundle of that name exists, so
        // construction fails outright.
        ResourceBundle bundle = ResourceBundle.getBundle(bundleResource, locale);
        // The key is bundleResource, so a later add() with the same name is ignored, while
        // add(defaultLocale) still loads the default bundle.
        bundles.put(bundleResource, bundle);
    }

    /**
     * Add a resource bundle to this manager.
     *
     * @param bundleResource the name of the locale bundle to use.
     */
    public void add(String bundleResource) {
        // A name already present is skipped, so each named bundle is loaded once per manager. The
        // check is by name only.
        if (bundles.containsKey(bundleResource)) {
            return;
        }

        // Uses the shared static locale, so every bundle in a manager resolves for the same locale
        // as the constructor's bundle.
        ResourceBundle bundle = ResourceBundle.getBundle(bundleResource, locale);
        bundles.put(bundleResource, bundle);
    }

    /**
     * Return a collection of ResourceBundles accessed by this manager.
     *
     * @return a Collection of ResourceBundles.
     */
    public Collection getBundles() {
        // Returns the map's value view. Its iteration order follows HashMap and is not the order
        // in which bundles were added.
        return bundles.values();
    }

    /**
     * Return a KeyStroke for the given control key.
     *
     * @param acc the accelerator key, as defined in <code>java.awt.event.KeyEvent</code>.
     * @return a KeyStroke for the given control key.
     */
    public static final KeyStroke getCtrlKey(int acc) {
        // ActionEvent.CTRL_MASK has the same value as InputEvent.CTRL_MASK, so this yields a
        // Ctrl+key stroke.
        return KeyStroke.getKeyStroke(acc, ActionEvent.CTRL_MASK);
    }

    /**
     * Shared instance, built during class initialization with the default bundle.
     */
    public static final JCLocaleManager getDefault() {
        return default_manager;
    }

    /**
     * Return a KeyStroke associated with the given accelerator.
     *
     * @param acc the accelerator key, as defined in <code>java.awt.event.KeyEvent</code>.
     * @return a KeyStroke for the given accelerator.
     */
    public static final KeyStroke getKey(int acc) {
        // Modifier 0 gives a key stroke with no Ctrl, Shift or Alt.
        return KeyStroke.getKeyStroke(acc, 0);
    }

    /**
     * Return a KeyStroke for the given resource name.
     * @param name the name of the KeyStroke in a resource bundle.
     *
     * @return a KeyStroke for the given resource name, or null if no KeyStroke is found.
     */
    public KeyStroke getKeyStroke(String name) {
        // A missing key passes null through. A value that is not a KeyStroke makes the cast throw
        // ClassCastException.
        KeyStroke ret = (KeyStroke)getObject(name);
        return ret;
    }

    /** Return the Locale that the manager is using.
     *
     * @return the Locale that the bundle is using.
     */
    public static Locale getLocale() {
        // Static, so it reports the single locale shared by all managers, not a per-instance one.
        return locale;
    }

    /**
     * Return the mnemonic associated with the given resource name.
     *
     * @param name the name of the mnemonic in a resource bundle.
     * @return the mnemonic associated with the given resource name.
     */
    public int getMnemonic(String name) {
        // The key must resolve to an Integer. A missing key gives null and intValue() then throws
        // NullPointerException; a value of another type throws ClassCastException.
        Integer ret = (Integer)getObject(name);
        return ret.intValue();
    }

    /**
     * Return the value associated with the given key.
     *
     * @param key the name of the resource to get.
     * @return the value associated with the given key, or null if the key is not found.
     */
    public Object getObject(String key) {
        Object ret = null;
        // Stops at the first bundle holding the key. The bundles come from a HashMap, so when
        // several define the same key, add order does not decide which one answers.
        for (Iterator i = getBundles().iterator(); i.hasNext(); ) {
            ResourceBundle bundle = (ResourceBundle)i.next();
            // A key absent from one bundle is expected: MissingResourceException just moves the
            // search to the next bundle. If no bundle has the key, null is returned.
            try {
                // ResourceBundle.getObject also searches the bundle's parent chain before it
                // throws.
                ret = bundle.getObject(key);
                // Keeps the first hit. Without the break, a later bundle holding the same key
                // would replace it.
                break;
            } catch(MissingResourceException e) {
            }
        }
        return ret;
    }

    /**
     * Return the string associated with the given name.
     *
     * @param name the name of the string in a resource bundle.
     * @return the string the given name, or null if no string is found.
     */
    public String getString(String name) {
        String ret = null;
        // Same search as getObject. ResourceBundle.getString throws ClassCastException when the
        // value is not a String. Only MissingResourceException is caught here, so that exception
        // propagates to the caller.
        for (Iterator i = getBundles().iterator(); i.hasNext(); ) {
            ResourceBundle bundle = (ResourceBundle)i.next();
            try {
                ret = bundle.getString(name);
                break;
            } catch(MissingResourceException e) {
            }
        }
        return ret;
    }
}
