package com.klg.jclass.util;

/**
 * Thrown by JCDebug.asser when an asserted condition is false while debugging is enabled.
 */
public class AssertionException extends RuntimeException {

    public AssertionException() {
	super();
    }

    public AssertionException(String message) {
	super(message);
    }
}
