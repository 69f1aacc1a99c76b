/*
 * Passes each action event straight on to the panel's open handler; the listener keeps no state of
 * its own.
 */
package com.taldatec.explorer.ber;

import java.awt.event.ActionEvent;

final class OpenCaptureListener implements java.awt.event.ActionListener {
  private final BERLogPanel panel;

  OpenCaptureListener(BERLogPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    panel.openCaptureFile_actionPerformed(e);
  }
}
