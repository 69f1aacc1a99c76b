package com.taldatec.explorer.topology;

import com.talvador.netscan.ScanEntity;

import org.snmp4j.smi.OID;

/**
 * A row of the discovery table: a scanned device, keyed by its address.
 */
public class TopoItem {

  /**
   * The variables read from each device: sysDescr, sysObjectID, sysUpTime,
   * sysContact, sysName, sysLocation, ifNumber, ipForwarding and, at index
   * 8, sysServices (the device type bit mask).
   */
  public static final OID[] VARIABLE_OIDS = {
      new OID("1.3.6.1.2.1.1.1.0"),
      new OID("1.3.6.1.2.1.1.2.0"),
      new OID("1.3.6.1.2.1.1.3.0"),
      new OID("1.3.6.1.2.1.1.4.0"),
      new OID("1.3.6.1.2.1.1.5.0"),
      new OID("1.3.6.1.2.1.1.6.0"),
      new OID("1.3.6.1.2.1.2.1.0"),
      new OID("1.3.6.1.2.1.4.1.0"),
      new OID("1.3.6.1.2.1.1.7.0")
  };

  private final ScanEntity discoveredItem;

  public TopoItem(ScanEntity discoveredItem) {
    this.discoveredItem = discoveredItem;
  }

  public ScanEntity getDiscoveredItem() {
    return discoveredItem;
  }

  public String getKey() {
    return discoveredItem.getAddress();
  }

  public String toString() {
    return discoveredItem.toString();
  }
}
