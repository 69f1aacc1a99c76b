package com.klg.jclass.higrid;

/**
 * The listener interface for receiving column move events.
 * HiGridMoveCellAdapter implements every method empty.
 */
public interface HiGridMoveCellListener extends java.util.EventListener {

    public void beforeMoveColumn(HiGridMoveCellEvent mce);

    public void afterMoveColumn(HiGridMoveCellEvent mce);
}
