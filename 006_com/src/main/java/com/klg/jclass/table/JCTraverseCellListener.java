package com.klg.jclass.table;

import java.util.EventListener;

/**
 * The listener interface for receiving Traverse Cell events.
 */
public interface JCTraverseCellListener extends EventListener {

    public void traverseCell(JCTraverseCellEvent e);

    public void afterTraverseCell(JCTraverseCellEvent e);
}
