package com.taldatec.explorer.monitor;

import java.util.EventObject;

/**
 * Tells that a monitor was opened or saved (type 0), created (1) or closed
 * (-1); a save under a new name carries the old one.
 */
public class MonitorEvent extends EventObject {

  private final int type;
  private final MonitorConfigPanel monitor;
  private String oldName;

  public MonitorEvent(Object source, int type, MonitorConfigPanel monitor) {
    super(source);
    this.type = type;
    this.monitor = monitor;
  }

  public int getType() {
    return type;
  }

  public MonitorConfigPanel getMonitor() {
    return monitor;
  }

  public String getOldName() {
    return oldName;
  }

  public void setOldName(String oldName) {
    this.oldName = oldName;
  }
}
