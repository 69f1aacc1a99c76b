/*
 * Holds IPv4 octets as an editable value that sorts numerically, built from dotted-quad text or
 * raw bytes and giving copies back out. Ordering, equality and hashing all use the unsigned
 * octets, and toString prints them dotted.
 */
package com.taldatec.snmpvalue.types;

import java.io.Serializable;

/**
 * An IPv4 address as a native (editable, sortable) value: four octets,
 * ordered numerically.
 */
public class ComparableIpAddress implements Comparable, Serializable {

  private static final long serialVersionUID = -1418297426066466318L;

  /**
   * Cloned on the way in and out so no caller can change it; the text constructor always makes
   * four bytes, the array one keeps any length.
   */
  private final byte[] address;

  /**
   * @param address a dotted quad such as "192.0.2.1".
   * @throws IllegalArgumentException if it is not a dotted quad of octets.
   */
  public ComparableIpAddress(String address) {
    // The -1 limit keeps empty parts, so "1.2.3." has four parts and parseInt fails on the empty
    // one with NumberFormatException.
    String[] parts = address.trim().split("\\.", -1);
    if (parts.length != 4) {
      throw new IllegalArgumentException("Not an IPv4 address: " + address);
    }
    this.address = new byte[4];
    for (int i = 0; i < 4; i++) {
      int v = Integer.parseInt(parts[i]);
      if ((v < 0) || (v > 255)) {
        throw new IllegalArgumentException("Not an IPv4 address: " + address);
      }
      this.address[i] = (byte) v;
    }
  }

  public ComparableIpAddress(byte[] address) {
    this.address = address.clone();
  }

  public byte[] getAddress() {
    return address.clone();
  }

  public int compareTo(Object o) {
    byte[] other = ((ComparableIpAddress) o).address;
    for (int i = 0; i < Math.min(address.length, other.length); i++) {
      int c = (address[i] & 0xFF) - (other[i] & 0xFF);
      if (c != 0) {
        return c;
      }
    }
    return address.length - other.length;
  }

  public boolean equals(Object o) {
    // Equal octets mean equal arrays, so this agrees with hashCode.
    return (o instanceof ComparableIpAddress) && (compareTo(o) == 0);
  }

  public int hashCode() {
    return java.util.Arrays.hashCode(address);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder(15);
    for (int i = 0; i < address.length; i++) {
      if (i > 0) {
        sb.append('.');
      }
      sb.append(address[i] & 0xFF);
    }
    return sb.toString();
  }
}
