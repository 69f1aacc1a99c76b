/*
 * Saves and loads a monitor in the two-part form that MonitorConfigPanel.getData and setData use:
 * a data source of variable rows plus a MonitorProperty. convert2XML writes the property as root
 * attributes, then each variable row's OID and title. readXML parses these back into a fresh data
 * source that already holds the control row 0, so loaded variables land from row 1 on, as in a new
 * monitor.
 */
package com.taldatec.explorer.monitor;

import com.taldatec.mib.ObjectID;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Reads and writes a monitor as XML: a Monitor element with the monitor's
 * properties as attributes and one Variable element (OID and title) a
 * monitored variable. Samples are not stored.
 */
public final class Monitor2XML {

  private Monitor2XML() {
  }

  public static void convert2XML(MonitorProperty property, JCEditableVectorDataSource data,
                                 OutputStream out) throws IOException {
    Document doc = DocumentHelper.createDocument();
    Element root = doc.addElement("Monitor");
    root.addAttribute("interval", String.valueOf(property.getInterval()));
    root.addAttribute("threeD", String.valueOf(property.isThreeD()));
    root.addAttribute("export", String.valueOf(property.getExportConfig().isEnabled()));
    root.addAttribute("autoSave", String.valueOf(property.getExportConfig().isAutoSave()));
    root.addAttribute("exportPath", property.getExportConfig().getPath());
    // Starts at 1 to skip the control row 0. Rows without an OID are left out, and the live
    // columns (value, minimum and so on) are never written.
    for (int i = 1; i < data.getNumRows(); i++) {
      Object oid = data.getTableDataItem(i, 0);
      if (oid == null) {
        continue;
      }
      Element v = root.addElement("Variable");
      v.addAttribute("oid", oid.toString());
      Object title = data.getTableDataItem(i, 1);
      // A missing title is written as an empty string, so the attribute is always present.
      v.addAttribute("title", (title == null) ? "" : title.toString());
    }
    XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
    writer.write(doc);
    writer.flush();
  }

  /**
   * Returns the monitor read as its data: a Vector of the variables' data
   * source and the MonitorProperty.
   */
  public static Object readXML(InputStream in) throws IOException {
    Element root;
    try {
      // A parse error is rethrown as an IOException that carries the parser's message and cause.
      root = new SAXReader().read(in).getRootElement();
    }
    catch (DocumentException ex) {
      throw new IOException("Not a monitor XML file: " + ex.getMessage(), ex);
    }
    if (!"Monitor".equals(root.getName())) {
      throw new IOException("Not a monitor XML file: root element " + root.getName());
    }
    MonitorProperty property = new MonitorProperty();
    // A missing interval defaults to 10 seconds, and a non-numeric one throws
    // NumberFormatException. Missing boolean attributes read as false, and a missing export path
    // becomes an empty string through setPath.
    property.setInterval(Integer.parseInt(root.attributeValue("interval", "10")));
    property.setThreeD(Boolean.parseBoolean(root.attributeValue("threeD")));
    property.getExportConfig().setEnabled(Boolean.parseBoolean(root.attributeValue("export")));
    property.getExportConfig().setAutoSave(Boolean.parseBoolean(root.attributeValue("autoSave")));
    property.getExportConfig().setPath(root.attributeValue("exportPath"));
    JCEditableVectorDataSource data = new JCEditableVectorDataSource();
    // The columns and control row 0 must be in place before the variable rows are appended, as
    // loops over the rows start at 1.
    MonitorConfigPanel.initDataSource(data);
    for (Element v : root.elements("Variable")) {
      Vector<Object> row = new Vector<Object>(MonitorConfigPanel.COLUMNS.length);
      row.add(new ObjectID(v.attributeValue("oid")));
      row.add(v.attributeValue("title", ""));
      data.addRow(Integer.MAX_VALUE, null, row);
    }
    Vector<Object> result = new Vector<Object>(2);
    result.add(data);
    result.add(property);
    return result;
  }
}
