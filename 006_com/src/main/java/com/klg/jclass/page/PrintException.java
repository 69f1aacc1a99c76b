package com.klg.jclass.page;

/**
 * PrintException is thrown when an unexpected error happens while printing.
 */
public class PrintException extends RuntimeException
{
    /**
     * Constructs a PrintException with the specified detail message.
     * A detail message is a String that describes this particular exception.
     * @param message the detail message
     */
    public PrintException(String message)
    {
        // Unchecked, so print code can throw it without declaring it.
        super(message);
    }
}
