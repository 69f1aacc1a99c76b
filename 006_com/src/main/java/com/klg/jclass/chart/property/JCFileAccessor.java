/*
 * Reads a whole text resource into one String, starting from a file name, an InputStream or a
 * Reader, and each overload narrows to the next. The name opens a FileInputStream, the stream is
 * wrapped in a decoding reader, and the Reader is read line by line. The constructors also set the
 * component and LoadProperties fields inherited from JCBaseAccessor, and the one-argument
 * Component form creates a fresh LoadProperties.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.property.JCBaseAccessor;

import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Provides utility routines for loading the contents of a resource.
 *
 */
public abstract class JCFileAccessor extends JCBaseAccessor {

    public JCFileAccessor() {
        super();
    }

    public JCFileAccessor(Component c) {
        super();
        component = c;

        loadProperties = new LoadProperties();
    }

    public JCFileAccessor(Component c, LoadProperties loadProperties) {
        super();
        this.component = c;
        this.loadProperties = loadProperties;
    }

    /**
     * Gets contents of the named file.
     */
    protected static String loadFile(String fileName) throws IOException {
        // The stream opened here is closed in a finally block, so it is released even when reading
        // throws; an IOException from opening or reading passes to the caller.
        InputStream stream = null;
        stream = new FileInputStream(fileName);
        if (stream == null) {
            return "";
        }
        try {
            return loadFile(stream);
        } finally {
            stream.close();
        }
    }

    /**
     * Gets contents of the given InputStream.
     */
    protected static String loadFile(InputStream stream) throws IOException {
        // A null stream gives a null result rather than an empty string.
        if (stream == null) {
            return null;
        }

        BufferedReader data = null;
        InputStreamReader isr = null;
        try {
            // Decodes with the JISAutoDetect charset, so the encoding is detected from the bytes
            // themselves.
            isr = new InputStreamReader(new BufferedInputStream(stream),
                                        "JISAutoDetect");
            data = new BufferedReader(isr);
        } catch (UnsupportedEncodingException uee) {
            // fall back to the platform default encoding
            isr = new InputStreamReader(new BufferedInputStream(stream));
            data = new BufferedReader(isr);
        }

        return loadFile(data);
    }

    /**
     * Gets resource contents of given Reader.
     */
    protected static String loadFile(Reader reader) throws IOException {
        if (reader == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        BufferedReader data = null;
        if (reader instanceof BufferedReader) {
            data = (BufferedReader) reader;
        } else {
            data = new BufferedReader(reader);
        }

        // Each line is appended with "\n", so line terminators become "\n" and any non-empty
        // result ends with one; for example, "a\r\nb" becomes "a\nb\n".
        String s = data.readLine();
        while (s != null) {
            sb.append(s);
            sb.append("\n");
            s = data.readLine();
        }

        return new String(sb);
    }

}
