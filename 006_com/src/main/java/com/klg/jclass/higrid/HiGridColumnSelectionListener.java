package com.klg.jclass.higrid;

/**
 * The listener interface for receiving column selection events, sent when the user clicks a column header of a level.
 * HiGridColumnSelectionAdapter implements every method empty.
 */
public interface HiGridColumnSelectionListener extends java.util.EventListener {

    public void selectColumn(HiGridColumnSelectionEvent event);
}
