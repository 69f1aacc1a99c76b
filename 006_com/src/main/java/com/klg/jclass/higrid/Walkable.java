package com.klg.jclass.higrid;

/**
 * A search over the rows of a RowTree. RowTree.walk visits the rows from a start row, downward
 * or upward as the walk asks, calling next or previous for each row it passes, and stops when
 * find accepts a row or the walk is done.
 */
public interface Walkable extends java.io.Serializable {

    /** True to walk down the rows, false to walk up. */
    public boolean getDownward();

    /** True once the walk has what it looks for. */
    public boolean done();

    /** Called for each row passed walking down. */
    public void next(RowNode rowNode);

    /** Called for each row passed walking up. */
    public void previous(RowNode rowNode);

    /** True if the walk stops at this row. */
    public boolean find(RowNode rowNode);
}
