/*
 * Declares the SNMP operations a script calls as $snmp. It covers picking a target among the known
 * ones, loading, building or copying a request PDU, setting its type and sending it. After a send
 * it exposes the error status, error index and response PDU. It also offers table retrieval
 * between bounds, OID resolution, sleeping and stopping.
 */
package com.taldatec.explorer.script.external;

import java.util.List;
import java.util.Vector;

import org.snmp4j.smi.OID;

/**
 * The SNMP functions a script reaches as $snmp.
 */
public interface Snmp {

  String getCurrentTarget();

  String getDefaultTarget();

  boolean setCurrentTarget(String target);

  String getScriptName();

  void setCurrentTargetsAddress(String address);

  boolean isTarget(String target);

  Vector<String> getTargets();

  VariableBinding getRequestVariable(String names);

  void setPduDirectory(String pduDirectory);

  String getPduDirectory();

  PDU duplicate(PDU orig);

  Boolean setRequestPdu(String fileName);

  void setRequestPdu(PDU pdu);

  void createEmptyRequestPdu();

  PDU getRequestPdu();

  void setRequestType(String type);

  Integer send();

  List getTable(List columns, String lowerBound, String upperBound, int maxRepetitions);

  List getTable(List columns, String lowerBound, String upperBound);

  OID resolveOID(String index);

  Integer getErrorStatus();

  String getErrorStatusText();

  Integer getErrorIndex();

  PDU getResponsePdu();

  Integer getSnmpVersion();

  void sleep(int millis);

  void stop();
}
