package com.taldatec.explorer;

/**
 * A tool tab of the main window that must be asked before the program ends.
 */
public interface ToolPanelPlugin {

  /**
   * Called when the program is about to end; saves or closes the tab's
   * documents as the user chooses.
   *
   * @return true to cancel the exit.
   */
  boolean onExit();
}
