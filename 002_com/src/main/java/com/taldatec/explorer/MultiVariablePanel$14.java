package com.taldatec.explorer;

import java.awt.event.WindowListener;

final class MultiVariablePanel$14 implements Runnable {
  final MultiVariablePanel panel;

  MultiVariablePanel$14(MultiVariablePanel panel) {
    this.panel = panel;
  }

  public final void run() {
    // Each run builds a new frame and overwrites panel.f.
    panel.f = new MultiVariablePanel$14$1(this, false);
    panel.f.addWindowListener((WindowListener)panel.r);
    panel.f.setIconImage(MIBExplorerFrame.explorerIcon);
    panel.f.setTitle(panel.getTitle());
    panel.setVisible(true);
    panel.f.setPanel(panel.getPanel());
    panel.revalidate();
    panel.repaint();
    // Centering comes before setVisible so the frame first appears at its final position.
    MIBExplorerFrame.centerFrame(panel.f);
    panel.f.setVisible(true);
  }
}
