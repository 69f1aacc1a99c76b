/*
 * Parses XML held in a String into the accessor's property table through GaugeHandler.
 * PropertyLoadFactory builds one of these by default to get its subdirectory and type.
 */
package com.klg.jclass.gauge.property.xml;

import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.xml.JCAbstractXMLStringAccessor;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

import org.xml.sax.InputSource;

/**
 * Loads (read-only) property settings from an XML string.
 */
public class JCXMLStringAccessor extends JCAbstractXMLStringAccessor {

    public JCXMLStringAccessor() {
        super();
    }


    public JCXMLStringAccessor(Component c) {
        super(c);
    }


    public JCXMLStringAccessor(Component c, LoadProperties loadProperties) {
        super(c, loadProperties);
    }


    /**
     * Unlike JCXMLFileAccessor, the String is the XML text itself, not a file name.
     */
    public void getProperties(Object o) throws IOException {

	if (o == null) {
	    throw new JCParseException("Cannot parse null object");
	}

	InputSource inSource = null;
	// The table is cleared first, so a non-String argument leaves no properties rather than stale
	// ones from an earlier parse.
	source = null;

	if (o instanceof String) {
	    BufferedReader br = new BufferedReader(new StringReader((String)o));
	    inSource = new InputSource(br);
	    // A new table is created just before parsing, so each parse fills an empty table.
	    source = new Hashtable<>();
	    GaugeHandler.parseXMLSource(this, inSource, true);
	}
    }
}
