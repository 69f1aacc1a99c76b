package com.klg.jclass.higrid;

/**
 * Decides, for a level whose auto traverse setting asks the application, whether each of its
 * rows starts expanded: getState returns the row's folder state (1 expanded, 0 closed).
 */
public interface AutoTraverseCallback {

    public byte getState(HiGrid grid, RowNode node);
}
