package com.talvador.netscan;

import java.util.EventObject;

/**
 * Reports a scanned device: type DISCOVERED the first time it answers,
 * UPDATED for later scans.
 */
public class ScanEvent extends EventObject {

  public static final int DISCOVERED = 1;
  public static final int UPDATED = 2;

  private final ScanEntity scanEntity;
  private final int type;

  public ScanEvent(Object source, ScanEntity scanEntity, int type) {
    super(source);
    this.scanEntity = scanEntity;
    this.type = type;
  }

  public ScanEntity getScanEntity() {
    return scanEntity;
  }

  public int getType() {
    return type;
  }
}
