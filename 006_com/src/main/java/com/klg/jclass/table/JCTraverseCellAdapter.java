package com.klg.jclass.table;

/**
 * No-op versions of both JCTraverseCellListener callbacks, so subclasses override only the ones
 * they need.
 */
public abstract class     JCTraverseCellAdapter
    implements            JCTraverseCellListener {

    /**
     * Invoked when JCTable is about to traverse.
     */
    @Override
    public void traverseCell(JCTraverseCellEvent e) { }

    /**
     * Invoked after the JCTable traverses.
     */
    @Override
    public void afterTraverseCell(JCTraverseCellEvent e) { }
}
