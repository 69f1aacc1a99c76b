package com.klg.jclass.schart.property.xml;

import com.klg.jclass.chart.property.xml.ChartHandler;
import com.klg.jclass.schart.property.JCServletStringAccessor;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

import javax.servlet.ServletContext;

import org.xml.sax.InputSource;

/**
 * Loads properties from an XML String in a servlet environment.
 */
public class JCServletXMLStringAccessor extends JCServletStringAccessor {
    /**
     * Creates a JCServletXMLStringAccessor from an XML string without a ServletContext.
     */
    public JCServletXMLStringAccessor(String xmlstring, Component component) {
        this(xmlstring, null, component);
    }

    /**
     * Creates a JCServletXMLStringAccessor from an XML string using a ServletContext.
     */
    public JCServletXMLStringAccessor(String xmlstring, ServletContext sc, 
				      Component component) {
	super(xmlstring, sc, component);
        BufferedReader br = new BufferedReader(new StringReader(xmlstring));
        InputSource is = new InputSource(br);
        source = new Hashtable();
        try {
            ChartHandler.parseXMLSource(this, is, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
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
