package com.klg.jclass.higrid;

/**
 * The listener interface for receiving row expansion and collapse events.
 * HiGridExpansionAdapter implements every method empty.
 */
public interface HiGridExpansionListener extends java.util.EventListener {

    public void beforeExpandRow(HiGridExpansionEvent ee);

    public void beforeCollapseRow(HiGridExpansionEvent ee);

    public void afterExpandRow(HiGridExpansionEvent ee);

    public void afterCollapseRow(HiGridExpansionEvent ee);
}
