/*
 * Passes each action event straight on to the panel's save handler; the listener keeps no state of
 * its own.
 */
package com.taldatec.explorer.ber;

import java.awt.event.ActionEvent;

final class SaveCaptureListener implements java.awt.event.ActionListener {

  private final BERLogPanel panel;

  SaveCaptureListener(BERLogPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    panel.saveCaptureFile_actionPerformed(e);
  }
}
