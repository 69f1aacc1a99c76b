/*
 * Keeps the settings object it was built with and passes on every action event without checking
 * it.
 */
package com.taldatec.explorer.cfg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands actionPerformed of a control on to TransportSettings.applyUDP_actionPerformed.
 */
class ApplyActionListener implements ActionListener {

  private final TransportSettings adaptee;

  ApplyActionListener(TransportSettings adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.applyUDP_actionPerformed(e);
  }
}
