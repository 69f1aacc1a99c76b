package com.klg.jclass.util.io;

/**
 * Text, such as an XML property file, that could not be parsed.
 */
public class JCParseException extends Exception {

    public JCParseException(String message) {
	super(message);
    }

    public JCParseException(String message, Throwable cause) {
	super(message, cause);
    }
}
