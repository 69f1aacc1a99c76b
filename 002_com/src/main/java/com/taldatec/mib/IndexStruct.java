package com.taldatec.mib;

import java.io.Serializable;

/**
 * Describes one component of a table INDEX: the index object's name, its base
 * type (a MIBSyntax type code), whether it is IMPLIED, and the minimum and
 * maximum length of its value (in octets or sub-identifiers) for
 * variable-length types. Fixed-length values have minLength == maxLength and
 * no length sub-identifier in the instance OID.
 */
public class IndexStruct implements Serializable {

  private static final long serialVersionUID = -3064227474787047016L;

  public String name;
  public int baseType;
  public boolean impliedLength;
  public int minLength;
  public int maxLength;

  public IndexStruct(String name, int baseType, boolean impliedLength,
                     int minLength, int maxLength) {
    this.name = name;
    this.baseType = baseType;
    this.impliedLength = impliedLength;
    this.minLength = minLength;
    this.maxLength = maxLength;
  }

  public String toString() {
    return (impliedLength ? "IMPLIED " : "") + name;
  }
}
