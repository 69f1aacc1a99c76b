package com.klg.jclass.higrid;

/**
 * The listener interface for receiving validate events of cell edits.
 * HiGridValidateAdapter implements every method empty.
 */
public interface HiGridValidateListener extends java.util.EventListener {

    public void valueChangedBegin(HiGridValidateEvent event);

    public void valueChangedEnd(HiGridValidateEvent event);

    public void stateIsInvalid(HiGridValidateEvent event);
}
