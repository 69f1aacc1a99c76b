package com.taldatec.snmp;

/**
 * Thrown by Operations when the agent refused to activate the new user's row.
 */
public class SetActiveFailedException extends Exception {

  public SetActiveFailedException(String message) {
    super(message);
  }
}
