package com.taldatec.common.images;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/**
 * Helpers for tool bars.
 */
public final class ToolBarUtils {

  private ToolBarUtils() {
  }

  /**
   * Gives every button of the tool bar at least a 24 by 24 pixel size, so
   * that buttons without an icon stay usable.
   */
  public static void setMinimumButtonSize(JToolBar toolBar) {
    for (Component c : toolBar.getComponents()) {
      if (c instanceof AbstractButton) {
        Dimension d = c.getPreferredSize();
        Dimension min = new Dimension(Math.max(24, d.width), Math.max(24, d.height));
        c.setMinimumSize(min);
        c.setPreferredSize(min);
      }
    }
  }
}
