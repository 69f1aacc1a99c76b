/*
 * Prints each parse warning, recoverable error and fatal error to standard error with its system
 * ID, line and message, and never throws, so the parser's own handling decides whether parsing
 * goes on.
 */
package com.klg.jclass.util.xml;

import java.io.Serializable;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class JCXMLErrorPrinter implements ErrorHandler, Serializable {

	public JCXMLErrorPrinter() {
	}
	
	/**
	 * The mode string heads each report; a null system ID prints as "null".
	 */
	private void message (String mode, SAXParseException e) {
		System.err.print("** ");
		System.err.println(mode);		
		System.err.print("   URI = ");
		System.err.print(e.getSystemId());
		System.err.print(" Line = ");
		System.err.println(e.getLineNumber());
		System.err.print("   Message = ");
		System.err.println(e.getMessage());
	}
		
    @Override
    public void error (SAXParseException e) {
		message("Error (recoverable)", e);
    }


    @Override
    public void warning (SAXParseException e) {
		message("Warning", e);
    }


    @Override
    public void fatalError (SAXParseException e) {
		message("FATAL ERROR", e);
    }
}
