package com.taldatec.snmp;

/**
 * Thrown by Operations when the agent did not answer.
 */
public class TimeoutException extends Exception {

  public TimeoutException(String message) {
    super(message);
  }
}
