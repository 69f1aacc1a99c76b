/*
 * Prints SAX parse warnings, recoverable errors and fatal errors to standard error. All three
 * methods route through message, and none of them rethrows the exception.
 */
package com.klg.jclass.util.xml;

import java.io.Serializable;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public
class JCXMLErrorPrinter implements ErrorHandler, Serializable {

    public void error(SAXParseException exception) {
  	message("Error (recoverable)", exception);
    }

    public void fatalError(SAXParseException exception) {
  	message("FATAL ERROR", exception);
    }
    
    /**
     * Prints a "** " header with the level, followed by the URI, the line number and the parser's
     * message.
     */
    private void message(String type, SAXParseException exception) {
  	System.err.print("** ");
  	System.err.println(type);

  	System.err.print("   URI = ");
  	System.err.print(exception.getSystemId());
  	System.err.print(" Line = ");
  	System.err.println(exception.getLineNumber());

  	System.err.print("   Message = ");
  	System.err.println(exception.getMessage());
    }

    public void warning(SAXParseException exception) {
    message("Warning", exception);
    }
}
