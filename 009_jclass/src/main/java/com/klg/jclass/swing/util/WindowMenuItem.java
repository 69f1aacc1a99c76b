package com.klg.jclass.swing.util;

import javax.swing.Icon;
import javax.swing.JInternalFrame;

/**
  * Menu item for an internal frame in a window menu.
  */
public class WindowMenuItem extends UserMenuItem {
 /**
  * Create a new WindowMenuItem with the specified
  * user data.
  */
  public WindowMenuItem(Object user_data) {
    super(user_data);
  }

  /**
  * Create a new WindowMenuItem with the specified
  * user data.
  */
  public WindowMenuItem(Icon icon, Object user_data) {
    super(icon, user_data);
  }

  /**
  * Create a new WindowMenuItem with the specified
  * user data.
  */
  public WindowMenuItem(String text, Object user_data) {
    super(text, user_data);
  }

  /**
  * Create a new WindowMenuItem with the specified
  * user data.
  */
  public WindowMenuItem(String text, Icon icon, Object user_data) {
    super(text, icon, user_data);
  }

  /**
  * Create a new WindowMenuItem with the specified
  * user data.
  */
  public WindowMenuItem(String text, int mnemonic, Object user_data) {
    super(text, mnemonic, user_data);
  }

  /**
   * This is overidden to ensure that the title of the internal frame is always displayed
   * on the menu item.  User set text will be prepended to the frame title.
   */
  public String getText() {
    // Throws ClassCastException if user_data is not a JInternalFrame. The title is read on each
    // call, so a renamed frame shows up without updating the item.
    JInternalFrame f = (JInternalFrame)user_data;

    String text = super.getText();
    String return_text = null;

    // Text "1 " with title "Doc" gives "1 Doc". Null text with no frame gives null.
    if (text != null) {
      if (f != null) {
        return_text = text + f.getTitle();
      }
      else {
        return_text = text;
      }
    }
    else {
      if (f != null) {
        return_text =  f.getTitle();
      }
    }

    return return_text;
  }
}
