package com.klg.jclass.util.io;

import java.io.IOException;

/**
 * An input or output failure while loading or saving properties, images or data, keeping the
 * failure that caused it.
 */
public class JCIOException extends IOException {

    public JCIOException(String message) {
	super(message);
    }

    public JCIOException(String message, Throwable cause) {
	super(message, cause);
    }
}
