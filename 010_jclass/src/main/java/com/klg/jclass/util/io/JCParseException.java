package com.klg.jclass.util.io;

import java.io.IOException;

/**
 * Text, such as an XML property file, that could not be parsed.
 */
public class JCParseException extends IOException {

    public JCParseException(String message) {
	super(message);
    }

    public JCParseException(String message, Throwable cause) {
	super(message, cause);
    }
}
