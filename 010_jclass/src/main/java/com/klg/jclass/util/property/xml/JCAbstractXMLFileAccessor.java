package com.klg.jclass.util.property.xml;

import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.JCBaseAccessor;

import java.awt.Component;

/**
 * Base of the accessors that read properties from XML (a file, URL, stream or reader, or a string);
 * subclasses parse the source with the handler of their component.
 */
public abstract class JCAbstractXMLFileAccessor extends JCBaseAccessor {

    public JCAbstractXMLFileAccessor() {
    }

    public JCAbstractXMLFileAccessor(Component component) {
	setComponent(component);
    }

    public JCAbstractXMLFileAccessor(Component component, LoadProperties loadProperties) {
	setComponent(component);
	setLoadProperties(loadProperties);
    }

    public String getType() {
	return "XML";
    }

    public String getSubDirectory() {
	return "xml";
    }
}
