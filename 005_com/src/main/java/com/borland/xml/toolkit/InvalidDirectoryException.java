package com.borland.xml.toolkit;

/**
 * Thrown when a path that can't be used as an output directory.
 */
public class InvalidDirectoryException extends Exception {

	public InvalidDirectoryException() {
		super();
	}

	public InvalidDirectoryException(String message) {
		super(message);
	}
}
