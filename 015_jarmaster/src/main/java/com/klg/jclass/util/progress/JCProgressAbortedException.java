package com.klg.jclass.util.progress;

/**
 * Thrown by a task when a progress listener has aborted it.
 */
public class JCProgressAbortedException extends Exception {

    public JCProgressAbortedException(String message) {
        super(message);
    }
}
