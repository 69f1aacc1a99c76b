/*
 * Builds the grid's runtime Swing popup menu from a fixed table of command ids. getPopupMenuList
 * turns the table into a flat Vector of PopupMenuItem entries, in which a POPUP_MENU entry opens a
 * submenu and POPUP_END_OF_MENUITEMS closes it. setMenu then clears the popup and replays that
 * list, nesting submenus by level and wiring the shared listener to plain items. The popup passed
 * in must be an EditPopupMenu, because the command lookup casts it to that type.
 */
package com.klg.jclass.higrid;

import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

class PopupMenuList implements Serializable {
    static final long serialVersionUID = 3328579489424610079L;
    /**
     * Nesting depth cap: the top popup plus two submenu levels, indexed 0 to 2.
     */
    static final int MAX_MENU_LEVELS = 3;
    static final int MAX_MENU_LEVELS_INDEX = MAX_MENU_LEVELS-1;
    private JPopupMenu popupMenu;
    /**
     * Added to each visible plain menu item; submenus get only an action command.
     */
    private ActionListener listener;

    PopupMenuList(JPopupMenu popupMenu, ActionListener listener) {
        this.popupMenu = popupMenu;
        this.listener = listener;
    }

    /**
     * Sets the list of menu items, separators, and submenus for the popup menu
     * that appears at runtime for the HiGrid.
     *
     * @param list int: Index of the menu list to use.  Only two menu lists are
     * available in this version.
     */
    protected void setMenu(int list) {
        Vector menuList = getPopupMenuList(list);
        // Slot k holds the container that receives entries at nesting level k, and visible[k] says
        // whether that level is shown; a hidden submenu hides the plain items inside it.
        JPopupMenu menu[] = new JPopupMenu[MAX_MENU_LEVELS];
        boolean visible[] = new boolean[MAX_MENU_LEVELS];
        int level        = 0; // main menu first level
        int prevLevel = 0;

        // Clearing first lets repeated calls rebuild the menu rather than append to it.
        popupMenu.removeAll();
        popupMenu.removeNotify();

        // set the startup values:  main menu contains top level menus and items
        menu[level] = popupMenu;

        // never hide 1st level menu items
        visible[level] = true;

        for (Enumeration items = menuList.elements(); items.hasMoreElements() ;) {
            PopupMenuItem item;
            item = (PopupMenuItem)items.nextElement();
            if (item == null)
                continue;

            JMenu   m;
            JMenuItem mi;
            JSeparator  s;
            switch (item.getType()) {
                case PopupMenuItem.POPUP_MENU :
                    // start another (new) level of menuItems
                    prevLevel = level++;
                    level = Math.min(MAX_MENU_LEVELS_INDEX, level);
                    visible[level] = item.isVisible();
                    if (visible[level]) {
                        m = new JMenu(item.getLabel());
                        if (m != null) {
                            m.setActionCommand(item.getCommand());
                            if (!item. isEnabled())
                                m.setEnabled(false);
                            menu[prevLevel].add(m);
                            // Entries that follow go into this submenu's own popup until the
                            // matching end marker.
                            menu[level] = m.getPopupMenu();
                        } else {
                            visible[level] = false;
                        }
                    }
                    break;
                case PopupMenuItem.POPUP_END_OF_MENUITEMS :
                    // end this level of menuItems
                    level--;
                    // Clamping keeps stray end markers, such as the closing one getPopupMenuList
                    // appends for the top level, from driving the index below 0.
                    level = Math.max(0, level);
                    break;
                case PopupMenuItem.POPUP_MENUITEM :
                    // A plain item shows only if both it and its enclosing level are visible.
                    if (visible[level] && item.isVisible()) {
                        mi = new JMenuItem(item.getLabel());
                        if (mi != null) {
                            mi.setActionCommand(item.getCommand());
                            mi.addActionListener(listener);
                            if (!item.isEnabled())
                                mi.setEnabled(false);
                            menu[level].add(mi);
                        }
                    }
                    break;
                case PopupMenuItem.POPUP_SEPARATOR :
                    s = new JSeparator();
                    menu[level].add(s);
                    break;
            }
        }
    }

