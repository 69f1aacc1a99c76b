/*
 * Parses an XML chart description held in a string into the accessor's property table, using the
 * same SAX chart handler as the file accessor.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.property.JCStringAccessor;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML String Accessor that uses a SAX Parser to parse data.
 *
 */
public class JCXMLStringAccessor extends JCStringAccessor {
  public JCXMLStringAccessor() {
    super();
  }
  
  public JCXMLStringAccessor(String name, Component parent) {
    super(name, parent);
    // The name argument is the XML text itself, not a file name; it is wrapped in a reader for the
    // SAX input source.
    BufferedReader reader = new BufferedReader(new StringReader(name));
    InputSource i = new InputSource(reader);
    source = new Hashtable();
    // try to parse the document
    try {
      ChartHandler.parseXMLSource(this, i, true);
    } catch(SAXException e) {
      e.printStackTrace();
    } catch(IOException e) {
      e.printStackTrace();
    }
  }
  
  public String getType() {
    return "XML";
  }
  
  public String getSubDirectory() {
    return "xml";
  }
}
