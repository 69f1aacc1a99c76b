package com.klg.jclass.page;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A parser for a font metrics file format. FontBase hands it each matching entry of a font
 * archive in turn.
 */
public interface FontParser {

    /**
     * Reads the font metrics from the given stream.
     * @param is the stream holding one font metrics file
     * @return the fonts described by the stream
     */
    public Vector parse(InputStream is) throws IOException;
}
