package com.klg.jclass.datasource.util;

import com.klg.jclass.util.swing.BasePopupMenu;

import java.awt.event.ActionListener;

/**
 * A pop-up menu for use with the data-aware <CODE>JCNavigator</CODE> component.
 */
public class NavigatorPopupMenu  extends BasePopupMenu {

    /**
     * Labels are resolved once, when the class initializes, from the default-locale bundle. A
     * later LocaleBundle.setBundleLocale does not relabel them.
     */
    public static final String[] commands = {
        LocaleBundle.string(LocaleBundle.INSERT_ROW), 
        LocaleBundle.string(LocaleBundle.DELETE_ROW),
        LocaleBundle.string(LocaleBundle.CANCEL_ROW),
        LocaleBundle.string(LocaleBundle.CANCEL_ALL),
        LocaleBundle.string(LocaleBundle.REQUERY_ROW_AND),
        LocaleBundle.string(LocaleBundle.REQUERY_ALL),
        LocaleBundle.string(LocaleBundle.COMMIT_ROW),
        LocaleBundle.string(LocaleBundle.COMMIT_ALL),
        LocaleBundle.string(LocaleBundle.GO_TO)};

    private static final String[] COMMAND_KEYS = {
        LocaleBundle.INSERT_ROW,
        LocaleBundle.DELETE_ROW,
        LocaleBundle.CANCEL_ROW,
        LocaleBundle.CANCEL_ALL,
        LocaleBundle.REQUERY_ROW_AND,
        LocaleBundle.REQUERY_ALL,
        LocaleBundle.COMMIT_ROW,
        LocaleBundle.COMMIT_ALL,
        LocaleBundle.GO_TO};

    private static String commandLabel(String key) {
        for (int i = 0; i < COMMAND_KEYS.length; i++) {
            if (COMMAND_KEYS[i].equals(key)) {
                return commands[i];
            }
        }
        return LocaleBundle.string(key);
    }
    

    /**
     * Constructs a new NavigatorPopupMenu with <code>listener</code> as
     * an <code>ActionListener</code> for the menu's <code>MenuItem</code>s.
     * @param listener <code>listener</code> will be added
     * as an <code>ActionListener</code> on all <code>MenuItem</code>s.
     *
     */
    public NavigatorPopupMenu(ActionListener listener) {
        super(listener);
    }

    @Override
    protected String[] getCommands() {
        return commands;
    }

    @Override
    public boolean enableMenuItem(String key, boolean value)
    {
        // Callers pass a LocaleBundle key. It is mapped to the label already stored in
        // commands, so the lookup finds the matching item.
        return super.enableMenuItem(commandLabel(key), value);
    }
}
