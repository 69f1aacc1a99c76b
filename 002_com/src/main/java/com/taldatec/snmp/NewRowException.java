package com.taldatec.snmp;

/**
 * Thrown by Operations when the agent refused to create the new user's row.
 */
public class NewRowException extends Exception {

  public NewRowException(String message) {
    super(message);
  }
}
