package com.klg.jclass.higrid;

/**
 * The listener interface for receiving traverse events, sent when the current cell moves.
 * HiGridTraverseAdapter implements every method empty.
 */
public interface HiGridTraverseListener extends java.util.EventListener {

    public void afterTraverse(HiGridTraverseEvent event);
}
