package com.borland.xml.toolkit;

/**
 * Thrown when no XML parser (DOM adapter) can be made for the requested settings.
 */
public class DOMAdapterNotFoundException extends Exception {

	public DOMAdapterNotFoundException() {
		super();
	}

	public DOMAdapterNotFoundException(String message) {
		super(message);
	}
}
