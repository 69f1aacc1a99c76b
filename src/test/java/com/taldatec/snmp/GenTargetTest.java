package com.taldatec.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * GET and SET through a GenTarget against the local agent.
 */
public class GenTargetTest {

  private static LocalAgent agent;
  private static Snmp snmp;

  @BeforeClass
  public static void startAgent() throws Exception {
    agent = LocalAgent.start();
    snmp = new Snmp(new DefaultUdpTransportMapping());
    snmp.listen();
  }

  @AfterClass
  public static void stopAgent() throws Exception {
    snmp.close();
    agent.stop();
  }

  @Test
  public void getAndSetThroughTarget() throws Exception {
    GenTarget target = new GenTarget("agent", agent.getAddress().substring(4), SnmpConstants.version2c);
    assertTrue(target.getAddress() instanceof UdpAddress);
    PDU get = target.makePDU();
    get.add(new VariableBinding(SnmpConstants.sysDescr));
    ResponseEvent<?> e = snmp.get(get, target.getTarget());
    assertNotNull("agent answered", e.getResponse());
    assertEquals(PDU.noError, e.getResponse().getErrorStatus());

    OID sysContact = new OID("1.3.6.1.2.1.1.4.0");
    PDU set = target.makePDU();
    set.add(new VariableBinding(sysContact, new OctetString("noc@example.org")));
    e = snmp.set(set, target.getTarget());
    assertEquals(PDU.noError, e.getResponse().getErrorStatus());
    PDU check = target.makePDU();
    check.add(new VariableBinding(sysContact));
    assertEquals("noc@example.org",
                 snmp.get(check, target.getTarget()).getResponse().get(0).getVariable().toString());
  }

  @Test
  public void versionDecidesPduAndTargetKind() {
    GenTarget v1 = new GenTarget("v1", "udp:localhost/161", SnmpConstants.version1);
    assertTrue(v1.makePDU() instanceof PDUv1);
    assertEquals(SnmpConstants.version1, v1.getTarget().getVersion());
    GenTarget v3 = new GenTarget(v1);
    v3.setVersion(SnmpConstants.version3);
    v3.setContext(new OctetString("ctx"));
    assertEquals("ctx", ((ScopedPDU) v3.makePDU()).getContextName().toString());
    assertEquals("localhost", v3.getHostname());
    assertEquals("v3", v3.getVersionString());
  }
}
