package com.klg.jclass.table.beans;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;

/**
* An abstract class for creating PopupMenus that contain menu items.
*/
public abstract class BasePopupMenu extends PopupMenu {
    /**
     * Creates a popup menu with menu items including the given action_list
     * for each command in the array returned by getCommands.
     */
    public BasePopupMenu(ActionListener action_list) {
        // getCommands() runs here, before any subclass field initializers, so it must not depend
        // on instance fields and must not return null.
        String[] commands = getCommands();
        for (int i=0; i<commands.length; i++) {
            // Each command string is both the label and the action command, so enableMenuItem can
            // find the item by the same string.
            addItem(commands[i], action_list);
        }
    }

    /**
     * Returns an array of commands to be included as menu items in this popup menu.
     */
    protected abstract String[] getCommands();

    /**
     * Adds the given string as a menu item with a listener.
     */
    public void addItem(String s, ActionListener action_list) {
        MenuItem item = new MenuItem(s);
        item.setActionCommand(s);
        item.addActionListener(action_list);
        add(item);
    }

    /**
     * Enables/disables the first menu item in this PopupMenu whose action command
     * equals the given String.
     */
    public boolean enableMenuItem(String item, boolean enable) {
        return enableMenuItem(this, item, enable);
    }

    /**
     * Enables/disables the first menu item in the given Menu (searching submenus too)
     * whose action command equals the given String.
     * Returns true if a matching item was found.
     */
    static public boolean enableMenuItem(Menu menu, String item, boolean e) {
        int n = menu.getItemCount();
        for (int i=0; i<n; i++) {
            MenuItem m = menu.getItem(i);
            String l = m.getActionCommand();
            // The search is depth-first and stops at the first match. A submenu whose own command
            // matches is toggled itself and its items are not searched. Later duplicates are left
            // alone.
            if (l.equals(item)) {
                m.setEnabled(e);
                return true;
            } 
            // If the item is a submenu, search it.
            if (m instanceof Menu) {
                // Stop as soon as a nested submenu reports a match.
                if (enableMenuItem((Menu)m, item, e))
                    return true;
            }
        }
        return false;
    }
}
