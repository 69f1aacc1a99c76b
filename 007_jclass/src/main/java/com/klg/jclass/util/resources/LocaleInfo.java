/*
 * Supplies the English ListResourceBundle for menu, action and dialog labels and for short weekday
 * and month names. Each action has up to three keys: a label, the label plus "Accelerator", and
 * the label plus "Mnemonic". Mnemonics are Integer character codes. Accelerators come from
 * JCLocaleManager when this class is first loaded. The value type varies by entry. Most mnemonics
 * are Integers, but ActionRenameMnemonic and several accelerators are empty strings, and some
 * actions have no accelerator key at all.
 */
package com.klg.jclass.util.resources;

import com.klg.jclass.util.JCLocaleManager;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * The default resource bundle for strings used on standard dialogs and menu items.
 */
public class LocaleInfo extends ListResourceBundle {

    /**
     * @return the value of <b>contents</b>
     */
    public Object[][] getContents() {
	// ListResourceBundle calls this to build its key table, so no key or value in the array may be
	// null; the same static array is returned on every call.
	return strings;
    }

    /**
     * A mnemonic such as new Integer('E') holds 69, the same number as KeyEvent.VK_E, since the
     * virtual key codes for A to Z equal their uppercase character codes. Accelerators use
     * getCtrlKey for letter shortcuts and getKey(KeyEvent.VK_DELETE) for Delete. Weekday keys run
     * 1 to 7 starting at Sun, and month keys run 0 to 11 starting at Jan. This matches the
     * numbering of Calendar's DAY_OF_WEEK and MONTH fields.
     */
    static final Object[][]  strings = {
        // Menus
        { "MenuEdit", "Edit" },
        { "MenuEditMnemonic", new Integer('E') },
        { "MenuFile", "File" },
        { "MenuFileMnemonic", new Integer('F') },
        { "MenuHelp", "Help" },
        { "MenuHelpMnemonic", new Integer('H') },
        { "MenuTools", "Tools" },
        { "MenuToolsMnemonic", new Integer('T') },
        { "MenuView", "View" },
        { "MenuViewMnemonic", new Integer('V') },
        { "MenuWindows", "Window" },
        { "MenuWindowsMnemonic", new Integer('W') },
        
        // Actions
        { "ActionClose", "Close" },
        { "ActionCloseAccelerator", JCLocaleManager.getCtrlKey('W') },
        { "ActionCloseMnemonic", new Integer('C') },

        { "ActionExit", "Exit" },
        { "ActionExitAccelerator", JCLocaleManager.getCtrlKey('Q') },
        { "ActionExitMnemonic", new Integer('X') },

        { "ActionNew", "New" },
        { "ActionNewAccelerator", JCLocaleManager.getCtrlKey('N') },
        { "ActionNewMnemonic", new Integer('N') },

        { "ActionOpen", "Open" },
        { "ActionOpenAccelerator", JCLocaleManager.getCtrlKey('O') },
        { "ActionOpenMnemonic", new Integer('O') },

        { "ActionSave", "Save" },
        { "ActionSaveAccelerator", JCLocaleManager.getCtrlKey('S') },
        { "ActionSaveMnemonic", new Integer('S') },

        { "ActionSaveAs", "Save As..." },
        { "ActionSaveAsAccelerator", "" },
        { "ActionSaveAsMnemonic", new Integer('A') },
        
        { "ActionWizard", "Wizard" },
        { "ActionWizardAccelerator", "" },
        { "ActionWizardMnemonic", new Integer('W') },
        
        { "ActionCopy", "Copy" },
        { "ActionCopyAccelerator", JCLocaleManager.getCtrlKey('C') },
        { "ActionCopyMnemonic", new Integer('C') },

        { "ActionCut", "Cut" },
        { "ActionCutAccelerator", JCLocaleManager.getCtrlKey('X') },
        { "ActionCutMnemonic", new Integer('T') },

        { "ActionDelete", "Delete" },
        { "ActionDeleteAccelerator", JCLocaleManager.getKey(KeyEvent.VK_DELETE) },
        { "ActionDeleteMnemonic", new Integer('D') },

        { "ActionPaste", "Paste" },
        { "ActionPasteAccelerator", JCLocaleManager.getCtrlKey('V') },
        { "ActionPasteMnemonic", new Integer('P') },

        { "ActionPreferences", "Preferences" },
        { "ActionPreferencesMnemonic", new Integer('P') },

        { "ActionPrint", "Print" },
        { "ActionPrintAccelerator", JCLocaleManager.getCtrlKey('P') },
        { "ActionPrintMnemonic", new Integer('P') },

        { "ActionRename", "Rename" },
        { "ActionRenameAccelerator", "" },
        { "ActionRenameMnemonic", "" },

        { "ActionRedo", "Redo" },
        { "ActionRedoAccelerator", JCLocaleManager.getCtrlKey('Y') },
        { "ActionRedoMnemonic", new Integer('R') },

        { "ActionSelectAll", "Select All" },
        { "ActionSelectAllAccelerator", JCLocaleManager.getCtrlKey('A') },
        { "ActionSelectAllMnemonic", new Integer('A') },

        { "ActionUndo", "Undo" },
        { "ActionUndoAccelerator", JCLocaleManager.getCtrlKey('Z') },
        { "ActionUndoMnemonic", new Integer('U') },

        { "ActionArrange", "Arrange Icons" },
        { "ActionArrangeMnemonic", new Integer('A') },

        { "ActionCascade", "Cascade" },
        { "ActionCascadeMnemonic", new Integer('C') },

        { "ActionMaximize", "Maximize" },
        { "ActionMaximizeMnemonic", new Integer('M') },

        { "ActionMinimize", "Minimize" },
        { "ActionMinimizeMnemonic", new Integer('M') },

        { "ActionTileh", "Tile Horizontally" },
        { "ActionTilehMnemonic", new Integer('H') },

        { "ActionTilev", "Tile Vertically" },
        { "ActionTilevMnemonic", new Integer('V') },

        { "ActionUndomax", "Undo Maximize" },
        { "ActionUndomaxMnemonic", new Integer('M') },

        { "ActionAbout", "About" },
        { "ActionAboutAccelerator", "" },
        { "ActionAboutMnemonic", new Integer('A') },

        { "ActionApply", "Apply" },
        { "ActionApplyMnemonic", new Integer('A') },

        { "ActionBrowse", "Browse..." },
        { "ActionBrowseMnemonic", new Integer('B') },

        { "ActionCancel", "Cancel" },
        { "ActionCancelMnemonic", new Integer('C') },

        { "ActionFinish", "Finish" },
        { "ActionFinishMnemonic", new Integer('F') },

        { "ActionHelp", "Help" },
        { "ActionHelpMnemonic", new Integer('H') },

        { "ActionNext", "Next >>" },
        { "ActionNextMnemonic", new Integer('N') },

        { "ActionOkay", "Okay" },
        { "ActionOkayMnemonic", new Integer('O') },

        { "ActionPrevious", "<< Back" },
        { "ActionPreviousMnemonic", new Integer('B') },

        // Dialog titles, etc
        { "TitleGotoRow", "Go to Row" },
        
        // Days
        { "Weekday1", "Sun" },
        { "Weekday2", "Mon" },
        { "Weekday3", "Tues" },
        { "Weekday4", "Wed" },
        { "Weekday5", "Thurs" },
        { "Weekday6", "Fri" },
        { "Weekday7", "Sat" },

        // Months
        { "Month0", "Jan" },
        { "Month1", "Feb" },
        { "Month2", "Mar" },
        { "Month3", "Apr" },
        { "Month4", "May" },
        { "Month5", "Jun" },
        { "Month6", "Jul" },
        { "Month7", "Aug" },
        { "Month8", "Sep" },
        { "Month9", "Oct" },
        { "Month10", "Nov" },
        { "Month11", "Dec" },
        
    };
}
