package com.klg.jclass.higrid;

import java.util.EventObject;

/**
 * Tells HiGridErrorListeners of an exception met by the grid while it read, edited or committed
 * its data.
 */
public class HiGridErrorEvent extends EventObject {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = -4094719531585286377L;

    protected Exception exception;

    public HiGridErrorEvent(HiGrid grid, Exception exception) {
        super(grid);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
