package com.klg.jclass.higrid;

/**
 * The listener interface for receiving update events, sent when the grid resets its format or data and creates a row.
 * HiGridUpdateAdapter implements every method empty.
 */
public interface HiGridUpdateListener extends java.util.EventListener {

    public void afterResetFormatData(HiGridUpdateEvent event);

    public void afterResetHiGridData(HiGridUpdateEvent event);

    public void afterCreateRow(HiGridUpdateEvent event);
}
