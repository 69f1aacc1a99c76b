package com.klg.jclass.swing.util;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * A JMenuItem extension that carries user data
 * along with the menu item.
 */
public class UserMenuItem extends JMenuItem
{
  /**
   * Held as given and may be null. getUserData returns this same reference.
   */
  protected Object user_data = null;

  /**
   * Create a new UserMenuItem with the
   * specified user data.
   */
  public UserMenuItem(Object user_data) {
    super();
    this.user_data = user_data;
  }

  /**
   * Create a new UserMenuItem with the
   * specified user data.
   */
  public UserMenuItem(Icon icon, Object user_data) {
    super(icon);
    this.user_data = user_data;
  }

  /**
   * Create a new UserMenuItem with the
   * specified user data.
   */
  public UserMenuItem(String text, Object user_data) {
    super(text);
    this.user_data = user_data;
  }

  /**
   * Create a new UserMenuItem with the
   * specified user data.
   */
  public UserMenuItem(String text, Icon icon, Object user_data) {
    super(text, icon);
    this.user_data = user_data;
  }

  /**
   * Create a new UserMenuItem with the
   * specified user data.
   */
  public UserMenuItem(String text, int mnemonic, Object user_data) {
    super(text, mnemonic);
    this.user_data = user_data;
  }

  /**
   * Returns the user data for this menu item.
   */
  public Object getUserData() {
    return user_data;
  }
}
