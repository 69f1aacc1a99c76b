package com.klg.jclass.util.property.html;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes properties as HTML PARAM tags to a file, stream or writer.
 */
public class JCHTMLFilePersistor extends JCHTMLStringPersistor {

    protected Writer writer;
    protected boolean opened;

    /**
     * @param target a file name (String), OutputStream or Writer
     */
    public JCHTMLFilePersistor(Object target, Object source) throws IOException {
	super(null, source);
	if (target instanceof String) {
	    writer = new OutputStreamWriter(new FileOutputStream((String) target));
	    opened = true;
	} else if (target instanceof OutputStream) {
	    writer = new OutputStreamWriter((OutputStream) target);
	} else if (target instanceof Writer) {
	    writer = (Writer) target;
	} else {
	    throw new IllegalArgumentException("Bad output target: must be a String, OutputStream or Writer");
	}
    }

    public void writeString(String text, int indent) {
	try {
	    writer.write(text);
	} catch (IOException e) {
	    if (printErrors) e.printStackTrace();
	    throw new RuntimeException("Cannot write to outputstream", e);
	}
    }

    /**
     * Flushes the output, and closes a file opened here.
     */
    public void dispose() {
	try {
	    writer.flush();
	    if (opened) writer.close();
	} catch (IOException e) {
	    if (printErrors) e.printStackTrace();
	    throw new RuntimeException("Cannot write to outputstream", e);
	}
    }
}
