/*
 * Default English labels for menus, file, edit, history, window and dialog actions, plus short
 * weekday and month names, served from one static table through a ListResourceBundle. Each action
 * is spread over up to three keys that share a stem: the stem holds the label, the stem plus
 * Mnemonic holds the mnemonic, and the stem plus Accelerator holds the shortcut. Callers get a
 * value through the standard ResourceBundle lookup methods. They must cast it to the type that key
 * holds, because the table mixes Strings, Integers and whatever JCLocaleManager returns.
 */
package com.klg.jclass.util.swing.resources;

import com.klg.jclass.util.JCLocaleManager;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * A bundle with the same simple name also exists in the encode resources package. The two are
 * separate bundles, told apart only by their package-qualified base names.
 */
public class LocaleInfo extends ListResourceBundle
{

	/**
	 * The table is built once, when the class initializes, so the JCLocaleManager calls for
	 * accelerators run at that moment rather than on each lookup. Mnemonic values are Integer
	 * character codes; for example, 'E' is boxed as 69. ActionRenameMnemonic is an exception: it
	 * is an empty String, so code that reads mnemonics must check the type before casting. The
	 * accelerators for Save As, Rename and About are also empty Strings. Weekday keys run from
	 * Weekday1 (Sun) to Weekday7 (Sat), while month keys run from Month0 (Jan) to Month11 (Dec),
	 * so callers must build those keys with different starting numbers.
	 */
	static final Object[][] strings = {

		// Menu labels
		{
			"MenuEdit", "Edit"
		},

		{       "MenuEditMnemonic", new Integer( ( int ) 'E') 
        },
		{
			"MenuFile", "File"
		},
		{      "MenuFileMnemonic", new Integer( ( int ) 'F')
		}, 
		{
			"MenuHelp", "Help"
		},
		{      "MenuHelpMnemonic", new Integer( ( int ) 'H')
		},
		{
			"MenuTools", "Tools"
		},
		{      "MenuToolsMnemonic", new Integer( ( int ) 'T')
		},
		{
			"MenuView", "View"
		},
		{      "MenuViewMnemonic", new Integer( ( int ) 'V')
		},
		{      "MenuWindows", "Window"
		},
		{      "MenuWindowsMnemonic", new Integer( ( int ) 'W')
		},

		// File actions
		{      "ActionClose", "Close"
		},
		{      "ActionCloseAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_W) 
		},
		{      "ActionCloseMnemonic", new Integer( ( int ) 'C')
		},     
		{      "ActionExit", "Exit"
		},
		{      "ActionExitAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_Q) 
		},
		{      "ActionExitMnemonic", new Integer( ( int ) 'X')
		},     
		{      "ActionNew", "New"
		},
		{      "ActionNewAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_N) 
		},
		{      "ActionNewMnemonic", new Integer( ( int ) 'N')
		},     
		{      "ActionOpen", "Open"
		},
		{      "ActionOpenAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_O) 
		},
		{      "ActionOpenMnemonic", new Integer( ( int ) 'O')
		},     
		{      "ActionSave", "Save"
		},
		{      "ActionSaveAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_S) 
		},     
		{      "ActionSaveMnemonic", new Integer( ( int ) 'S')
		},

		{      "ActionSaveAs", "Save As..."
		},
		{      "ActionSaveAsAccelerator", "", 
		},
		{      "ActionSaveAsMnemonic", new Integer( ( int ) 'A') 
		},
		{      "ActionWizard", "Wizard"
		},
		{      "ActionWizardAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_W) 
		},
		{      "ActionWizardMnemonic", new Integer( ( int ) 'W')
		},

		// Edit actions
		{      "ActionCopy", "Copy"
		},
		{      "ActionCopyAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_C)
		},
		{      "ActionCopyMnemonic", new Integer( ( int ) 'C')
		},     
		{      "ActionCut", "Cut"
		},
		{      "ActionCutAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_X)
		},      
		{      "ActionCutMnemonic", new Integer((int) 'T')
		},
		{      "ActionDelete", "Delete"
		},
		{      "ActionDeleteAccelerator", JCLocaleManager.getKey(  KeyEvent.VK_DELETE)
		},      
		{      "ActionDeleteMnemonic", new Integer( ( int ) 'D')
		},
		{      "ActionPaste", "Paste"
		},
		{      "ActionPasteAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_V)
		},      
		{      "ActionPasteMnemonic", new Integer( ( int ) 'P')
		},
		{      "ActionPreferences", "Preferences"
		},
		{      "ActionPreferencesMnemonic", new Integer( ( int ) 'P')
		},
		{      "ActionPrint", "Print"
		},
		{      "ActionPrintAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_P)
		},      
		{      "ActionPrintMnemonic", new Integer( ( int ) 'P')
		},
		{      "ActionRename", "Rename"
		},
		{      "ActionRenameAccelerator", "" 
		},
		{      "ActionRenameMnemonic", ""
		},

		// History actions
		{      "ActionRedo", "Redo"
		},
		{      "ActionRedoAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_Y)
		},      
		{      "ActionRedoMnemonic", new Integer( ( int ) 'R')
		},

		{      "ActionSelectAll", "Select All"
		},
		{      "ActionSelectAllAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_A)
		},      
		{      "ActionSelectAllMnemonic", new Integer( ( int ) 'A')
		},

		{      "ActionUndo", "Undo"
		},
		{      "ActionUndoAccelerator", JCLocaleManager.getCtrlKey(  KeyEvent.VK_Z)
		},      
		{      "ActionUndoMnemonic", new Integer( ( int ) 'U')
		},

		// Window actions
		{      "ActionArrange", "Arrange Icons"
		},
		{      "ActionArrangeMnemonic", new Integer( ( int ) 'A')
		},
		{      "ActionCascade", "Cascade"
		},
		{      "ActionCascadeMnemonic", new Integer( ( int ) 'C')
		},
		{      "ActionMaximize", "Maximize"
		},
		{      "ActionMaximizeMnemonic", new Integer( ( int ) 'M')
		},
		{      "ActionMinimize", "Minimize"
		},
		{      "ActionMinimizeMnemonic", new Integer( ( int ) 'M')
		},
		{      "ActionTileh", "Tile Horizontally"
		},
		{      "ActionTilehMnemonic", new Integer( ( int ) 'H')
		},
		{      "ActionTilev", "Tile Vertically"
		},
		{      "ActionTilevMnemonic", new Integer( ( int ) 'V')
		},
		{      "ActionUndomax", "Undo Maximize"
		},
		{      "ActionUndomaxMnemonic", new Integer( ( int ) 'M')
		},

		// Dialog labels
		{
			"ActionAbout", "About"
		},
		{      "ActionAboutAccelerator", 
			"" , 
		},
		{      "ActionAboutMnemonic", new Integer( ( int ) 'A') 
		},

		{
			"ActionApply", "Apply"
		},      
		{      "ActionApplyMnemonic", new Integer( ( int ) 'A') 
		},

		{
			"ActionBrowse", "Browse..."
		},
		{      "ActionBrowseMnemonic", new Integer( ( int ) 'B') 
		},

		{ 
			"ActionCancel", "Cancel"
		},
		{      "ActionCancelMnemonic", new Integer( ( int ) 'C') 
		},

		{ 
			"ActionFinish", "Finish"
		},
		{      "ActionFinishMnemonic", new Integer( ( int ) 'F') 
		},

		{ 
			"ActionHelp", "Help"
		},
		{      "ActionHelpMnemonic", new Integer( ( int ) 'H') 
		},

		{ 
			"ActionNext", "Next >>"
		},
		{      "ActionNextMnemonic", new Integer( ( int ) 'N') 
		},

		{ 
			"ActionOkay", "Okay"
		},
		{      "ActionOkayMnemonic", new Integer( ( int ) 'O') 
		},

		{ 
			"ActionPrevious", "<< Back"
		},
		{      "ActionPreviousMnemonic", new Integer( ( int ) 'B') 
		},

		// Title strings
		{
			"TitleGotoRow", "Go to Row"
        },

		// Date strings
		{       "Weekday1",       "Sun"
		},     
		{       "Weekday2",       "Mon"
		},     
		{       "Weekday3",       "Tues"
		},     
		{       "Weekday4",       "Wed"
		},     
		{       "Weekday5",       "Thurs"
		},     
		{       "Weekday6",       "Fri"
		},     
		{       "Weekday7",       "Sat"
		},     
		{       "Month0", "Jan"
		},     
		{       "Month1", "Feb"
		},     
		{       "Month2", "Mar"
		},     
		{       "Month3", "Apr"
		},     
		{       "Month4", "May"
		},     
		{       "Month5", "Jun"
		},     
		{       "Month6", "Jul"
		},     
		{       "Month7", "Aug"
		},     
		{       "Month8", "Sep"
		},     
		{       "Month9", "Oct"
		},     
		{       "Month10", "Nov"
		},     
		{       "Month11", "Dec"
		},     

    };

	/**
	 * ListResourceBundle asks for these pairs the first time any key is looked up and builds its
	 * own map from them, so the array is read only at that point.
	 */
	@Override
    public Object[][] getContents() {
		// This returns the shared static array itself, not a copy. Changing the array after the
		// bundle has loaded does not change what lookups return.
		return strings;
    }
}
