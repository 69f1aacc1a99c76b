/*
 * Forwards a button or menu action to the panel it was built with, which then opens its analyse
 * dialog.
 */
package com.taldatec.explorer.ber;

import java.awt.event.ActionEvent;

final class AnalyseDialogListener implements java.awt.event.ActionListener {

  private final BERLogPanel panel;

  AnalyseDialogListener(BERLogPanel panel) {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent e) {
    panel.showAnalyseDialog();
  }
}
