package com.taldatec.explorer.monitor;

import com.taldatec.common.table.ConsolidationFunction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * The settings of a monitor: its polling interval, whether it draws 3D
 * charts, its consolidation functions and where its samples are exported.
 * A monitor polls only while its properties are active.
 */
public class MonitorProperty implements Serializable {

  private static final long serialVersionUID = 4125536412386217425L;

  private int interval = 10;
  private boolean threeD;
  private transient boolean active = true;
  private Vector<ConsolidationFunction> consolidationConfig = new Vector<ConsolidationFunction>();
  private ExportConfig exportConfig = new ExportConfig();

  /**
   * Where and whether the samples of a monitor are written: one line a poll
   * (time, then the values) appended to the export file.
   */
  public static class ExportConfig implements Serializable {

    private static final long serialVersionUID = -2071290541811315640L;

    private boolean enabled;
    private boolean autoSave;
    private String path = "";

    public boolean isEnabled() {
      return enabled;
    }

    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    public boolean isAutoSave() {
      return autoSave;
    }

    public void setAutoSave(boolean autoSave) {
      this.autoSave = autoSave;
    }

    public String getPath() {
      return path;
    }

    public void setPath(String path) {
      this.path = (path == null) ? "" : path;
    }
  }

  /**
   * @return the polling interval in seconds.
   */
  public int getInterval() {
    return interval;
  }

  public void setInterval(int interval) {
    this.interval = Math.max(1, interval);
  }

  public boolean isThreeD() {
    return threeD;
  }

  public void setThreeD(boolean threeD) {
    this.threeD = threeD;
  }

  public boolean isActive() {
    return active;
  }

  public void activate() {
    active = true;
  }

  public void deactivate() {
    active = false;
  }

  public Vector<ConsolidationFunction> getConsolidationConfig() {
    return consolidationConfig;
  }

  public ExportConfig getExportConfig() {
    return exportConfig;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    active = true;
  }
}
