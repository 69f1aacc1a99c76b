package com.klg.jclass.util.property.xml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes properties as XML, in UTF-8, to a file, stream or writer.
 */
public class JCXMLFilePersistor extends JCXMLStringPersistor {

    protected OutputStream out;
    protected Writer writer;
    protected Writer targetWriter;
    protected boolean opened;

    /**
     * @param target a file name (String), OutputStream or Writer
     */
    public JCXMLFilePersistor(Object target, Object source) throws IOException {
	super(null, source);
	if (target instanceof String) {
	    out = new FileOutputStream((String) target);
	    opened = true;
	} else if (target instanceof OutputStream) {
	    out = (OutputStream) target;
	} else if (target instanceof Writer) {
	    targetWriter = (Writer) target;
	} else {
	    throw new IllegalArgumentException("Bad output target: must be a String, OutputStream or Writer");
	}
	writer = (targetWriter != null) ? targetWriter : new OutputStreamWriter(out, "UTF-8");
    }

    /**
     * Returns the writer the caller gave, or null when the output is a file or stream.
     */
    public Writer getWriter() {
	flush();
	return targetWriter;
    }

    /**
     * Returns the stream written to, with all text so far written through, or null when the
     * output is a writer.
     */
    public OutputStream getOutputStream() {
	flush();
	return out;
    }

    protected void write(String text) {
	try {
	    writer.write(text);
	} catch (IOException e) {
	    if (printErrors) e.printStackTrace();
	    throw new RuntimeException("Cannot write to outputstream", e);
	}
    }

    private void flush() {
	try {
	    writer.flush();
	} catch (IOException e) {
	    if (printErrors) e.printStackTrace();
	    throw new RuntimeException("Cannot write to outputstream", e);
	}
    }

    /**
     * Flushes the output, and closes a file opened here.
     */
    public void dispose() {
	flush();
	if (opened) {
	    try {
		out.close();
	    } catch (IOException e) {
		if (printErrors) e.printStackTrace();
	    }
	}
    }
}
