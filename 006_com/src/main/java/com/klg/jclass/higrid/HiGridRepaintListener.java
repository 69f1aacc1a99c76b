package com.klg.jclass.higrid;

/**
 * The listener interface for receiving repaint events, sent before a row is drawn.
 * HiGridRepaintAdapter implements every method empty.
 */
public interface HiGridRepaintListener extends java.util.EventListener {

    public void beforeRepaintRow(HiGridRepaintEvent re);
}
