package com.klg.jclass.table;

/**
 * This exception is thrown when an attempt is made to change properties 
 * of a event that is immutable.
 * Notice that this is only a runtime exception (so no handlers need to be added
 * unless you choose to do so).
 */
public class ImmutableEventException extends RuntimeException {
    /** Constructs a ImmutableEventException with no detail message. */
    public ImmutableEventException() {}

    /**
     * Constructs a ImmutableEventException with the specified detail message.
     * @param s          the detail message
     */
    public ImmutableEventException(String s) {
	// Passes the message to RuntimeException for getMessage; being unchecked, callers need no
	// throws clause or handler.
	super(s);
    }
}
