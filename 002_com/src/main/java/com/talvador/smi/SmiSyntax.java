package com.talvador.smi;

/**
 * The syntax of an SMI definition: its type name as written and the SNMP
 * syntax code it maps to.
 */
public class SmiSyntax {

  private final String name;
  private final int smiSyntax;

  public SmiSyntax(String name, int smiSyntax) {
    this.name = name;
    this.smiSyntax = smiSyntax;
  }

  public String getName() {
    return name;
  }

  public int getSmiSyntax() {
    return smiSyntax;
  }

  public String toString() {
    return name;
  }
}
