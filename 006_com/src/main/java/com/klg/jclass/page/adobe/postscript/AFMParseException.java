/*
 * Checked exception type that carries only a message text, no cause.
 */
package com.klg.jclass.page.adobe.postscript;

public class AFMParseException extends Exception {
    /**
     * The message goes to Exception, so getMessage returns it.
     */
    public AFMParseException( String message ) {
        super( message );
    }
}
