package com.taldatec.explorer.script.external;

import java.util.List;

/**
 * A PDU as scripts see it.
 */
public interface PDU {

  /** The variable bindings (VariableBinding elements). */
  List getVariables();

  /** The binding with the given OID (dotted), or null. */
  VariableBinding getVariableByOid(String oid);

  int size();

  int getErrorStatus();

  int getErrorIndex();

  /** The PDU type, such as "GET" or "TRAP". */
  String getType();

  /**
   * Adds a binding for an OID (dotted or by name with suffix) with a value
   * in text form (null for none); returns it, or null if the OID is unknown.
   */
  VariableBinding add(String oid, String value);
}
