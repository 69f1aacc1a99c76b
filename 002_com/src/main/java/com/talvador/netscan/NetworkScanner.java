package com.talvador.netscan;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;

/**
 * Scans hosts for SNMP agents: each host is asked for the scan variables
 * with SNMPv1 and SNMPv2c (community based) and for its SNMPv3 engine ID.
 * A host that answers becomes an SNMPScanEntity with the versions it
 * answered and the values it returned; one that does not is reported as a
 * ScanEntity reachable or not. The first scan of a host reports it
 * DISCOVERED, later scans UPDATED.
 */
public class NetworkScanner {

  private final Snmp snmp;
  private final OID[] oids;
  private final Vector<ScanListener> listeners = new Vector<ScanListener>();
  private final Map<String, ScanEntity> known = new HashMap<String, ScanEntity>();
  private OctetString community = new OctetString("public");
  private int port = 161;
  private long timeout = 1500;
  private volatile boolean canceled;

  public NetworkScanner(Snmp snmp, OID[] oids) {
    this.snmp = snmp;
    this.oids = oids;
  }

  public void setCommunity(String community) {
    this.community = new OctetString(community);
  }

  public void setPort(int port) {
    this.port = port;
  }

  public void setTimeout(long timeout) {
    this.timeout = timeout;
  }

  public void cancel() {
    canceled = true;
  }

  public void addScanListener(ScanListener l) {
    listeners.add(l);
  }

  /**
   * Expands host specifications into hosts: a name or address stands for
   * itself, "a.b.c.x-y" for the addresses a.b.c.x to a.b.c.y.
   */
  public static List<String> expand(List<String> specs) {
    List<String> hosts = new ArrayList<String>();
    for (String spec : specs) {
      spec = spec.trim();
      int dash = spec.lastIndexOf('-');
      int dot = spec.lastIndexOf('.');
      if ((dash > dot) && (dot > 0) && spec.substring(0, dot).matches("[0-9.]+")) {
        int from = Integer.parseInt(spec.substring(dot + 1, dash));
        int to = Integer.parseInt(spec.substring(dash + 1));
        for (int i = from; i <= to; i++) {
          hosts.add(spec.substring(0, dot + 1) + i);
        }
      }
      else if (!spec.isEmpty()) {
        hosts.add(spec);
      }
    }
    return hosts;
  }

  /**
   * Scans the hosts one after the other; returns the entities found.
   */
  public List<ScanEntity> scan(List<String> hostSpecs) {
    canceled = false;
    List<ScanEntity> result = new ArrayList<ScanEntity>();
    for (String host : expand(hostSpecs)) {
      if (canceled) {
        break;
      }
      result.add(scan(host));
    }
    return result;
  }

  /**
   * Scans one host and reports it to the listeners.
   */
  public ScanEntity scan(String host) {
    InetAddress inet;
    try {
      inet = InetAddress.getByName(host);
    }
    catch (IOException ex) {
      ScanEntity e = new ScanEntity(host);
      e.setLastUpdateTime(System.currentTimeMillis());
      fire(e);
      return e;
    }
    UdpAddress address = new UdpAddress(inet, port);
    SNMPScanEntity entity = new SNMPScanEntity(inet.getHostAddress());
    entity.setDns(inet.getCanonicalHostName());
    entity.setSNMPv1(ask(entity, address, SnmpConstants.version1));
    entity.setSNMPv2c(ask(entity, address, SnmpConstants.version2c));
    try {
      entity.setSNMPv3(snmp.discoverAuthoritativeEngineID(address, timeout) != null);
    }
    catch (RuntimeException ex) {
      entity.setSNMPv3(false);
    }
    ScanEntity result = entity;
    if (!entity.isSNMPv1() && !entity.isSNMPv2c() && !entity.isSNMPv3()) {
      result = new ScanEntity(inet.getHostAddress());
      result.setDns(entity.getDns());
      try {
        result.setReachable(inet.isReachable((int) timeout));
      }
      catch (IOException ex) {
        result.setReachable(false);
      }
    }
    else {
      entity.setReachable(true);
    }
    result.setLastUpdateTime(System.currentTimeMillis());
    fire(result);
    return result;
  }

  private boolean ask(SNMPScanEntity entity, UdpAddress address, int version) {
    CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(address, community);
    target.setVersion(version);
    target.setTimeout(timeout);
    target.setRetries(0);
    PDU pdu = (version == SnmpConstants.version1) ? new PDUv1() : new PDU();
    pdu.setType(PDU.GET);
    for (OID oid : oids) {
      pdu.add(new VariableBinding(oid));
    }
    try {
      ResponseEvent<UdpAddress> e = snmp.send(pdu, target);
      PDU response = e.getResponse();
      if ((response == null) && (version == SnmpConstants.version1)) {
        return false;
      }
      if ((response != null) && (response.getErrorStatus() == PDU.noSuchName) && (version == SnmpConstants.version1)) {
        // SNMPv1 fails the whole request for one unknown variable: ask one by one
        for (OID oid : oids) {
          PDUv1 single = new PDUv1();
          single.setType(PDU.GET);
          single.add(new VariableBinding(oid));
          PDU r = snmp.send(single, target).getResponse();
          if ((r != null) && (r.getErrorStatus() == PDU.noError)) {
            keep(entity, r);
          }
        }
        return true;
      }
      if (response == null) {
        return false;
      }
      keep(entity, response);
      return true;
    }
    catch (IOException ex) {
      return false;
    }
  }

  private static void keep(ScanEntity entity, PDU response) {
    long now = System.currentTimeMillis();
    for (VariableBinding vb : response.getVariableBindings()) {
      if (!vb.isException()) {
        entity.setVariable(new MonitoredVariableBinding(vb.getOid(), vb.getVariable(), now));
      }
    }
  }

  private void fire(ScanEntity entity) {
    int type = known.containsKey(entity.getAddress()) ? ScanEvent.UPDATED : ScanEvent.DISCOVERED;
    known.put(entity.getAddress(), entity);
    ScanEvent e = new ScanEvent(this, entity, type);
    for (ScanListener l : new Vector<ScanListener>(listeners)) {
      l.onScanEvent(e);
    }
  }
}
