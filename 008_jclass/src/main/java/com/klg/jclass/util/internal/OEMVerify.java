package com.klg.jclass.util.internal;

/**
 * Implemented by the class that an OEM server licence names. The licence check accepts the OEM
 * object only when its answer for the time matches the value the check derives itself.
 */
public interface OEMVerify {

    /**
     * Returns the OEM object's value for the time, in milliseconds.
     */
    public int isOKToRun(long time);
}
