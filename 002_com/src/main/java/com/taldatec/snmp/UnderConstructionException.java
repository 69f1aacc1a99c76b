package com.taldatec.snmp;

/**
 * Thrown by Operations when a row of the new user exists already and is not active.
 */
public class UnderConstructionException extends Exception {

  public UnderConstructionException(String message) {
    super(message);
  }
}
