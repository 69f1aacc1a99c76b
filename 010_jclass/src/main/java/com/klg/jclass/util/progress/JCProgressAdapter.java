package com.klg.jclass.util.progress;

import java.io.Serializable;

/**
 * The JCProgressAdapter is useful for creating simple listeners.
 * 
 * @see JCProgressEvent
 */
public abstract class JCProgressAdapter implements JCProgressListener, Serializable {
    /**
     * This method is called by the processor when processing has begun.
     */
    public void processingBegin(final JCProgressEvent e) {
    }

    /**
     * This method is called by the processor during processing. The frequency
     * varies with the type of processing taking place. This method will not be
     * called if processing ends before a full unit is finished.
     */
    public void processingUnit(final JCProgressEvent e) {
    }

    /**
     * This method is called by the processor when processing has ended.
     */
    public void processingEnd(final JCProgressEvent e) {
    }

    /**
     * This method is called by the processor when an error occurs.
     */
    public void processingError(final JCProgressEvent e) {
    }

}
