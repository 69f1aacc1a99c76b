package com.klg.jclass.util.swing;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

/**
 * A simple event handling hook for popup menus. This class should be extended
 * by classes requiring custom popup menus for their components.
 */
public abstract class BasePopupMenu extends JPopupMenu {
	/**
	 * Constructor, adds items for each command returned by
	 * <code>getCommands()</code>.
	 *
	 * @param listener  the <code>ActionListener</code> to call when a menu
	 *                  menu item is selected
	 */
	public BasePopupMenu(ActionListener listener) {
		// This runs before a subclass's field initializers and constructor body, so an override of
		// getCommands must not depend on instance fields.
		String[] commands = getCommands();

		for (int i = 0; i < commands.length; i++) {
			addItem(commands[i], listener);
		}
	}

	/**
	 * Add a menu item with the specified text.
	 *
	 * @param text      String displayed to the user as the menu item
	 * @param listener  reference to a listener to call when the item is
	 *                  selected
	 */
	public void addItem(String text, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);

		// The action command is the displayed text, and enableMenuItem matches on it. With two
		// items of the same text, only the first one found changes.
		item.setActionCommand(text);
		item.addActionListener(listener);
		add(item);
	}

	/**
	 * Enable the menu item associated with this command.
	 *
	 * @param command  String name of command to enable/disable
	 * @param enabled  new state
	 */
	public boolean enableMenuItem(String command, boolean enabled) {
		return enableMenuItem(this, command, enabled);
	}

	/**
	 * Change the enabled state of a menu item.
	 *
	 * @param menu             menu containing the item to change
	 * @param actionCommand    action command for the menu item to change
	 * @param enabled          new state
	 */
	public static boolean enableMenuItem(MenuElement menu,
					     String actionCommand,
					     boolean enabled) {
		MenuElement []items;
		items = menu.getSubElements();
		for (int i=0; i < items.length; i++) {
			if (!(items[i] instanceof JMenuItem)) {
				if (enableMenuItem(items[i], actionCommand, enabled)) {
					return true;
				}
				continue;
			}
			String command = ((JMenuItem)items[i]).getActionCommand();
			if (command.equals(actionCommand)) {
				((JMenuItem)items[i]).setEnabled(enabled);
				return true;
			}
		}
		// Reached only when no JMenuItem among the elements scanned carries the command.
		return false;
	}

	protected abstract String[] getCommands();
}
