package com.taldatec.explorer;

import com.taldatec.explorer.monitor.MonitorConfigPanel;

import java.io.File;

/**
 * Creates the monitors that the monitor tool restarts, where another owner
 * than the monitor tool's tabs keeps them.
 */
public interface MonitorManager {

  /**
   * Creates an empty monitor for the given file; the caller loads it.
   */
  MonitorConfigPanel createMonitor(File file, String title);
}