    /**
     * Returns the indicated list of menu items, separators, and submenus for the popup menu
     * that appears at runtime for the HiGrid.
     *
     * @param list int: Index of the menu list to use.  Only two menu lists are
     * available in this version.
     */
    public Vector getPopupMenuList(int list) {
        // each POPUP_MENU is followed by the id of a submenu, each POPUP_MENUITEM
        // by the ids of plain items, up to the next POPUP_END_OF_MENUITEMS
        int[] menuCodes =
        {
                PopupMenuItem.POPUP_MENU, 0,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_MENU, 1,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_MENU, 2,
                PopupMenuItem.POPUP_MENUITEM, 3, 4,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_MENU, 5,
                PopupMenuItem.POPUP_MENUITEM, 6, 7, 8,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_MENU, 9,
                PopupMenuItem.POPUP_MENUITEM, 10, 11, 12, 13, 14, 15,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_MENU, 16,
                PopupMenuItem.POPUP_MENUITEM, 17, 18, 19,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_MENU, 20,
                PopupMenuItem.POPUP_MENUITEM, 21, 22, 23, 24,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_SEPARATOR,
                PopupMenuItem.POPUP_MENU, 37,
                PopupMenuItem.POPUP_MENUITEM, 38, 39, 40,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_MENU, 41,
                PopupMenuItem.POPUP_MENUITEM, 42, 43, 44,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
        };
        // Type markers are 1000 to 1003 and any other value is read as an id, so ids must stay
        // below 1000.
        int[] menuPart1 = menuCodes;
        int[] menuPart2 =
        { // appended only for list 1
                PopupMenuItem.POPUP_SEPARATOR,
                PopupMenuItem.POPUP_MENU, 25,
                PopupMenuItem.POPUP_MENUITEM, 26, 27, 28, 29,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_MENU, 30,
                PopupMenuItem.POPUP_MENUITEM, 31, 32, 33, 34,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
                PopupMenuItem.POPUP_MENUITEM, 35, 36,
                PopupMenuItem.POPUP_MENU, 45,
                PopupMenuItem.POPUP_MENUITEM, 46, 47, 48,
                PopupMenuItem.POPUP_END_OF_MENUITEMS,
            };

        // menuIndication tracks whether ids read now are submenu headers (after POPUP_MENU) or
        // plain items (after POPUP_MENUITEM); it starts true.
        Vector menuList = new Vector();
        boolean menuIndication = true;
        int menuLength = menuPart1.length;
        int menuitem;

        // Any list value other than 1 yields menuPart1 only.
        if (list == 1)
            menuLength += menuPart2.length;

        for (int i = 0;i < menuLength;i++) {
            // Index i runs over both arrays as one sequence; past the end of menuPart1 it reads
            // menuPart2 at i minus that length.
            menuitem = (i < menuPart1.length) ? menuPart1[i] : menuPart2[i - menuPart1.length];
            // E.g. POPUP_MENU, 2, POPUP_MENUITEM, 3, 4, POPUP_END_OF_MENUITEMS yields a submenu
            // entry for id 2, item entries for 3 and 4, then an end entry. In menuPart2, ids 35
            // and 36 follow an end marker, so they become items at the outer level.
            switch (menuitem) {
                case PopupMenuItem.POPUP_MENU :
                    menuIndication = true;
                    break;
                case PopupMenuItem.POPUP_END_OF_MENUITEMS :
                    menuList.addElement(new PopupMenuItem(PopupMenuItem.POPUP_END_OF_MENUITEMS, null, null, true, true));
                    break;
                case PopupMenuItem.POPUP_MENUITEM  :
                    menuIndication = false;
                    break;
                case PopupMenuItem.POPUP_SEPARATOR  :
                    menuList.addElement(new PopupMenuItem());
                    break;
                default:
                {
                    // The id is mapped to a command string, and ids with no command are dropped.
                    // The command also serves as the key for the localized label.
                    String command = ((EditPopupMenu)popupMenu).getCommand(menuitem);
                    if (command != null) {
                        int type = (menuIndication) ? PopupMenuItem.POPUP_MENU : PopupMenuItem.POPUP_MENUITEM ;
                        menuList.addElement(new PopupMenuItem(type, command, LocaleBundle.string(command), true, true));
                    }
                    break;
                }
            }
        }
        // The final end marker closes the top level; setMenu clamps it at level 0.
        menuList.addElement(new PopupMenuItem(PopupMenuItem.POPUP_END_OF_MENUITEMS, null, null, true, true));
        return (menuList);
    }
}
