package com.talvador.netscan;

import java.util.LinkedHashMap;
import java.util.Map;

import org.snmp4j.smi.OID;

/**
 * A device found by a network scan: its address, DNS name, whether it
 * answered, the device it was found through and the values read from it.
 */
public class ScanEntity {

  private final String address;
  private String dns;
  private boolean reachable;
  private ScanEntity source;
  private int hopsFromRoot;
  private long lastUpdateTime;
  private final Map<OID, MonitoredVariableBinding> variables =
      new LinkedHashMap<OID, MonitoredVariableBinding>();

  public ScanEntity(String address) {
    this.address = address;
  }

  public String getAddress() {
    return address;
  }

  public String getDns() {
    return dns;
  }

  public void setDns(String dns) {
    this.dns = dns;
  }

  public boolean isReachable() {
    return reachable;
  }

  public void setReachable(boolean reachable) {
    this.reachable = reachable;
  }

  public ScanEntity getSource() {
    return source;
  }

  public void setSource(ScanEntity source) {
    this.source = source;
  }

  public int getHopsFromRoot() {
    return hopsFromRoot;
  }

  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(long lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
  }

  /**
   * Returns the value read for the OID, or null.
   */
  public MonitoredVariableBinding getVariable(OID oid) {
    return variables.get(oid);
  }

  public void setVariable(MonitoredVariableBinding vb) {
    variables.put(vb.getOid(), vb);
  }

  public String toString() {
    return (dns != null) ? dns + " (" + address + ")" : address;
  }
}
