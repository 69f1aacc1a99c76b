/*
 * Reads a chart description from an XML file or input stream into the accessor's property table by
 * running the SAX-based chart handler over it. The constructors that take a source parse at once,
 * so the accessor is ready for a property loader as soon as it is built. The main method loads a
 * chart from an XML file, shows it in a frame, and saves its non-default properties to another XML
 * file.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.property.JCFileAccessor;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertyLoadModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.chart.property.PropertySaveModel;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML File Accessor that uses a SAX Parser to parse data.
 *
 */
public class JCXMLFileAccessor extends JCFileAccessor {
  public JCXMLFileAccessor() {
    super();
  }

  public JCXMLFileAccessor(String name, Component parent) throws IOException {
    super(parent);
    // The file stream is closed in finally whether or not parsing succeeds.
    FileInputStream in = new FileInputStream(name);
    try {
      parseXML(new InputSource(in));
    } finally {
      in.close();
    }
  }

  /**
   * The caller's stream is parsed but not closed here, so the caller keeps ownership of it.
   */
  public JCXMLFileAccessor(InputStream stream, Component parent) throws IOException {
    super(parent);
    parseXML(new InputSource(stream));
  }

  /**
   * A new Hashtable replaces any earlier properties before parsing, so the table holds only what
   * this document supplies; SAX errors are printed and not rethrown.
   */
  protected void parseXML(InputSource i) throws IOException {
    source = new Hashtable();
    // try to parse the document
    try {
      ChartHandler.parseXMLSource(this, i, true);
    } catch(SAXException e) {
      e.printStackTrace();
    }
  }  

  public String getType() {
    return "XML";
  }
  
  public String getSubDirectory() {
    return "xml";
  }

  public static void main(String args[]) {
    String handlers[] = { "chartHandler", "xmlDataHandler" };
    JCChart chart = new JCChart();
    chart.setPreferredSize(new Dimension(600, 400));
    JCXMLFileAccessor xml = null;
    try {
    xml = new JCXMLFileAccessor("xml/chart.xml", chart);
    } catch(Exception e) {
      e.printStackTrace();
    }
    PropertyLoadModel load = PropertyLoadFactory.makeLoader(chart);
    try {
      load.loadProperties(xml, null);
    } catch(Exception e) {
      e.printStackTrace();
    }

    JCExitFrame f = new JCExitFrame("Test");
    f.getContentPane().add(chart);
    f.pack();
    f.show();

    JCXMLFilePersistor p = null;
    try {
        p = new JCXMLFilePersistor("xml/output.xml", chart);
    } catch(Exception e) {
      e.printStackTrace();
    }

    // A new default chart is the comparison baseline, so only properties that differ from a fresh
    // chart are written; if makeSaver returns null, saving is skipped.
    PropertySaveModel m = PropertySaveFactory.makeSaver(chart, new JCChart(), p);
    if(m != null) {
      m.saveProperties(p, null, 0);
    }
  }
}
