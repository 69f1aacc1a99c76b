package org.snmp4j.model.snmp.proxy;

/**
 * A proxy for a scalar whose current value can be read.
 */
public interface SnmpScalarRO extends SnmpScalar {

  Object getValue();
}
