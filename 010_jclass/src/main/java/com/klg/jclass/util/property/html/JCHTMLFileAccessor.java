package com.klg.jclass.util.property.html;

import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.JCBaseAccessor;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Reads properties from the PARAM tags of an HTML file, URL, stream or reader.
 */
public class JCHTMLFileAccessor extends JCBaseAccessor {

    public JCHTMLFileAccessor() {
    }

    public JCHTMLFileAccessor(Component component) {
	setComponent(component);
    }

    public JCHTMLFileAccessor(Component component, LoadProperties loadProperties) {
	setComponent(component);
	setLoadProperties(loadProperties);
    }

    public String getType() {
	return "HTML";
    }

    public String getSubDirectory() {
	return "html";
    }

    /**
     * Parses the PARAM tags of the source.
     * @param source a file name (String), URL, InputStream or Reader
     */
    public void getProperties(Object source) throws IOException {
	if (source == null) {
	    throw new JCParseException("Cannot parse null object");
	}
	this.source = findProperties(readText(source));
    }

    /**
     * Reads all text of a file name, URL, InputStream or Reader. Streams the caller passes stay
     * open; those opened here are closed.
     */
    protected static String readText(Object source) throws IOException {
	Reader reader;
	boolean opened = true;
	if (source instanceof String) {
	    reader = new InputStreamReader(new FileInputStream((String) source));
	} else if (source instanceof URL) {
	    reader = new InputStreamReader(((URL) source).openStream());
	} else if (source instanceof InputStream) {
	    reader = new InputStreamReader((InputStream) source);
	    opened = false;
	} else if (source instanceof Reader) {
	    reader = (Reader) source;
	    opened = false;
	} else {
	    throw new JCParseException("Cannot parse " + source.getClass().getName());
	}
	StringBuffer sb = new StringBuffer();
	char[] buf = new char[4096];
	try {
	    int n;
	    while ((n = reader.read(buf)) != -1) {
		sb.append(buf, 0, n);
	    }
	} finally {
	    if (opened) reader.close();
	}
	return sb.toString();
    }
}
