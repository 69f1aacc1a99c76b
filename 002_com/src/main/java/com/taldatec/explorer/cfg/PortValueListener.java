/*
 * Passes on only finished value changes to the settings object it was built with.
 */
package com.taldatec.explorer.cfg;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

/**
 * Hands value changes of a field on to TransportProtocolSettings.port_valueChanged.
 */
class PortValueListener implements JCValueListener {

  private final TransportProtocolSettings adaptee;

  PortValueListener(TransportProtocolSettings adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Changes still in progress are ignored; only finished port values are passed on.
   */
  public void valueChanging(JCValueEvent e) {
  }

  public void valueChanged(JCValueEvent e) {
    adaptee.port_valueChanged(e);
  }
}
