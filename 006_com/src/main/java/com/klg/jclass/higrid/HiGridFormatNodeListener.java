package com.klg.jclass.higrid;

/**
 * The listener interface for receiving the creation of the format (the cell formats) of a level.
 * HiGridFormatNodeAdapter implements every method empty.
 */
public interface HiGridFormatNodeListener extends java.util.EventListener {

    public void beforeCreateFormatNodeContents(HiGridFormatNodeEvent fne);

    public void afterCreateFormatNodeContents(HiGridFormatNodeEvent fne);
}
