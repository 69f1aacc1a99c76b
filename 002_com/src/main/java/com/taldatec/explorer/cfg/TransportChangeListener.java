package com.taldatec.explorer.cfg;

import java.util.EventListener;

/**
 * Binds, rebinds or releases transport addresses when their settings change.
 */
public interface TransportChangeListener extends EventListener {

  void transportAddressChanged(TransportChangeEvent e);
}
