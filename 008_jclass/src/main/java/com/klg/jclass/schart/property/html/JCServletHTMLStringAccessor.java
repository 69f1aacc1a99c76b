package com.klg.jclass.schart.property.html;

import com.klg.jclass.util.property.JCBaseAccessor;
import com.klg.jclass.schart.property.JCServletStringAccessor;

import java.awt.Component;

import javax.servlet.ServletContext;

/**
 * Loads properties from an HTML String in a servlet environment.
 * The String can be obtained from a client-side parameter, or by fully specifying
 * the HTML properties.
 * 
 */
public class JCServletHTMLStringAccessor extends JCServletStringAccessor {
    /**
     * Creates a JCServletHTMLStringAccessor without a ServletContext.
     */
    public JCServletHTMLStringAccessor(String fname, Component component) {
        this(fname, null, component);
    }

    /**
     * Creates a JCServletHTMLStringAccessor using a ServletContext.
     */
    public JCServletHTMLStringAccessor(String fname, ServletContext sc, Component component) {
	super(fname, sc, component);
        source = JCBaseAccessor.findProperties(fname);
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
