package com.klg.jclass.higrid;

/**
 * Thrown when the grid meets a state it cannot handle, such as an unknown cell renderer.
 */
public class HiGridException extends RuntimeException {

    static final long serialVersionUID = 6024417318713536812L;

    public HiGridException(String message) {
        super(message);
    }
}
