/*
 * Pairs an integer constant with a display name for combo boxes; the list shows the name through
 * toString, while ordering and equality use only the constant.
 */
package com.klg.jclass.chart3d.customizer;

public class ComboBoxEntry implements Comparable 
{
    private int constant;
    private String name;

    public ComboBoxEntry(int constant, String name)
    {
        this.name = name;
        this.constant = constant;
    }

    /**
     * Sorts ascending by constant; the cast throws ClassCastException for objects of any other
     * type.
     */
    public int compareTo(Object o) 
    {
        int constantToCompare = ((ComboBoxEntry) o).getConstant();
        if (getConstant() < constantToCompare)
            return -1;
        else if (getConstant() > constantToCompare)
            return 1;
        else
            return 0;
    }

    /**
     * Entries with the same constant are equal even if their names differ.
     */
    public boolean equals(Object o)
    {
        if (o instanceof ComboBoxEntry)
        {
            if (((ComboBoxEntry) o).getConstant() == getConstant())
                return true;
            else
                return false;
        }
        return false;
    }

    public int getConstant()
    {
        return constant;
    }

    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return getName();
    }
}
