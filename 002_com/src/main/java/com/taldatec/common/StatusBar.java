/*
 * Shows one message at a time in a label framed by a lowered bevel with small side padding.
 */
package com.taldatec.common;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A one-line message bar.
 */
public class StatusBar extends JLabel {

  public StatusBar() {
    super(" ");
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                 BorderFactory.createEmptyBorder(1, 4, 1, 4)));
  }

  public void setMessage(String message) {
    // Null or empty becomes a single space, which getMessage trims back to an empty string.
    setText(((message == null) || message.isEmpty()) ? " " : message);
  }

  public String getMessage() {
    return getText().trim();
  }
}
