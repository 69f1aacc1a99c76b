package com.klg.jclass.util.swing.encode;

/**
 * Thrown by the encoding process when the encoding cannot be performed.
 */
public class EncoderException
    extends Exception
{
    /**
     * The message is passed unchanged to Exception, so getMessage returns it.
     */
    public EncoderException(String message)
    {
	super(message);
    }
}
