package com.klg.jclass.higrid;

/**
 * The listener interface for receiving the errors the grid meets while it edits and commits its data.
 * HiGridErrorAdapter implements every method empty.
 */
public interface HiGridErrorListener extends java.util.EventListener {

    public void processError(HiGridErrorEvent ee);
}
