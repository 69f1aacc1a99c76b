/*
 * Keeps the settings object it was built with for its whole life, and passes on every item event,
 * whether selected or deselected, without checking it.
 */
package com.taldatec.explorer.cfg;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Hands itemStateChanged of a control on to TrapReceiverSettings.enableTrapHistory_itemStateChanged.
 */
class TrapHistoryListener implements ItemListener {

  private final TrapReceiverSettings adaptee;

  TrapHistoryListener(TrapReceiverSettings adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.enableTrapHistory_itemStateChanged(e);
  }
}
