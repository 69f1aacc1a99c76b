package com.klg.jclass.schart.property.html;

import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.JCBaseAccessor;
import com.klg.jclass.schart.property.ServletAccessModel;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * A JCPropertyAccessor for a servlet.
 */
public class JCServletAccessor extends JCBaseAccessor implements ServletAccessModel {
    /**
     * The servlet request.
     */
    protected ServletRequest servletRequest;

    /**
     * The servlet context.
     */
    protected ServletContext servletContext;

    /**
     * Creates a JCServletAccessor from a servlet request and a component.
     */
    public JCServletAccessor(ServletRequest servletRequest, Component component) {
	this(servletRequest, null, component);
    }

    /**
     * Creates a JCServletAccessor from a servlet request, a servlet context,
     * and a component.
     */
    public JCServletAccessor(ServletRequest servletRequest, ServletContext servletContext, Component component) {
	this.servletRequest = servletRequest;
        this.servletContext = servletContext;
	this.component = component;
        this.loadProperties = new com.klg.jclass.util.io.LoadProperties();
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

    /**
     * Does nothing; request parameters are read-only.
     */
    public void setProperty(String name, String value) {
	
    }
	
    /**
     * Does nothing; request parameters are read-only.
     */
    public void setPropertyObject(String name, Object o) {

    }
	
    /**
     * Gets a property.
     */
    public String getProperty(String name) {
	if (servletRequest == null)
	    return null;

	String prop = servletRequest.getParameter(name);
	String rprop = null;

        if (prop != null) {
            try {
                rprop = new String(prop.getBytes("8859_1"),"JISAutoDetect");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                rprop = prop;
            }
        }

	// Fall back to a parameter prefixed with the component name
	if (rprop == null && component != null && component.getName() != null) {
	    prop = servletRequest.getParameter(component.getName()+"."+name);
            if (prop != null) {
                try {
                    rprop = new String(prop.getBytes("8859_1"),"JISAutoDetect");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    rprop = prop;
                }
            }
        }

        return rprop;
    }
	
    /**
     * Gets a property as an Object only.
     */
    public Object getPropertyObject(String name) {
	return getProperty(name);
    }

    /**
     * Gets a File property as a String.
     */
    public String getFileProperty(String name) {
	String prop = getProperty(name);
	if (prop != null && servletContext != null)
	    return servletContext.getRealPath(prop);
	return prop;
    }
	
    /**
     * Gets a File property as an InputStream.
     */
    public InputStream getFilePropertyStream(String name) {
	String prop = getProperty(name);
	
	if (prop != null && servletContext != null) {
            if(!prop.startsWith("/"))
                prop = "/"+prop;
	    return servletContext.getResourceAsStream(prop);
        } else {
	    InputStream is = null;
	    try {
		// Without a context, only a file inside the working directory is read.
		File file = new File(prop).getCanonicalFile();
		if (file.toPath().startsWith(new File(".").getCanonicalFile().toPath()))
		    is = new FileInputStream(file);
	    } catch (Exception e) {}
	    
	    return is;
	}
    }

    /**
     * Gets the servlet context.
     */
    public ServletContext getServletContext() {
        return servletContext;
    }

    /**
     * Reads the parameters of the given servlet request from now on.
     */
    public void getProperties(Object source) throws java.io.IOException {
        if (source instanceof ServletRequest)
            servletRequest = (ServletRequest) source;
    }

    /**
     * With a servlet context, the file named by the property <code>name + "File"</code> is
     * read through the context; otherwise as the base accessor reads it, a local file only
     * inside the working directory.
     */
    public InputStream getFilePropertyStream(String name, com.klg.jclass.util.io.OutputProperties out)
        throws com.klg.jclass.util.io.JCIOException {
        // Without a context, a local file (default or absolute access) lies inside the working directory.
        String fileName = getProperty(name + "File");
        if (servletContext == null && fileName != null && loadProperties != null
            && loadProperties.getFileAccessEnumFromString(getProperty(name + "FileAccess"), false) <= LoadProperties.ABSOLUTE) {
            try {
                if (!new File(fileName).getCanonicalFile().toPath().startsWith(new File(".").getCanonicalFile().toPath()))
                    throw new FileNotFoundException(fileName);
            } catch (IOException e) {
                throw new com.klg.jclass.util.io.JCIOException(e.getMessage(), e);
            }
        }
        if (servletContext == null || getProperty(name + "File") == null)
            return super.getFilePropertyStream(name, out);
        if (out != null)
            out.setPropertyName(getProperty(name + "File"));
        return getFilePropertyStream(name + "File");
    }
}
