/*
 * Default English resource bundle holding menu titles, action labels, mnemonics and accelerators,
 * dialog button text, a row-navigation title, and weekday and month abbreviations. Values are of
 * mixed types: labels are Strings, most mnemonics are Integer objects, accelerators come from
 * JCLocaleManager.getCtrlKey or getKey, and some entries are empty strings. A caller must
 * therefore cast each lookup to the type stored under that key. Under the standard ResourceBundle
 * naming rule, a locale-specific class named LocaleInfo_ plus a locale suffix would take priority
 * over these values for that locale.
 */
package com.klg.jclass.util.calendar.resources;

import com.klg.jclass.util.JCLocaleManager;

import java.util.ListResourceBundle;

/**
 * The static table is built once, when the class is initialized, and the JCLocaleManager calls
 * inside it run at that moment. Month keys run Month0 to Month11, matching the zero-based
 * Calendar.MONTH values. Weekday keys run Weekday1 to Weekday7, matching Calendar.SUNDAY (1)
 * through Calendar.SATURDAY (7).
 */
public class LocaleInfo extends ListResourceBundle {
    
    /* resources begin here */
    static final Object[][] strings = 
    {
	{ "MenuEdit", "Edit" },
	{ "MenuEditMnemonic",	new Integer(69) },
	{ "MenuFile",  	"File" },
	{ "MenuFileMnemonic", new Integer(70) },
	{ "MenuHelp",  	"Help" },
	{ "MenuHelpMnemonic", new Integer(72) },
	{ "MenuTools", 	"Tools" },
	{ "MenuToolsMnemonic", new Integer(84) },
	{ "MenuView",  	"View" },
	{ "MenuViewMnemonic", new Integer(86) },
	{ "MenuWindows", 	"Window" },
	{ "MenuWindowsMnemonic", new Integer(87) },
	{ "ActionClose", 	"Close" },
	{ "ActionCloseAccelerator", JCLocaleManager.getCtrlKey(87) },
	{ "ActionCloseMnemonic", new Integer(67) },
	{ "ActionExit", 	"Exit" },
	{ "ActionExitAccelerator",  JCLocaleManager.getCtrlKey(81) },
	{ "ActionExitMnemonic", new Integer(88) },
	{ "ActionNew",   	"New" },
	{ "ActionNewAccelerator", JCLocaleManager.getCtrlKey(78) },
	{ "ActionNewMnemonic", new Integer(78) },
	{ "ActionOpen", 	"Open" },
	{ "ActionOpenAccelerator", JCLocaleManager.getCtrlKey(79) },
	{ "ActionOpenMnemonic", new Integer(79) },
	{ "ActionSave",  	"Save" },
	{ "ActionSaveAccelerator", JCLocaleManager.getCtrlKey(83) },
	{ "ActionSaveMnemonic", new Integer(83) },
	{ "ActionSaveAs", 	"Save As..." },
	{ "ActionSaveAsAccelerator", "" },
	{ "ActionSaveAsMnemonic", new Integer(65) },
	{ "ActionWizard",       "Wizard" },
	{ "ActionWizardAccelerator", JCLocaleManager.getCtrlKey(87) },
	{ "ActionWizardMnemonic", new Integer(87) },
	{ "ActionCopy",		"Copy" },
	{ "ActionCopyAccelerator", JCLocaleManager.getCtrlKey(67) },
	{ "ActionCopyMnemonic", new Integer(67) },
	{ "ActionCut",		"Cut" },
	{ "ActionCutAccelerator", JCLocaleManager.getCtrlKey(88) },
	{ "ActionCutMnemonic", new Integer(84) },
	{ "ActionDelete",       "Delete" },
	{ "ActionDeleteAccelerator", JCLocaleManager.getKey(127) },
	{ "ActionDeleteMnemonic", new Integer(68) },
	{ "ActionPaste",        "Paste" },
	{ "ActionPasteAccelerator", JCLocaleManager.getCtrlKey(86) },
	{ "ActionPasteMnemonic", new Integer(80) },
	{ "ActionPreferences",  "Preferences" },
	{ "ActionPreferencesMnemonic", new Integer(80) },
	{ "ActionPrint",        "Print" },
	{ "ActionPrintAccelerator", JCLocaleManager.getCtrlKey(80) },
	{ "ActionPrintMnemonic", new Integer(80) },
	{ "ActionRename",       "Rename" },
	{ "ActionRenameAccelerator", "" },
	{ "ActionRenameMnemonic", "" },
	{ "ActionRedo",		"Redo" },
	{ "ActionRedoAccelerator", JCLocaleManager.getCtrlKey(89) },
	{ "ActionRedoMnemonic", new Integer(82) },
	{ "ActionSelectAll",    "Select All" },
	{ "ActionSelectAllAccelerator", JCLocaleManager.getCtrlKey(65) },
	{ "ActionSelectAllMnemonic", new Integer(65) },
	{ "ActionUndo",		"Undo" },
	{ "ActionUndoAccelerator", JCLocaleManager.getCtrlKey(90) },
	{ "ActionUndoMnemonic", new Integer(85) },
	{ "ActionArrange",	"Arrange Icons" },
	{ "ActionArrangeMnemonic", new Integer(65) },
	{ "ActionCascade",	"Cascade" },
	{ "ActionCascadeMnemonic", new Integer(67) },
	{ "ActionMaximize",	"Maximize" },
	{ "ActionMaximizeMnemonic", new Integer(77) },
	{ "ActionMinimize",	"Minimize" },
	{ "ActionMinimizeMnemonic", new Integer(77) },
	{ "ActionTileh",	"Tile Horizontally" },
	{ "ActionTilehMnemonic", new Integer(72) },
	{ "ActionTilev",	"Tile Vertically" },
	{ "ActionTilevMnemonic", new Integer(86) },
	{ "ActionUndomax",	"Undo Maximize" },
	{ "ActionUndomaxMnemonic", new Integer(77) },
	{ "ActionAbout",        "About" },
	{ "ActionAboutAccelerator", "" },
	{ "ActionAboutMnemonic", new Integer(65) },
	{ "ActionApply",	"Apply" },
	{ "ActionApplyMnemonic", new Integer(65) },
	{ "ActionBrowse",	"Browse..." },
	{ "ActionBrowseMnemonic", new Integer(66) },
	{ "ActionCancel",	"Cancel" },
	{ "ActionCancelMnemonic", new Integer(67) },
	{ "ActionFinish",	"Finish" },
	{ "ActionFinishMnemonic", new Integer(70) },
	{ "ActionHelp",	        "Help" },
	{ "ActionHelpMnemonic", new Integer(72) },
	{ "ActionNext",		"Next >>" },
	{ "ActionNextMnemonic", new Integer(78) },
	{ "ActionOkay",		"Okay" },
	{ "ActionOkayMnemonic", new Integer(79) },
	{ "ActionPrevious",	"<< Back" },
	{ "ActionPreviousMnemonic", new Integer(66) },
	{ "TitleGotoRow",	"Go to Row" },
	
	
	// day and month names
	{ "Weekday1", "Sun" },
	{ "Weekday2", "Mon" },
	{ "Weekday3", "Tues" },
	{ "Weekday4", "Wed" },
	{ "Weekday5", "Thurs" },
	{ "Weekday6", "Fri" },
	{ "Weekday7", "Sat" }, 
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
	{ "Month11", "Dec" }
    };

    /**
     * Returns the contents of this <code>ListResourceBundle</code>.
     * <p>
     * @return	the contents of this <code>ListResourceBundle</code>.
     */
    public Object[][] getContents() {
        // ListResourceBundle reads these key-value pairs on its first lookup and loads them into
        // its own map. Every first element must be a String key. Each call returns the same static
        // array.
        return strings;
    }
}
