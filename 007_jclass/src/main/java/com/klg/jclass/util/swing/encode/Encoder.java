package com.klg.jclass.util.swing.encode;

import java.awt.Component;
import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encoder interface.
 */
public interface Encoder 
{
    /**
     * Encodes the input component to some kind of internal format
     * which is represented by the specific implementations of this interface.
     * The output is written to the passed in OutputStream.
     *
     * @param component the component to encode.
     * @param os the stream the encoded output is written to.
     */
    public void encode(Component component, OutputStream os) throws IOException, EncoderException;

    /**
     * Encodes an image the same way, for the encodings that work on images.
     *
     * @param image the image to encode.
     * @param os the stream the encoded output is written to.
     */
    public void encode(Image image, OutputStream os) throws IOException, EncoderException;
}
