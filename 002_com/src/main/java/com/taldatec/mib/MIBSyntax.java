package com.taldatec.mib;

import java.io.Serializable;
import java.util.Vector;

/**
 * The syntax of an object type or textual convention: the type name as written
 * in the MIB module (a base type such as "OCTET STRING", or the name of a
 * textual convention such as "DisplayString"), its base type code, and its
 * enumerations or ranges. Ranges of OCTET STRING, BITS and Opaque syntaxes are
 * size ranges.
 */
public class MIBSyntax implements Serializable {

  private static final long serialVersionUID = -6137407447402376119L;

  /** The type is a reference to a textual convention not resolved yet. */
  public static final int TYPE_UNRESOLVED = -1;
  public static final int TYPE_INTEGER = 0;
  public static final int TYPE_OCTET_STRING = 1;
  public static final int TYPE_BITS = 2;
  public static final int TYPE_OBJECT_IDENTIFIER = 3;
  public static final int TYPE_UNSIGNED32 = 4;
  public static final int TYPE_IPADDRESS = 5;
  public static final int TYPE_COUNTER32 = 6;
  public static final int TYPE_GAUGE32 = 7;
  public static final int TYPE_COUNTER64 = 8;
  public static final int TYPE_TIMETICKS = 9;
  public static final int TYPE_OPAQUE = 10;
  public static final int TYPE_SEQUENCE = 11;
  public static final int TYPE_NETWORKADDRESS = 12;
  public static final int TYPE_SEQUENCE_OF = 13;

  private String syntax;
  private int type;
  private Vector<MIBEnum> enums;
  private Vector<MIBRange> ranges;

  public MIBSyntax(String syntax, int type) {
    this.syntax = syntax;
    this.type = type;
  }

  /**
   * Creates a syntax from its name, with the base type code of a base type
   * name or TYPE_UNRESOLVED for a textual convention.
   */
  public MIBSyntax(String syntax) {
    this(syntax, baseType(syntax));
  }

  /**
   * Returns the base type code of a base type name (SMIv1 and SMIv2 names),
   * or TYPE_UNRESOLVED.
   */
  public static int baseType(String name) {
    if (name == null) {
      return TYPE_UNRESOLVED;
    }
    if (name.startsWith("SEQUENCE OF")) {
      return TYPE_SEQUENCE_OF;
    }
    switch (name) {
      case "INTEGER":
      case "Integer32":
        return TYPE_INTEGER;
      case "OCTET STRING":
        return TYPE_OCTET_STRING;
      case "BITS":
        return TYPE_BITS;
      case "OBJECT IDENTIFIER":
        return TYPE_OBJECT_IDENTIFIER;
      case "Unsigned32":
        return TYPE_UNSIGNED32;
      case "IpAddress":
        return TYPE_IPADDRESS;
      case "Counter32":
      case "Counter":
        return TYPE_COUNTER32;
      case "Gauge32":
      case "Gauge":
        return TYPE_GAUGE32;
      case "Counter64":
        return TYPE_COUNTER64;
      case "TimeTicks":
        return TYPE_TIMETICKS;
      case "Opaque":
        return TYPE_OPAQUE;
      case "SEQUENCE":
        return TYPE_SEQUENCE;
      case "NetworkAddress":
        return TYPE_NETWORKADDRESS;
      default:
        return TYPE_UNRESOLVED;
    }
  }

  public String getSyntax() {
    return syntax;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void addEnum(MIBEnum e) {
    if (enums == null) {
      enums = new Vector<MIBEnum>();
    }
    enums.add(e);
  }

  public void addRange(MIBRange r) {
    if (ranges == null) {
      ranges = new Vector<MIBRange>();
    }
    ranges.add(r);
  }

  public boolean hasEnums() {
    return (enums != null) && !enums.isEmpty();
  }

  public boolean hasRanges() {
    return (ranges != null) && !ranges.isEmpty();
  }

  public Vector<MIBEnum> getEnumsVector() {
    return (enums == null) ? new Vector<MIBEnum>() : enums;
  }

  public Vector<MIBRange> getRangesVector() {
    return (ranges == null) ? new Vector<MIBRange>() : ranges;
  }

  /**
   * Returns the enumeration with the given value, or null.
   */
  public MIBEnum getEnum(int value) {
    for (MIBEnum e : getEnumsVector()) {
      if (e.longValue() == value) {
        return e;
      }
    }
    return null;
  }

  /**
   * Returns the enumeration with the given label, or null.
   */
  public MIBEnum getEnum(String label) {
    for (MIBEnum e : getEnumsVector()) {
      if (e.getLabel().equals(label)) {
        return e;
      }
    }
    return null;
  }

  /**
   * Tells whether the value (or size) lies in one of the ranges; true without
   * ranges.
   */
  public boolean inRange(long value) {
    if (!hasRanges()) {
      return true;
    }
    for (MIBRange r : ranges) {
      if (r.contains(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns a copy of this syntax with the given name and type that keeps the
   * enumerations and ranges.
   */
  public MIBSyntax derive(String name, int baseType) {
    MIBSyntax s = new MIBSyntax(name, baseType);
    if (enums != null) {
      s.enums = new Vector<MIBEnum>(enums);
    }
    if (ranges != null) {
      s.ranges = new Vector<MIBRange>(ranges);
    }
    return s;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder(syntax);
    if (hasEnums()) {
      sb.append(" ").append(enums);
    }
    else if (hasRanges()) {
      sb.append(" ").append(ranges);
    }
    return sb.toString();
  }
}
