/*
 * Reports SAX parse problems to standard error. None of the callbacks rethrows, so the parser
 * decides whether to go on. The three callbacks differ only in the label they pass to one shared
 * printer.
 */
package com.klg.jclass.util.xml;

import java.io.Serializable;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class JCXMLErrorPrinter implements ErrorHandler, Serializable {

    /**
     * Prints the label, then the entity's system id with the line number, then the parser's
     * message.
     */
    private void message(String mode, SAXParseException exception) {
        System.err.print("** ");
        System.err.println(mode);
        System.err.print("   URI = ");
        System.err.print(exception.getSystemId());
        System.err.print(" Line = ");
        System.err.println(exception.getLineNumber());
        System.err.print("   Message = ");
        System.err.println(exception.getMessage());
    }
    public void error(SAXParseException exception) {
        message("Error (recoverable)", exception);
    }

    public void warning(SAXParseException exception) {
        message("Warning", exception);
    }

    public void fatalError(SAXParseException exception) {
        message("FATAL ERROR", exception);
    }
}
