package com.klg.jclass.table;

/**
 * A <code>JCTableException</code> is a generic exception that might 
 * be thrown by a <code>JCTable</code> in the event of some fatal error.
 * The exception objects contain a descriptive message.
 */
public class JCTableException extends RuntimeException {
    /** Constructs a JCTableException with no detail message. */
    public JCTableException() {}

    /**
     * Constructs a JCTableException with the specified detail message.
     * @param s          the detail message
     */
    public JCTableException(String s) {
	// The message goes to RuntimeException; unchecked, so table code may throw it without
	// declaring it.
	super(s);
    }
}
