/*
 * Keeps the settings object it was built with and passes on every item event, selected or
 * deselected, without checking it.
 */
package com.taldatec.explorer.cfg;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Hands itemStateChanged of a control on to TransportSettings.enabledUDP_itemStateChanged.
 */
class EnabledItemListener implements ItemListener {

  private final TransportSettings adaptee;

  EnabledItemListener(TransportSettings adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.enabledUDP_itemStateChanged(e);
  }
}
