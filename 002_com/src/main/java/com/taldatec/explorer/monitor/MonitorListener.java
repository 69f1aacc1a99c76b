package com.taldatec.explorer.monitor;

import java.util.EventListener;

/**
 * Notified when the monitor tool opens, creates, saves or closes a monitor.
 */
public interface MonitorListener extends EventListener {

  void monitorChanged(MonitorEvent e);
}
