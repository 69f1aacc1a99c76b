package com.taldatec.common;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBNotifyType;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.util.UserConfigFile;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Exports MIB modules as SMI-XML: one file "module.xml" a module in the
 * directory of the export panel, each a "smi" document naming the given
 * DTD, with one element a MIB object (node, scalar, table, row, column,
 * notification or other definition). The directory is remembered in the
 * export configuration; progress goes to the status bar.
 */
public class ExportThread extends Thread {

  /**
   * Configuration key under which run saves the export directory path.
   */
  public static final String CFG_EXPORT_PATH = "mibexplorer.export.path";

  private final Frame frame;
  private final StatusBar statusBar;
  private final MIBRepository source;
  private final List<String> selection;
  private final ExportPanel exportPanel;
  private final UserConfigFile exportConfig;
  private final String dtd;

  /**
   * @param source the repository holding the modules.
   * @param selection the names of the modules to export.
   * @param dtd the system identifier of the SMI-XML DTD.
   */
  public ExportThread(Frame frame, StatusBar statusBar, MIBRepository source,
                      List<String> selection, ExportPanel exportPanel,
                      UserConfigFile exportConfig, String dtd) {
    this.frame = frame;
    this.statusBar = statusBar;
    this.source = source;
    this.selection = selection;
    this.exportPanel = exportPanel;
    this.exportConfig = exportConfig;
    this.dtd = dtd;
  }

  public void run() {
    // The directory is recorded before anything is written, so it is remembered even if every
    // module fails.
    File dir = new File(exportPanel.getExportPath());
    if (exportConfig != null) {
      exportConfig.put(CFG_EXPORT_PATH, dir.getPath());
    }
    // Counts only modules written without error. A selected name the repository does not know is
    // skipped, neither counted nor reported.
    int count = 0;
    for (String moduleName : selection) {
      MIBModule module = source.getModule(moduleName);
      if (module == null) {
        continue;
      }
      File f = new File(dir, moduleName + ".xml");
      // The stream is closed after each module, on success or failure, and an existing file of the
      // same name is overwritten.
      try (FileOutputStream out = new FileOutputStream(f)) {
        XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
        writer.write(toDocument(module));
        writer.flush();
        count++;
        if (statusBar != null) {
          statusBar.setMessage("Exported " + moduleName + " to " + f.getPath());
        }
      }
      catch (IOException ex) {
        JOptionPane.showMessageDialog(frame,
            new String[] {"Could not export " + moduleName + " to " + f.getPath() + ":",
                          ex.getMessage()}, "Export Failed", JOptionPane.ERROR_MESSAGE);
      }
    }
    // With three names selected, one unknown and one failing, count ends at 1 and the message
    // reads "Exported 1 MIB module(s) to" the directory.
    if (statusBar != null) {
      statusBar.setMessage("Exported " + count + " MIB module(s) to " + dir.getPath());
    }
  }

  private Document toDocument(MIBModule module) {
    Document doc = DocumentHelper.createDocument();
    // Doctype with root name smi, no public identifier and the given DTD as system identifier.
    doc.addDocType("smi", null, dtd);
    Element m = doc.addElement("smi").addElement("module");
    m.addAttribute("name", module.getModuleName());
    for (MIBObject o : module.getObjectsVector()) {
      Element e = m.addElement(elementName(o));
      e.addAttribute("name", o.getName());
      // Both oid and status are written only when present, so either may be missing from an
      // element.
      if (o.getOid() != null) {
        e.addAttribute("oid", o.getOid().toString());
      }
      if (o.getStatus() != null) {
        e.addAttribute("status", o.getStatus());
      }
      if (o instanceof MIBObjectType) {
        MIBObjectType ot = (MIBObjectType) o;
        if (ot.getSyntax() != null) {
          e.addElement("syntax").addAttribute("type", ot.getSyntax().getSyntax());
        }
        if (ot.getAccess() != null) {
          e.addElement("access").setText(ot.getAccess());
        }
        // Only objects whose isTable is true, which elementName tags as row, get index names,
        // under augments or linkage as the index part says.
        if (ot.isTable() && (ot.getIndexPart() != null)) {
          Element index = e.addElement(ot.getIndexPart().isAugment() ? "augments" : "linkage");
          for (String name : ot.getIndexPart().getNames()) {
            index.addElement("index").addAttribute("name", name);
          }
        }
        if (ot.hasDefaultValue()) {
          e.addElement("default").setText(ot.getDefaultValue());
        }
      }
      else if (o instanceof MIBNotifyType) {
        // The objects element is added even when the notification lists no names, leaving it
        // empty.
        Element objects = e.addElement("objects");
        for (String name : ((MIBNotifyType) o).getObjects()) {
          objects.addElement("object").addAttribute("name", name);
        }
      }
      if (o.getDescription() != null) {
        e.addElement("description").setText(o.getDescription());
      }
    }
    return doc;
  }

  /**
   * The checks run in order, so an object flagged columnar is a column whatever its other flags
   * are. An object of exactly class MIBObject becomes node, and any other class that is neither
   * type becomes definition.
   */
  private static String elementName(MIBObject o) {
    if (o instanceof MIBObjectType) {
      MIBObjectType ot = (MIBObjectType) o;
      if (ot.isColumnarObject()) {
        return "column";
      }
      if (ot.isTable()) {
        return "row";
      }
      if (ot.isStructural()) {
        return "table";
      }
      return "scalar";
    }
    if (o instanceof MIBNotifyType) {
      return "notification";
    }
    return (o.getClass() == MIBObject.class) ? "node" : "definition";
  }
}
