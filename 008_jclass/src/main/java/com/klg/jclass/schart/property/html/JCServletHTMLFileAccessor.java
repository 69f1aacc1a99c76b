package com.klg.jclass.schart.property.html;

import com.klg.jclass.util.property.JCBaseAccessor;
import com.klg.jclass.chart.property.JCFileAccessor;
import com.klg.jclass.schart.property.JCServletFileAccessor;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletContext;

/**
 * Loads properties from a static HTML file in a servlet environment.
 * 
 */
public class JCServletHTMLFileAccessor extends JCServletFileAccessor {
    /**
     * Creates a new JCServletHTMLFileAccessor without a ServletContext.
     */
    public JCServletHTMLFileAccessor(String filename, Component component) throws IOException {
        this(filename, null, component);
    }

    /**
     * Creates a new JCServletHTMLFileAccessor using a ServletContext.
     */
    public JCServletHTMLFileAccessor(String filename, ServletContext sc, Component component) 
	throws IOException {
	super(sc, component);

        if (servletContext != null) {
            if(filename.charAt(0) != '/')
                filename = "/"+filename;
            source = JCBaseAccessor.findProperties(JCFileAccessor.loadFile(servletContext.getResourceAsStream(filename)));
        } else {
            // Without a context, only a file inside the working directory is read.
            File file = new File(filename).getCanonicalFile();
            if (!file.toPath().startsWith(new File(".").getCanonicalFile().toPath()))
                throw new FileNotFoundException(filename);
            source = JCBaseAccessor.findProperties(JCFileAccessor.loadFile(file.getPath()));
        }
    }

    /**
     * Creates a new JCServletHTMLFileAccessor without a ServletContext.
     */
    public JCServletHTMLFileAccessor(InputStream is, Component component) throws java.io.IOException {
        this(is, null, component);
    }

    /**
     * Creates a new JCServletHTMLFileAccessor using a ServletContext.
     */
    public JCServletHTMLFileAccessor(InputStream is, ServletContext sc, Component component) 
	throws java.io.IOException {
	super(sc, component);

        source = JCBaseAccessor.findProperties(JCFileAccessor.loadFile(is));
    }

    /**
     * Gets the type of this access model.
     */
    public String getType() {
	return "HTML";
    }
	
    /**
     * Gets the subdirectory for this access model.
     */
    public String getSubDirectory() {
	return "html";
    }
}
