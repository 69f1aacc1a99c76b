package com.klg.jclass.schart.property.xml;

import com.klg.jclass.chart.property.xml.ChartHandler;
import com.klg.jclass.schart.property.JCServletFileAccessor;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.servlet.ServletContext;

import org.xml.sax.InputSource;

/**
 * Loads properties from an XML file in a servlet environment.
 */
public class JCServletXMLFileAccessor extends JCServletFileAccessor {
    /**
     * Creates a JCServletXMLFileAccessor using a filename.
     */
    public JCServletXMLFileAccessor(String filename, Component component) throws IOException {
        this(filename, null, component);
    }

    /**
     * Creates a JCServletXMLFileAccessor using a provided ServletContext.
     */
    public JCServletXMLFileAccessor(String filename, ServletContext sc, Component component) throws IOException {
	super(sc, component);
        InputStream is = null;

        if (servletContext != null) {
            if(filename.charAt(0) != '/')
                filename = "/"+filename;
            is = servletContext.getResourceAsStream(filename);
        } else {
            // Without a context, only a file inside the working directory is read.
            File file = new File(filename).getCanonicalFile();
            if (!file.toPath().startsWith(new File(".").getCanonicalFile().toPath()))
                throw new FileNotFoundException(filename);
            is = new FileInputStream(file);
        }

        parseXML(new InputSource(is));
    }

    /**
     * Creates a JCServletXMLFileAccessor from an InputStream.
     */
    public JCServletXMLFileAccessor(InputStream is, Component component) throws IOException {
        this(is, null, component);
    }

    /**
     * Creates a JCServletXMLFileAccessor from an InputStream and a
     * provided ServletContext.
     */
    public JCServletXMLFileAccessor(InputStream is, ServletContext sc, Component component) throws IOException {
	super(sc, component);

        parseXML(new InputSource(is));
    }

    /**
     * Parses the XML source.
     */
    protected void parseXML(InputSource is) throws IOException {
        source = new Hashtable();
        ChartHandler.parseXMLSource(this, is, true);
    }

    /**
     * Gets the type of this access model.
     */
    public String getType() {
	return "XML";
    }
	
    /**
     * Gets the subdirectory for this access model.
     */
    public String getSubDirectory() {
	return "xml";
    }
}
