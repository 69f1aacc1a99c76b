package com.taldatec.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * A frame that shows one panel. Closing the window asks cancel(); only when
 * it answers true is the frame disposed.
 */
public class StandardFrame extends JFrame {

  private Component panel;

  /**
   * @param exitOnClose true to end the program when the frame closes.
   */
  public StandardFrame(boolean exitOnClose) {
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (cancel()) {
          dispose();
          if (exitOnClose) {
            System.exit(0);
          }
        }
      }
    });
  }

  public void setPanel(Component panel) {
    if (this.panel != null) {
      getContentPane().remove(this.panel);
    }
    this.panel = panel;
    getContentPane().add(panel, BorderLayout.CENTER);
    pack();
  }

  /**
   * Called when the window is closed; return false to keep it open.
   */
  public boolean cancel() {
    return true;
  }
}
