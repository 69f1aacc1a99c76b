/*
 * Shows that GenTarget's SNMP version picks the PDU class and target version, and that a copy
 * keeps the address while taking a new version and context.
 */
package com.taldatec.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OctetString;

/**
 * The SNMP version of a GenTarget decides the kind of its PDUs and target.
 */
public class GenTargetTest {

  @Test
  public void versionDecidesPduAndTargetKind() {
    // Version 1 gives a PDUv1 and a target of version 1.
    GenTarget v1 = new GenTarget("v1", "udp:localhost/161", SnmpConstants.version1);
    assertTrue(v1.makePDU() instanceof PDUv1);
    assertEquals(SnmpConstants.version1, v1.getTarget().getVersion());
    // The copy keeps the host from "udp:localhost/161". Once it is switched to version 3, makePDU
    // returns a ScopedPDU carrying the context name, and the version string reads "v3".
    GenTarget v3 = new GenTarget(v1);
    v3.setVersion(SnmpConstants.version3);
    v3.setContext(new OctetString("ctx"));
    assertEquals("ctx", ((ScopedPDU) v3.makePDU()).getContextName().toString());
    assertEquals("localhost", v3.getHostname());
    assertEquals("v3", v3.getVersionString());
  }
}
