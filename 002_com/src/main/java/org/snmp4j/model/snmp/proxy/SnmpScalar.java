package org.snmp4j.model.snmp.proxy;

/**
 * A proxy for a scalar managed object.
 */
public interface SnmpScalar extends SnmpProxyObject {

  /**
   * Returns the SNMP4J syntax (SMIConstants) of the scalar's value.
   */
  int getSnmpSyntax();
}
