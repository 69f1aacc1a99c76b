package com.talvador.netscan;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * A variable binding read from a scanned device, with the time it was read.
 */
public class MonitoredVariableBinding extends VariableBinding {

  private final long timestamp;

  public MonitoredVariableBinding(OID oid, Variable variable, long timestamp) {
    super(oid, variable);
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
