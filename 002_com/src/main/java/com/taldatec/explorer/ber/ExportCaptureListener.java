/*
 * Forwards each action event unchanged to the panel's export handler, so the panel decides what
 * gets exported.
 */
package com.taldatec.explorer.ber;

import java.awt.event.ActionEvent;

final class ExportCaptureListener implements java.awt.event.ActionListener {

  private final BERLogPanel panel;

  ExportCaptureListener(BERLogPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    panel.exportCaptureFile_actionPerformed(e);
  }
}
