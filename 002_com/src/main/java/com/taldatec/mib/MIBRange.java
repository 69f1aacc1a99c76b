package com.taldatec.mib;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * A value range (or, for OCTET STRING and Opaque syntaxes, a size range) of a
 * syntax, for example <code>(0..255)</code>. Hexadecimal ('0A'h) and binary
 * ('01'b) bounds are accepted.
 */
public class MIBRange implements Serializable {

  private static final long serialVersionUID = 2984402387239713347L;

  private long lowerValue;
  private long upperValue;

  public MIBRange(String lower, String upper) {
    this.lowerValue = parseBound(lower);
    this.upperValue = (upper == null) ? lowerValue : parseBound(upper);
  }

  public MIBRange(long lower, long upper) {
    this.lowerValue = lower;
    this.upperValue = upper;
  }

  static long parseBound(String s) {
    s = s.trim();
    String lc = s.toLowerCase();
    if (lc.startsWith("'") && lc.endsWith("'h")) {
      return new BigInteger(s.substring(1, s.length() - 2), 16).longValue();
    }
    if (lc.startsWith("'") && lc.endsWith("'b")) {
      return new BigInteger(s.substring(1, s.length() - 2), 2).longValue();
    }
    BigInteger b = new BigInteger(s);
    // Counter64 style bounds above Long.MAX_VALUE are kept as the unsigned bit pattern.
    return b.longValue();
  }

  public long getLowerValue() {
    return lowerValue;
  }

  public long getUpperValue() {
    return upperValue;
  }

  public boolean contains(long v) {
    if (isUnsignedUpper()) {
      return (Long.compareUnsigned(v, lowerValue) >= 0) && (Long.compareUnsigned(v, upperValue) <= 0);
    }
    return (v >= lowerValue) && (v <= upperValue);
  }

  public String toString() {
    if (isUnsignedUpper()) {
      return lowerValue + ".." + Long.toUnsignedString(upperValue);
    }
    return (lowerValue == upperValue) ? ("" + lowerValue) : (lowerValue + ".." + upperValue);
  }

  private boolean isUnsignedUpper() {
    return lowerValue >= 0 && upperValue < 0;
  }
}
