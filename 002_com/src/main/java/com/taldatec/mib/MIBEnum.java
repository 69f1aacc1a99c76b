package com.taldatec.mib;

import java.io.Serializable;

/**
 * One named number of an enumerated INTEGER or BITS syntax, for example
 * <code>up(1)</code>.
 */
public class MIBEnum implements Serializable {

  private static final long serialVersionUID = -2460870226012870543L;

  private String label;
  private String value;

  public MIBEnum(String label, String value) {
    this.label = label;
    this.value = value;
  }

  public String getLabel() {
    return label;
  }

  public String getValue() {
    return value;
  }

  /**
   * Returns the numeric value, or Long.MIN_VALUE if the value is not a number.
   */
  public long longValue() {
    try {
      return Long.parseLong(value.trim());
    }
    catch (NumberFormatException ex) {
      return Long.MIN_VALUE;
    }
  }

  public String toString() {
    return label + "(" + value + ")";
  }
}
