/*
 * Holds an int constant that can be changed after construction; the superclass is always built
 * with 0 and an empty string.
 */
package com.klg.jclass.chart3d.customizer;

/**
 * A mutable {@link ComboBoxEntry}.
 */
public class MutableComboBoxEntry extends ComboBoxEntry {
  private int constant;

  public MutableComboBoxEntry() {
    super(0, "");
  }

  public int getConstant() {
    return (constant);
  }

  public void setConstant(int val) {
    constant = val;
  }
}
