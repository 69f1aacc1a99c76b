package com.talvador.smi;

import java.util.List;

import org.snmp4j.smi.OID;

/**
 * A node of an SMI definition tree.
 */
public interface SmiObject {

  String getObjectName();

  OID getOID();

  /**
   * Returns the SNMP syntax code (an index into SMI.SMI_SYNTAX), or -1.
   */
  int getSmiSyntax();

  String getDescription();

  SmiType getType();

  List<? extends SmiObject> getChildren();

  SmiObject getParent();

  String getReference();

  SmiStatus getStatus();

  String[] getAsn1Comments();
}
