package com.klg.jclass.table;

import com.klg.jclass.table.resources.LocaleBundle;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The table's popup menu: hide a column, show a hidden column, go to a row.
 * Subclasses of JCTable add their own items with addItem.
 */
public class TablePopupMenu extends JPopupMenu {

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
        for (int i = 0; i < commands.length; i++) {
            addItem(commands[i], table);
        }
    }

    /**
     * Adds an item whose text is also its action command.
     */
    public JMenuItem addItem(String label, ActionListener l) {
        JMenuItem item = new JMenuItem(label);
        item.setActionCommand(label);
        item.addActionListener(l);
        add(item);
        return item;
    }

    /**
     * Enables or disables the item of the given text, or of the text the
     * table's resources give for it.
     */
    public void enableMenuItem(String label, boolean enable) {
        String text = label;
        try {
            text = LocaleBundle.string(label);
        } catch (MissingResourceException e) {
        }
        for (int i = 0; i < getComponentCount(); i++) {
            Component c = getComponent(i);
            if (c instanceof JMenuItem) {
                String command = ((JMenuItem) c).getActionCommand();
                if (label.equals(command) || text.equals(command)) {
                    c.setEnabled(enable);
                }
            }
        }
    }
}
