/*
 * Supplies English text and keyboard settings for menu, action and calendar labels as a resource
 * bundle of key and value pairs. The static strings table is built once when the class loads, so
 * the JCLocaleManager.getCtrlKey and getKey calls inside it run at that moment. getContents hands
 * the table to ListResourceBundle, which turns it into its key lookup. Values are display Strings,
 * Integer mnemonics holding KeyEvent virtual key codes, or accelerator values from
 * JCLocaleManager. Callers must pick the getter by kind, since ResourceBundle.getString casts to
 * String and throws ClassCastException on an Integer entry, so mnemonics are read with getObject.
 */
package com.klg.jclass.util.calendar.resources;

import com.klg.jclass.util.JCLocaleManager;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * Has no locale suffix in its name, so under ResourceBundle naming it is the base bundle of its
 * family: a lookup for any locale ends here when no more specific LocaleInfo_ class supplies the
 * key.
 */
public class LocaleInfo extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to fill its lookup the first time a key is asked for. Each row
     * must be a two-element array whose first element is a String key and whose second is a
     * non-null value, or loading the bundle fails.
     */
    public Object[][] getContents() 
    {
        // Returns the shared static array itself, not a copy, so a caller that changes a row
        // changes it for every later reader of this class and for any bundle that has not loaded
        // yet.
        return strings;
    }

    /**
     * Rows are grouped by use: Menu keys pair a label with an Integer mnemonic, many Action keys
     * also carry an Accelerator entry, and the time rows name days and months. Weekday1 to
     * Weekday7 follow Calendar's day numbering, where SUNDAY is 1 and SATURDAY is 7, so Weekday1
     * is Sun. Month0 to Month11 follow the zero-based Calendar.MONTH numbering, the same 0 to 11
     * range MonthTable walks when it asks for "Month" + i, so index 4 gives May. Keys are matched
     * exactly and case-sensitively, so a lookup for "month4" finds no row here and ResourceBundle
     * throws MissingResourceException.
     */
    static final Object[][] strings = {
        // Menu strings
        { "MenuEdit"            , "Edit"  },
        { "MenuEditMnemonic"    , new Integer(KeyEvent.VK_E) },
        { "MenuFile"            , "File"  },
        { "MenuFileMnemonic"    , new Integer(KeyEvent.VK_F) },
        { "MenuHelp"            , "Help"  },
        { "MenuHelpMnemonic"    , new Integer(KeyEvent.VK_H) },
        { "MenuTools"           , "Tools"  },
        { "MenuToolsMnemonic"   , new Integer(KeyEvent.VK_T) },
        { "MenuView"            , "View"  },
        { "MenuViewMnemonic"    , new Integer(KeyEvent.VK_V) },
        { "MenuWindows"         , "Window"  },
        { "MenuWindowsMnemonic" , new Integer(KeyEvent.VK_W) },

        // Action strings
        { "ActionClose"                 , "Close"  },
        { "ActionCloseAccelerator"      , JCLocaleManager.getCtrlKey(KeyEvent.VK_W)  },
        { "ActionCloseMnemonic"         , new Integer(KeyEvent.VK_C) },
        { "ActionExit"                  , "Exit"  },
        { "ActionExitAccelerator"       , JCLocaleManager.getCtrlKey(KeyEvent.VK_Q)  },
        { "ActionExitMnemonic"          , new Integer(KeyEvent.VK_X) },
        { "ActionNew"                   , "New"  },
        { "ActionNewAccelerator"        , JCLocaleManager.getCtrlKey(KeyEvent.VK_N)  },
        { "ActionNewMnemonic"           , new Integer(KeyEvent.VK_N) },
        { "ActionOpen"                  , "Open"  },
        { "ActionOpenAccelerator"       , JCLocaleManager.getCtrlKey(KeyEvent.VK_O)  },
        { "ActionOpenMnemonic"          , new Integer(KeyEvent.VK_O) },
        { "ActionSave"                  , "Save"  },
        { "ActionSaveAccelerator"       , JCLocaleManager.getCtrlKey(KeyEvent.VK_S)  },
        { "ActionSaveMnemonic"          , new Integer(KeyEvent.VK_S) },
        { "ActionSaveAs"                , "Save As..."  },
        { "ActionSaveAsAccelerator"     , ""  },
        { "ActionSaveAsMnemonic"        , new Integer(KeyEvent.VK_A) },
        { "ActionWizard"                , "Wizard"  },
        { "ActionWizardAccelerator"     , JCLocaleManager.getCtrlKey(KeyEvent.VK_W) },
        { "ActionWizardMnemonic"        , new Integer(KeyEvent.VK_W) },

        { "ActionCopy"                  , "Copy"  },
        { "ActionCopyAccelerator"       , JCLocaleManager.getCtrlKey(KeyEvent.VK_C)  },
        { "ActionCopyMnemonic"          , new Integer(KeyEvent.VK_C) },
        { "ActionCut"                   , "Cut"  },
        { "ActionCutAccelerator"        , JCLocaleManager.getCtrlKey(KeyEvent.VK_X)  },
        { "ActionCutMnemonic"           , new Integer(KeyEvent.VK_T) },
        { "ActionDelete"                   , "Delete"  },
        { "ActionDeleteAccelerator"        , JCLocaleManager.getKey(KeyEvent.VK_DELETE)  },
        { "ActionDeleteMnemonic"           , new Integer(KeyEvent.VK_D) },
        { "ActionPaste"                 , "Paste"  },
        { "ActionPasteAccelerator"      , JCLocaleManager.getCtrlKey(KeyEvent.VK_V)  },
        { "ActionPasteMnemonic"         , new Integer(KeyEvent.VK_P) },
        { "ActionPreferences"           , "Preferences"  },
        { "ActionPreferencesMnemonic"   , new Integer(KeyEvent.VK_P) },
        { "ActionPrint"                 , "Print"  },
        { "ActionPrintAccelerator"      , JCLocaleManager.getCtrlKey(KeyEvent.VK_P)  },
        { "ActionPrintMnemonic"         , new Integer(KeyEvent.VK_P) },
        { "ActionRename"                , "Rename"  },
        { "ActionRenameAccelerator"     , ""  },
        { "ActionRenameMnemonic"        , ""  },
        { "ActionRedo"                  , "Redo"  },
        { "ActionRedoAccelerator"       , JCLocaleManager.getCtrlKey(KeyEvent.VK_Y)  },
        { "ActionRedoMnemonic"          , new Integer(KeyEvent.VK_R) },
        { "ActionSelectAll"             , "Select All"  },
        { "ActionSelectAllAccelerator"  , JCLocaleManager.getCtrlKey(KeyEvent.VK_A)  },
        { "ActionSelectAllMnemonic"     , new Integer(KeyEvent.VK_A) },
        { "ActionUndo"                  , "Undo"  },
        { "ActionUndoAccelerator"       , JCLocaleManager.getCtrlKey(KeyEvent.VK_Z)  },
        { "ActionUndoMnemonic"          , new Integer(KeyEvent.VK_U) },

        { "ActionArrange"                   , "Arrange Icons"  },
        { "ActionArrangeMnemonic"           , new Integer(KeyEvent.VK_A) },
        { "ActionCascade"                   , "Cascade"  },
        { "ActionCascadeMnemonic"           , new Integer(KeyEvent.VK_C) },
        { "ActionMaximize"                  , "Maximize"  },
        { "ActionMaximizeMnemonic"          , new Integer(KeyEvent.VK_M) },
        { "ActionMinimize"                  , "Minimize"  },
        { "ActionMinimizeMnemonic"          , new Integer(KeyEvent.VK_M) },
        { "ActionTileh"                     , "Tile Horizontally"  },
        { "ActionTilehMnemonic"             , new Integer(KeyEvent.VK_H) },
        { "ActionTilev"                     , "Tile Vertically"  },
        { "ActionTilevMnemonic"             , new Integer(KeyEvent.VK_V) },
        { "ActionUndomax"                   , "Undo Maximize"  },
        { "ActionUndomaxMnemonic"           , new Integer(KeyEvent.VK_M) },

        { "ActionAbout"                 , "About"  },
        { "ActionAboutAccelerator"      , ""  },
        { "ActionAboutMnemonic"         , new Integer(KeyEvent.VK_A) },
        { "ActionApply"                 , "Apply"  },
        { "ActionApplyMnemonic"         , new Integer(KeyEvent.VK_A) },
        { "ActionBrowse"                , "Browse..."  },
        { "ActionBrowseMnemonic"        , new Integer(KeyEvent.VK_B) },
        { "ActionCancel"                , "Cancel"  },
        { "ActionCancelMnemonic"        , new Integer(KeyEvent.VK_C) },
        { "ActionFinish"                , "Finish"  },
        { "ActionFinishMnemonic"        , new Integer(KeyEvent.VK_F) },
        { "ActionHelp"                  , "Help"  },
        { "ActionHelpMnemonic"          , new Integer(KeyEvent.VK_H) },
        { "ActionNext"                  , "Next >>"  },
        { "ActionNextMnemonic"          , new Integer(KeyEvent.VK_N) },
        { "ActionOkay"                  , "Okay"  },
        { "ActionOkayMnemonic"          , new Integer(KeyEvent.VK_O) },
        { "ActionPrevious"              , "<< Back"  },
        { "ActionPreviousMnemonic"      , new Integer(KeyEvent.VK_B) },

        // Other strings
        { "TitleGotoRow"                , "Go to Row"  },
        
        // Time strings
        
                { "Weekday1"            , "Sun"  },
                { "Weekday2"            , "Mon"  },
                { "Weekday3"            , "Tues"  },
                { "Weekday4"            , "Wed"  },
                { "Weekday5"            , "Thurs"  },
                { "Weekday6"            , "Fri"  },
                { "Weekday7"            , "Sat"  },
                
                
                { "Month0"             , "Jan"  },
                { "Month1"             , "Feb"  },
                { "Month2"             , "Mar"  },
                { "Month3"             , "Apr"  },
                { "Month4"             , "May"  },
                { "Month5"             , "Jun"  },
                { "Month6"             , "Jul"  },
                { "Month7"             , "Aug"  },
                { "Month8"             , "Sep"  },
                { "Month9"             , "Oct"  },
                { "Month10"            , "Nov"  },
                { "Month11"            , "Dec"  },

    };

}
