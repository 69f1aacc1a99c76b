package com.taldatec.explorer.script.external;

import java.util.List;

import org.snmp4j.smi.Variable;

/**
 * A variable binding as scripts see it: its OID, its name, its value as
 * the MIB formats it, and its decoded index values.
 */
public interface VariableBinding {

  /** The OID in dotted form. */
  String getOid();

  /** The object name with its instance suffix, or the OID if unknown. */
  String getName();

  /** The value formatted by the object's syntax. */
  String getValue();

  Variable getVariable();

  String getSyntax();

  /** The values of the index of a table column instance, as text. */
  List getIndexValues();

  /**
   * Sets the value from its text form; returns false if it does not fit the
   * object's syntax.
   */
  boolean setValue(String value);
}
