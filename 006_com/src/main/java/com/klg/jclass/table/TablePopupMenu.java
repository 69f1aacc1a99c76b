package com.klg.jclass.table;

import com.klg.jclass.table.resources.LocaleBundle;
import com.klg.jclass.util.swing.BasePopupMenu;

/**
 * The table's popup menu: hide a column, show a hidden column, go to a row.
 * Subclasses of JCTable add their own items with addItem.
 */
public class TablePopupMenu extends BasePopupMenu {

    /** The table's commands, which are also the texts of their items. */
    public static final String[] commands = {
        LocaleBundle.string("Hide Column..."),
        LocaleBundle.string("Show Column..."),
        LocaleBundle.string("Go to Row...")
    };

    /**
     * Creates the menu with the table's commands, sent to the table.
     */
    public TablePopupMenu(JCTable table) {
        super(table);
    }

    protected String[] getCommands() {
        return commands;
    }
}
