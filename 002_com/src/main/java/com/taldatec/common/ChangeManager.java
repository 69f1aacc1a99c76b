package com.taldatec.common;

import javax.swing.undo.UndoManager;

/**
 * Keeps the undoable changes of a view, at most 100 unless set otherwise.
 */
public class ChangeManager extends UndoManager {

  public ChangeManager() {
    setLimit(100);
  }
}
