/*
 * Passes on only finished value changes to the settings object it was built with.
 */
package com.taldatec.explorer.cfg;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

/**
 * Hands value changes of a field on to TransportProtocolSettings.maxInboundBufferSize_valueChanged.
 */
class MaxInboundValueListener implements JCValueListener {

  private final TransportProtocolSettings adaptee;

  MaxInboundValueListener(TransportProtocolSettings adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Changes still in progress are ignored, so the settings see only the value that was finally
   * set.
   */
  public void valueChanging(JCValueEvent e) {
  }

  public void valueChanged(JCValueEvent e) {
    adaptee.maxInboundBufferSize_valueChanged(e);
  }
}
