/*
 * Supplies a ListResourceBundle of English UI resources: menu and action labels, their mnemonic
 * key codes, keyboard accelerators, a dialog title, and abbreviated weekday and month names. The
 * whole table is one static array built when the class is first loaded, so the JCLocaleManager
 * calls that produce accelerators run once at that point. ResourceBundle lookups go through
 * getContents, which hands the base class that same array to build its key-to-value lookup.
 */
package com.klg.jclass.util.calendar.resources;

import com.klg.jclass.util.JCLocaleManager;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * A bundle for other languages would follow the usual ResourceBundle naming of this class name
 * plus a locale suffix and supply the same keys, so that lookups by key keep working.
 */
public class LocaleInfo extends ListResourceBundle {
    
    /**
     * Each row is a key and its value, and the value types differ by kind: labels are Strings,
     * mnemonics are Integer key codes from KeyEvent, and accelerators are whatever
     * JCLocaleManager.getCtrlKey or getKey returns, or an empty string for some actions. Code
     * reading these entries must cast according to the key it asks for. Weekday keys run 1 to 7
     * and month keys 0 to 11, the same ranges as the DAY_OF_WEEK and MONTH fields of
     * java.util.Calendar.
     */
    static final Object[][] strings = {
        {"MenuEdit","Edit"},
        {"MenuEditMnemonic",new Integer(KeyEvent.VK_E)},

        {"MenuFile","File"},
        {"MenuFileMnemonic",new Integer(KeyEvent.VK_F)},

        {"MenuHelp","Help"},
        {"MenuHelpMnemonic",new Integer(KeyEvent.VK_H)},
 
        {"MenuTools","Tools"},
        {"MenuToolsMnemonic",new Integer(KeyEvent.VK_T)},

        {"MenuView","View"},
        {"MenuViewMnemonic",new Integer(KeyEvent.VK_V)},

        {"MenuWindows","Window"},
        {"MenuWindowsMnemonic",new Integer(KeyEvent.VK_W)},

        {"ActionClose","Close"},
        {"ActionCloseAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_W)},
        {"ActionCloseMnemonic",new Integer(KeyEvent.VK_C)},

        {"ActionExit","Exit"},
        {"ActionExitAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_Q)},
        {"ActionExitMnemonic",new Integer(KeyEvent.VK_X)},

        {"ActionNew","New"},
        {"ActionNewAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_N)},
        {"ActionNewMnemonic",new Integer(KeyEvent.VK_N)},

        {"ActionOpen","Open"},
        {"ActionOpenAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_O)},
        {"ActionOpenMnemonic",new Integer(KeyEvent.VK_O)}, 

        {"ActionSave","Save"},
        {"ActionSaveAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_S)},
        {"ActionSaveMnemonic",new Integer(KeyEvent.VK_S)},

        {"ActionSaveAs","Save As..."},
        {"ActionSaveAsAccelerator",""},
        {"ActionSaveAsMnemonic",new Integer(KeyEvent.VK_A)},
 
        {"ActionWizard","Wizard"},
        {"ActionWizardAccelerator",""},
        {"ActionWizardMnemonic",new Integer(KeyEvent.VK_W)},

        {"ActionCopy","Copy"},
        {"ActionCopyAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_C)},
        {"ActionCopyMnemonic",new Integer(KeyEvent.VK_C)},
 
        {"ActionCut","Cut"},
        {"ActionCutAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_X)},
        {"ActionCutMnemonic",new Integer(KeyEvent.VK_T)},
 
        {"ActionDelete","Delete"},
        {"ActionDeleteAccelerator",JCLocaleManager.getKey(KeyEvent.VK_DELETE)},
        {"ActionDeleteMnemonic",new Integer(KeyEvent.VK_D)},

        {"ActionPaste","Paste"},
        {"ActionPasteAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_V)},
        {"ActionPasteMnemonic",new Integer(KeyEvent.VK_P)},

        {"ActionPreferences","Preferences"},
        {"ActionPreferencesMnemonic",new Integer(KeyEvent.VK_P)},
 
        {"ActionPrint","Print"},
        {"ActionPrintAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_P)},
        {"ActionPrintMnemonic",new Integer(KeyEvent.VK_P)},
 
        {"ActionRename","Rename"},
        {"ActionRenameAccelerator",""},
        {"ActionRenameMnemonic",""},
 
        {"ActionRedo","Redo"},
        {"ActionRedoAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_Y)},
        {"ActionRedoMnemonic",new Integer(KeyEvent.VK_R)},

        {"ActionSelectAll","Select All"},
        {"ActionSelectAllAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_A)},
        {"ActionSelectAllMnemonic",new Integer(KeyEvent.VK_A)},

        {"ActionUndo","Undo"},
        {"ActionUndoAccelerator",JCLocaleManager.getCtrlKey(KeyEvent.VK_Z)},
        {"ActionUndoMnemonic",new Integer(KeyEvent.VK_U)},  

        {"ActionArrange","Arrange Icons"},
        {"ActionArrangeMnemonic",new Integer(KeyEvent.VK_A)},

        {"ActionCascade","Cascade"},
        {"ActionCascadeMnemonic",new Integer(KeyEvent.VK_C)},

        {"ActionMaximize","Maximize"},
        {"ActionMaximizeMnemonic",new Integer(KeyEvent.VK_M)},

        {"ActionMinimize","Minimize"},
        {"ActionMinimizeMnemonic",new Integer(KeyEvent.VK_M)},
 
        {"ActionTileh","Tile Horizontally"},
        {"ActionTilehMnemonic",new Integer(KeyEvent.VK_H)},

        {"ActionTilev","Tile Vertically"},
        {"ActionTilevMnemonic",new Integer(KeyEvent.VK_V)},

        {"ActionUndomax","Undo Maximize"},
        {"ActionUndomaxMnemonic",new Integer(KeyEvent.VK_M)},

        {"ActionAbout","About"},
        {"ActionAboutAccelerator",""},
        {"ActionAboutMnemonic",new Integer(KeyEvent.VK_A)},     

        {"ActionApply","Apply"},
        {"ActionApplyMnemonic",new Integer(KeyEvent.VK_A)},     

        {"ActionBrowse","Browse..."},
        {"ActionBrowseMnemonic",new Integer(KeyEvent.VK_B)},

        {"ActionCancel","Cancel"},
        {"ActionCancelMnemonic",new Integer(KeyEvent.VK_C)},    

        {"ActionFinish","Finish"},
        {"ActionFinishMnemonic",new Integer(KeyEvent.VK_F)},    

        {"ActionHelp","Help"},
        {"ActionHelpMnemonic",new Integer(KeyEvent.VK_H)},      

        {"ActionNext","Next >>"},
        {"ActionNextMnemonic",new Integer(KeyEvent.VK_N)},      

        {"ActionOkay","Okay"},
        {"ActionOkayMnemonic",new Integer(KeyEvent.VK_O)},      

        {"ActionPrevious","<< Back"},
        {"ActionPreviousMnemonic",new Integer(KeyEvent.VK_B)},
        
        /** Other common keywords. */
        {"TitleGotoRow","Go to Row"},
        
        /** Weekday localization */
        {"Weekday1",  "Sun"},
        {"Weekday2",  "Mon"},
        {"Weekday3",  "Tues"},
        {"Weekday4",  "Wed"},
        {"Weekday5",  "Thurs"},
        {"Weekday6",  "Fri"},
        {"Weekday7",  "Sat"},

        /** Month localization */
        {"Month0", "Jan"},
        {"Month1", "Feb"},
        {"Month2", "Mar"},
        {"Month3", "Apr"},
        {"Month4", "May"},
        {"Month5", "Jun"},
        {"Month6", "Jul"},
        {"Month7", "Aug"},
        {"Month8", "Sep"},
        {"Month9", "Oct"},
        {"Month10", "Nov"},
        {"Month11", "Dec"}
    };

    
    /**
     * Called by ListResourceBundle to get every key and value pair this bundle serves.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so a caller that changed its
        // rows would change them for every later use of the class.
        return strings;
    }
}
