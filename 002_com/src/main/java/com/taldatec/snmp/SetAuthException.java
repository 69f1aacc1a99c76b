package com.taldatec.snmp;

/**
 * Thrown by Operations when the agent refused the new authentication key.
 */
public class SetAuthException extends Exception {

  public SetAuthException(String message) {
    super(message);
  }
}
