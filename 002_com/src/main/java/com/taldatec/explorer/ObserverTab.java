package com.taldatec.explorer;

import java.awt.event.ActionListener;

/**
 * A tool tab of the main window that observes its panels: each panel
 * reports "Running" and "Stopped" as action commands, and the tab marks it.
 * The main window calls initDone once it is shown.
 */
public interface ObserverTab extends ActionListener {

  /**
   * Called when the main window is shown.
   *
   * @param flag for a monitor tab, true to restart monitors without asking.
   * @return a tab-specific result, such as the panels that could not be restored.
   */
  Object initDone(boolean flag);
}
