package com.borland.xml.toolkit;

/**
 * Thrown when the root element asked for is not declared in the DTD.
 */
public class WrongRootElementException extends Exception {

	public WrongRootElementException() {
		super();
	}

	public WrongRootElementException(String message) {
		super(message);
	}
}
