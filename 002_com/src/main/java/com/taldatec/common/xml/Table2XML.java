/*
 * Exports a table model as an indented XML document. The root element declares one namespace per
 * MIB module used by the column converters, followed by a context element describing the target
 * agent and one element per model row. In each row the first indexColumns columns become
 * attributes and the remaining columns become child elements, with enum integers turned into their
 * labels. The document is rebuilt from the current model on every write or toString call.
 */
package com.taldatec.common.xml;

import com.taldatec.commons.snmp.JCValueConverter;
import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.snmp.GenTarget;
import com.klg.jclass.table.TableDataModel;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Attribute;
import org.dom4j.QName;
import org.dom4j.dom.DOMAttribute;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.snmp4j.smi.UdpAddress;

public class Table2XML {
  private GenTarget target;
  private TableDataModel dataModel;
  private MIBObject parentObject;
  private MIBRepository repository;
  private int indexColumns = 0;
  private List<JCValueConverter> valueConverters;
  /**
   * Maps module ID to module name; it is filled from the converters and also decides which
   * elements get a prefixed name.
   */
  private Hashtable moduleNames = new Hashtable();

  public Table2XML(GenTarget target, TableDataModel model, int indexColumns,
                   MIBRepository rep, List<JCValueConverter> valueConverter,
                   MIBObject parent) {
    this.target = target;
    dataModel = model;
    parentObject = parent;
    repository = rep;
    this.indexColumns = indexColumns;
    valueConverters = valueConverter;
  }

  private DOMDocument toDocument() {
    // The converter list is indexed like the model's columns, so it needs an entry for every
    // column; each converter's module is registered here.
    for (int i=0; i < valueConverters.size(); i++) {
      JCValueConverter converter = valueConverters.get(i);
      MIBModule module = repository.getModule(converter.getObjectType().getModuleID());
      moduleNames.put(module.getModuleID(), module.getModuleName());
    }
    DOMDocument document = new DOMDocument();
    DOMElement root = new DOMElement("snmp-data");
    document.add(root);
    Iterator mns = moduleNames.values().iterator();
    while (mns.hasNext()) {
      String mn = (String)mns.next();
      // Each module name becomes an xmlns prefix bound to a fixed URI prefix plus the name; the
      // attribute order follows Hashtable iteration.
      root.add(new DOMAttribute(new QName("xmlns:"+mn),
                                "http://www.mibexplorer.com/xsd/mibs/"+mn));
    }
    DOMElement c = new DOMElement("context");
    c.addAttribute("agent", target.getHostname());
    // The port is written only for UDP addresses, and contextName is the context's hex form, or
    // empty when there is none.
    if (target.getAddress() instanceof UdpAddress) {
      c.addAttribute("port", ""+((UdpAddress)target.getAddress()).getPort());
    }
    if (target.getContext() != null) {
      c.addAttribute("contextName", target.getContext().toHexString());
    }
    else {
      c.addAttribute("contextName", "");
    }
    root.add(c);
    Vector rows = new Vector();
    boolean isTable = ((parentObject instanceof MIBObjectType) &&
                       (((MIBObjectType)parentObject).isTable()));
    // Every row of the model is exported; no row gives an empty context.
    for (int i=0; i < dataModel.getNumRows(); i++) {
      DOMElement e = new DOMElement(parentObject.getName());
      String mn = (String)moduleNames.get(parentObject.getModuleID());
      String on = parentObject.getName();
      // Rows are prefixed only when the parent's module is among the converters' modules; for
      // module A and object x the qualified name is A:x.
      if (mn != null) {
        e.setQName(new QName(on, null, mn+":"+on));
      }
      // For tables, each non-null index cell becomes an attribute named after its column's object
      // type, holding the cell's text.
      if (isTable) {
        Vector indexes = new Vector(indexColumns);
        for (int j=0; j < indexColumns; j++) {
          JCValueConverter converter = valueConverters.get(j);
          Object value = dataModel.getTableDataItem(i, j);
          if (value != null) {
            DOMAttribute attr = new DOMAttribute(new QName(converter.getObjectType().getName()));
            attr.setValue(value.toString());
            indexes.add(attr);
          }
        }
        for (int j=0; j < indexes.size(); j++) {
          e.add((Attribute)indexes.get(j));
        }
      }
      Vector columns = rowElements(i);
      for (int j=0; j < columns.size(); j++) {
        e.add((DOMElement)columns.get(j));
      }
      rows.add(e);
    }
    // Rows go into the context only after all of them are built.
    for (int i=0; i < rows.size(); i++) {
      c.add((DOMElement)rows.get(i));
    }
    return document;
  }

  /**
   * Builds child elements for the non-index columns of one row, named and prefixed like the row
   * element. An Integer whose syntax has enums is written as its label when one matches, and
   * otherwise as its number; a null cell gives an empty element. An exception inside the try is
   * printed, and that column is left out.
   */
  private Vector rowElements(int rowIndex) {
    Vector columns = new Vector(indexColumns);
    for (int j=indexColumns; j < dataModel.getNumColumns(); j++) {
      JCValueConverter converter = valueConverters.get(j);
      Object value = dataModel.getTableDataItem(rowIndex, j);
      DOMElement column = new DOMElement(converter.getObjectType().getName());
      try {
        MIBObjectType objectType = converter.getObjectType();
        if (objectType != null) {
          String mn = (String)moduleNames.get(objectType.getModuleID());
          String on = converter.getObjectType().getName();
          if (mn != null) {
            column.setQName(new QName(on, null, mn+":"+on));
          }
          if (value != null) {
            if ((value instanceof Integer) &&
                (converter.getEffectiveSyntax().hasEnums())) {
              MIBEnum mibEnum =
                  converter.getEffectiveSyntax().getEnum(((Integer)value).intValue());
              if (mibEnum != null) {
                column.setText(mibEnum.getLabel());
              }
              else {
                column.setText(value.toString());
              }
            }
            else {
              column.setText(value.toString());
            }
          }
          columns.add(column);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return columns;
  }

  /**
   * Writes the document with two-space indentation and new lines, then flushes, leaving the stream
   * open.
   */
  public void write(OutputStream buf) throws IOException {
    DOMDocument dom = toDocument();
    XMLWriter writer = new XMLWriter(buf, new OutputFormat("  ", true));
    writer.write(dom);
    writer.flush();
  }

  /**
   * Returns the same XML as a string, or null after printing the trace if writing fails.
   */
  public String toString() {
    DOMDocument dom = toDocument();
    StringWriter buf = new StringWriter(32387);
    XMLWriter writer = new XMLWriter(buf, new OutputFormat("  ", true));
    try {
      writer.write(dom);
      writer.flush();
      return buf.getBuffer().toString();
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
  }
}
