package com.klg.jclass.util.internal;

/**
 * Implemented by the class that an OEM licence names. The licence check accepts the OEM object
 * only when its answer for the check's time matches the value the check derives itself.
 */
public interface ObjectInfo {

    /**
     * Returns the OEM object's value for the time, in milliseconds.
     */
    public int isValidObject(long time);
}
