package com.talvador.netscan;

import java.util.EventListener;

/**
 * Notified of each device a network scan finds or updates.
 */
public interface ScanListener extends EventListener {

  void onScanEvent(ScanEvent scanEvent);
}
