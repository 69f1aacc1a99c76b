/*
 * Extends ScanEntity with one flag per SNMP version (v1, v2c, v3). Each flag has its own getter
 * and setter.
 */
package com.talvador.netscan;

/**
 * A scanned device that answered SNMP, with the versions it answered.
 */
public class SNMPScanEntity extends ScanEntity {

  /**
   * The three flags are independent and start false, so a device can answer any combination of
   * versions, or none.
   */
  private boolean snmpv1;
  private boolean snmpv2c;
  private boolean snmpv3;

  public SNMPScanEntity(String address) {
    super(address);
  }

  public boolean isSNMPv1() {
    return snmpv1;
  }

  public void setSNMPv1(boolean snmpv1) {
    this.snmpv1 = snmpv1;
  }

  public boolean isSNMPv2c() {
    return snmpv2c;
  }

  public void setSNMPv2c(boolean snmpv2c) {
    this.snmpv2c = snmpv2c;
  }

  public boolean isSNMPv3() {
    return snmpv3;
  }

  public void setSNMPv3(boolean snmpv3) {
    this.snmpv3 = snmpv3;
  }
}
