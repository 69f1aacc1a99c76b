package com.klg.jclass.higrid;

import java.io.Serializable;

/**
 * The value of a header cell: the column's text and the direction in which the grid sorted
 * the column (0 not sorted, 1 ascending, 2 descending), which SortLabelCellRenderer draws as
 * an arrow.
 */
public class SortLabel implements Serializable {

    static final long serialVersionUID = -1581893574930468413L;

    protected String label;
    protected int direction;

    public SortLabel(String label, int direction) {
        this.label = label;
        this.direction = direction;
    }

    public String getLabel() {
        return label;
    }

    public int getDirection() {
        return direction;
    }

    /** The column's text. */
    public String toString() {
        return label;
    }
}
