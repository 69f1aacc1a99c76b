package org.snmp4j.model.snmp.proxy;

/**
 * An object that stands for a managed object on an SNMP agent.
 */
public interface SnmpProxyObject {
}
