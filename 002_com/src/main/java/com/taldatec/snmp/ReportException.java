package com.taldatec.snmp;

/**
 * Thrown by Operations when the agent answered with a report PDU (for example an unknown user or engine ID).
 */
public class ReportException extends Exception {

  public ReportException(String message) {
    super(message);
  }
}
