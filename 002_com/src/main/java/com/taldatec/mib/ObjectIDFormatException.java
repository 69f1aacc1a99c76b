package com.taldatec.mib;

/**
 * Thrown when an object identifier string or sub-identifier range cannot be
 * used as a numeric object identifier.
 */
public class ObjectIDFormatException extends IllegalArgumentException {

  public ObjectIDFormatException(String message) {
    super(message);
  }
}
