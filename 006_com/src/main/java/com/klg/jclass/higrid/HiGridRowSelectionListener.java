package com.klg.jclass.higrid;

/**
 * The listener interface for receiving row selection events.
 * HiGridRowSelectionAdapter implements every method empty.
 */
public interface HiGridRowSelectionListener extends java.util.EventListener {

    public void beforeSelectRow(HiGridRowSelectionEvent rse);

    public void afterSelectRow(HiGridRowSelectionEvent rse);
}
