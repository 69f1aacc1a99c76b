/*
 * Pairs an integer constant with a display name for use as a combo box item. Ordering and equality
 * use only the constant, and the name is what appears in the list.
 */
package com.klg.jclass.chart3d.customizer;

public class ComboBoxEntry implements Comparable {

    private int constant;
    private String name;

    /**
     * Creates a new ComboBoxEntry with specified constant
     * and specified name.
     */
    public ComboBoxEntry(int constant, String name) {
        this.name = name;
        this.constant = constant;
    }

    /**
     * Casts without checking the type, so passing anything other than a ComboBoxEntry throws
     * ClassCastException.
     */
    public int compareTo(final Object o) {
        int constantToCompare = ((ComboBoxEntry) o).getConstant();
        if (getConstant() < constantToCompare) {
            return -1;
        } else if (getConstant() > constantToCompare) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Two entries with the same constant are equal even if their names differ, which matches
     * compareTo returning 0.
     */
    public boolean equals(final Object o) {
        if (o instanceof ComboBoxEntry) {
            return ((ComboBoxEntry) o).getConstant() == getConstant();
        } else {
            return false;
        }
    }

    public int getConstant() {
        return constant;
    }

    public String getName() {
        return name;
    }

    /**
     * A JComboBox's default renderer shows this text, so the item appears under its name.
     */
    public String toString() {
        return getName();
    }
}
