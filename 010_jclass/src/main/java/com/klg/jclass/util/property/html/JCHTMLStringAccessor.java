package com.klg.jclass.util.property.html;

import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.JCBaseAccessor;

import java.awt.Component;
import java.io.IOException;

/**
 * Reads properties from the PARAM tags in a string of HTML.
 */
public class JCHTMLStringAccessor extends JCBaseAccessor {

    public JCHTMLStringAccessor() {
    }

    public JCHTMLStringAccessor(Component component) {
	setComponent(component);
    }

    public JCHTMLStringAccessor(Component component, LoadProperties loadProperties) {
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
     * Parses the PARAM tags of the source string.
     */
    public void getProperties(Object source) throws IOException {
	if (source == null) {
	    throw new JCParseException("Cannot parse null object");
	}
	this.source = findProperties(source.toString());
    }
}
