package com.taldatec.explorer;

import javax.swing.JOptionPane;

final class MultiVariablePanel$13 implements Runnable {
  private String[] messages;
  private MultiVariablePanel panel;
        
  MultiVariablePanel$13(MultiVariablePanel panel, String[] messages) {
    this.panel = panel;
    this.messages = messages;
  }
  
  /**
   * Each string in messages shows on its own line, because JOptionPane stacks array message
   * elements vertically.
   */
  public final void run() {
    JOptionPane.showMessageDialog(panel.r,
                                  messages,
                                  "Export Failed",
                                  JOptionPane.ERROR_MESSAGE);
  }
}
