package com.klg.jclass.higrid;

/**
 * The listener interface for receiving row and column resize events.
 * HiGridResizeCellAdapter implements every method empty.
 */
public interface HiGridResizeCellListener extends java.util.EventListener {

    public void beforeResizeRow(HiGridResizeCellEvent rce);

    public void beforeResizeColumn(HiGridResizeCellEvent rce);

    public void afterResizeRow(HiGridResizeCellEvent rce);

    public void afterResizeColumn(HiGridResizeCellEvent rce);
}
