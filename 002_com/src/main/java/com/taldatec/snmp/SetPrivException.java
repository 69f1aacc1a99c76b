package com.taldatec.snmp;

/**
 * Thrown by Operations when the agent refused the new privacy key.
 */
public class SetPrivException extends Exception {

  public SetPrivException(String message) {
    super(message);
  }
}
