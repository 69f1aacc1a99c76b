/*
 * Shows the loaded MIB as a Swing tree and runs SNMP operations on the current target from it.
 * reload builds the object nodes recursively from the repository and records each one in an
 * OID-to-node map. browse, set and addInstance then hang MIBInstance nodes read from the agent
 * beneath those object nodes, and getNode and objectSelected find them again. readTable fills a
 * table data source and a parallel list of converters, which the table dialog and exportTable
 * reuse in the same column order. The Export button gathers module names into exportSelection, and
 * the nested ExportDialog hands them to an ExportThread once the chosen path is found to be a
 * directory.
 */
package com.taldatec.explorer;

import com.taldatec.common.ExportPanel;
import com.taldatec.common.ExportThread;
import com.taldatec.common.StandardDialog;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.common.xml.Table2XML;
import com.taldatec.commons.snmp.JCValueConverter;
import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.event.MIBObjectListener;
import com.taldatec.snmp.GenTarget;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

/**
 * The MIB tree of the loaded MIB modules, in OID order. Browse reads the
 * instances below the selected object from the current target and shows
 * them under their objects; Set sets the value of the selected object or
 * instance; Table shows a conceptual table read from the target and exports
 * it as XML; Export writes MIB modules as SMI-XML.
 */
public class MIBSetPanel extends JPanel implements MIBObjectListener {

  /** The main window. */
  MIBExplorerFrame frame;
  /** The repository whose modules are exported. */
  MIBRepository exportSource;
  /** The names of the modules to export. */
  List<String> exportSelection = new ArrayList<String>();

  private final MIBRepository repository;
  private final UserConfigFile config;
  private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("MIB");
  private final DefaultTreeModel treeModel = new DefaultTreeModel(root);
  private final JTree tree = new JTree(treeModel);
  /**
   * Holds only the nodes of MIB objects, keyed by their OID, and is rebuilt by reload. Instance
   * nodes added later are not entered here, which is why getNode falls back to a tree walk.
   */
  private final Map<ObjectID, DefaultMutableTreeNode> nodes = new HashMap<ObjectID, DefaultMutableTreeNode>();
  /**
   * The same map object is handed to the cell renderer, so the renderer sees any entries that are
   * put into it.
   */
  private final TreeMap bookmarks = new TreeMap();

  public MIBSetPanel(MIBExplorerFrame frame, MIBRepository repository, UserConfigFile config) {
    super(new BorderLayout());
    this.frame = frame;
    this.repository = repository;
    this.exportSource = repository;
    this.config = config;
    // The renderer also gets the repository and the user configuration, so that it can draw each
    // node from the repository and the settings.
    ExplorerTreeCellRenderer renderer = new ExplorerTreeCellRenderer(repository, bookmarks);
    renderer.setConfig(config);
    tree.setCellRenderer(renderer);
    tree.setRootVisible(true);
    tree.setShowsRootHandles(true);
    // A JTree shows the renderer's tooltips only after it has been registered with the shared
    // tooltip manager.
    ToolTipManager.sharedInstance().registerComponent(tree);
    // The tree is filled before the buttons are built, so a selection can exist as soon as the
    // panel is shown.
    reload();
    // Two rows of three cells hold the six buttons added below, in reading order.
    JPanel buttons = new JPanel(new GridLayout(2, 3, 5, 5));
    addButton(buttons, "Browse", "Read the instances below the selected object from the target",
              () -> browseInBackground());
    addButton(buttons, "Set...", "Set the value of the selected object or instance", () -> set());
    // getSelectedOID returns null when nothing usable is selected, and that null is passed on to
    // the frame as it is.
    addButton(buttons, "Add to PDU", "Add the selected object or instance to the current PDU",
              () -> frame.addToPdu(getSelectedOID()));
    addButton(buttons, "Table...", "Show the selected conceptual table as read from the target",
              () -> showTable());
    addButton(buttons, "Snapshot", "Take a snapshot of the instances below the selected object",
              () -> frame.takeSnapshot(getSelectedOID()));
    addButton(buttons, "Export...", "Export the MIB modules of the selection as SMI-XML",
              () -> export());
    add(new JScrollPane(tree), BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  private static void addButton(JPanel panel, String text, String tip, Runnable action) {
    JButton b = new JButton(text);
    b.setToolTipText(tip);
    // Each button only runs its Runnable, so the work of every action stays in the lambdas given
    // by the constructor.
    b.addActionListener(e -> action.run());
    panel.add(b);
  }

  /**
   * Builds the tree again from the repository.
   */
  public void reload() {
    // Instance nodes added by browse or set are dropped along with the object nodes. The map is
    // cleared too, so no entries point to detached nodes.
    root.removeAllChildren();
    nodes.clear();
    // An empty ObjectID stands for the top of the OID space, so the recursion starts from the
    // repository's top-level objects.
    addChildren(root, new ObjectID());
    treeModel.reload();
  }

  /**
   * Depth-first and recursive: each child is added and registered in the map before its own
   * children, so the tree follows the order of repository.getChildren at every level.
   */
  private void addChildren(DefaultMutableTreeNode parent, ObjectID oid) {
    for (MIBObject o : repository.getChildren(oid)) {
      DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
      nodes.put(o.getOid(), n);
      parent.add(n);
      addChildren(n, o.getOid());
    }
  }

  public JTree getTree() {
    return tree;
  }

  /**
   * Returns the node of the object or instance with the given OID, or null.
   */
  public DefaultMutableTreeNode getNode(ObjectID oid) {
    // A direct map hit covers MIB objects. Instances are not in the map, so they need the search
    // below.
    DefaultMutableTreeNode n = nodes.get(oid);
    if (n != null) {
      return n;
    }
    // The walk visits every node and compares OIDs as strings, because instance nodes hold snmp4j
    // OIDs while the argument is an ObjectID.
    for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
      DefaultMutableTreeNode c = (DefaultMutableTreeNode) e.nextElement();
      if ((c.getUserObject() instanceof MIBInstance) &&
          oid.toString().equals(((MIBInstance) c.getUserObject()).getOid().toString())) {
        return c;
      }
    }
    return null;
  }

  public DefaultMutableTreeNode getSelectedNode() {
    TreePath p = tree.getSelectionPath();
    return (p == null) ? null : (DefaultMutableTreeNode) p.getLastPathComponent();
  }

  /**
   * Returns the OID of the selected object or instance, or null.
   */
  public ObjectID getSelectedOID() {
    DefaultMutableTreeNode n = getSelectedNode();
    if (n == null) {
      return null;
    }
    if (n.getUserObject() instanceof MIBObject) {
      return ((MIBObject) n.getUserObject()).getOid();
    }
    if (n.getUserObject() instanceof MIBInstance) {
      // The instance's snmp4j OID is turned into an ObjectID through its int array, so callers get
      // the same type for objects and instances.
      return new ObjectID(((MIBInstance) n.getUserObject()).getOid().getValue());
    }
    return null;
  }

  /**
   * Selects and shows the node of the object an OID belongs to.
   */
  public void objectSelected(ObjectID oid) {
    DefaultMutableTreeNode n = getNode(oid);
    if (n == null) {
      // If there is no exact node, selection falls back to the node of the object that the
      // repository finds as a prefix of the OID. For example, an instance OID that has not been
      // browsed yet selects its column object.
      MIBObject o = repository.getPrefixObject(oid);
      n = (o == null) ? null : nodes.get(o.getOid());
    }
    if (n != null) {
      TreePath path = new TreePath(n.getPath());
      tree.setSelectionPath(path);
      tree.scrollPathToVisible(path);
    }
  }

  private void browseInBackground() {
    final DefaultMutableTreeNode node = getSelectedNode();
    if (node != null) {
      // The walk can take long, so it runs off the event thread. browse itself posts the tree
      // changes back with invokeLater.
      new Thread(() -> browse(node), "Browse").start();
    }
  }

  /**
   * Reads the instances below a node's object from the current target
   * (GETNEXT/GETBULK walk, at most mibexplorer.tree.maxBrowseInstances) and
   * adds them under their objects' nodes; returns the number read.
   */
  public int browse(DefaultMutableTreeNode node) {
    GenTarget target = frame.getTarget();
    if ((target == null) || !(node.getUserObject() instanceof MIBObject)) {
      return 0;
    }
    ObjectID base = ((MIBObject) node.getUserObject()).getOid();
    // With the default of 10000, bindings past the ten-thousandth are skipped. A value of zero or
    // less lifts the limit.
    int max = config.getInteger("mibexplorer.tree.maxBrowseInstances", 10000);
    TreeUtils treeUtils = new TreeUtils(frame.getSession(), new DefaultPDUFactory());
    List<TreeEvent> events = treeUtils.getSubtree(target.getTarget(), new OID(base.asIntArray()));
    final List<VariableBinding> read = new ArrayList<VariableBinding>();
    for (TreeEvent e : events) {
      // An error event only updates the status bar. Bindings the same event still carries are
      // kept, and the loop goes on to the next event.
      if (e.isError()) {
        frame.getStatusBar().setMessage("Browse failed: " + e.getErrorMessage());
      }
      if (e.getVariableBindings() != null) {
        for (VariableBinding vb : e.getVariableBindings()) {
          if ((max <= 0) || (read.size() < max)) {
            read.add(vb);
          }
        }
      }
    }
    // Tree nodes are changed only on the event thread, after the whole walk is done. The copied
    // list is final, so the lambda can use it.
    javax.swing.SwingUtilities.invokeLater(() -> {
      for (VariableBinding vb : read) {
        addInstance(vb);
      }
      frame.getStatusBar().setMessage("Read " + read.size() + " instance(s) from " + target.getName());
    });
    return read.size();
  }

  /**
   * Shows an instance read from the agent under its object's node, in place
   * of an earlier instance with the same OID.
   */
  public DefaultMutableTreeNode addInstance(VariableBinding vb) {
    ObjectID oid = new ObjectID(vb.getOid().getValue());
    // The instance goes under the node of its prefix object, or under the root when no object
    // matches.
    MIBObject o = repository.getPrefixObject(oid);
    DefaultMutableTreeNode parent = (o == null) ? root : nodes.get(o.getOid());
    MIBObjectType type = (o instanceof MIBObjectType) ? (MIBObjectType) o : null;
    // The converter is chosen from the repository by OID, with the syntax of the received value
    // passed along.
    MIBInstance instance = new MIBInstance(vb, type,
        MultiVariablePanel.converterFor(repository, oid,
            com.taldatec.snmpvalue.ValueConverter.getSmiSyntax(vb.getSyntax())));
    // Only direct children of the parent are checked. A match has its user object swapped and is
    // repainted through nodeChanged, so reading the same instance twice gives one node.
    for (Enumeration e = parent.children(); e.hasMoreElements(); ) {
      DefaultMutableTreeNode c = (DefaultMutableTreeNode) e.nextElement();
      if ((c.getUserObject() instanceof MIBInstance) &&
          ((MIBInstance) c.getUserObject()).getOid().equals(vb.getOid())) {
        c.setUserObject(instance);
        treeModel.nodeChanged(c);
        return c;
      }
    }
    DefaultMutableTreeNode n = new DefaultMutableTreeNode(instance);
    // New instances are appended after the existing children, so they appear in the order they
    // arrive, after the object nodes built by reload.
    treeModel.insertNodeInto(n, parent, parent.getChildCount());
    return n;
  }

  /**
   * Asks for the value of the selected object or instance (SetDialog) and
   * sets it on the current target.
   */
  final void set() {
    DefaultMutableTreeNode node = getSelectedNode();
    if ((node == null) || !((node.getUserObject() instanceof MIBObject) ||
                            (node.getUserObject() instanceof MIBInstance))) {
      return;
    }
    SetDialog dlg = new SetDialog(node, repository, frame, "Set", true, null);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
    // The SET is sent only when the dialog was approved. A cancelled dialog leaves the target and
    // the tree untouched.
    if (dlg.isApproved()) {
      set(dlg.getVariableBinding());
    }
  }

  /**
   * Sends a SET of a binding to the current target and shows the new value
   * in the tree; returns the response, or null on timeout.
   */
  public PDU set(VariableBinding vb) {
    GenTarget target = frame.getTarget();
    if (target == null) {
      return null;
    }
    // The PDU is built by the target, so the target supplies its own PDU settings, and only the
    // type and the single binding are set here.
    PDU pdu = target.makePDU();
    pdu.setType(PDU.SET);
    pdu.add(vb);
    try {
      ResponseEvent<?> e = frame.getSession().send(pdu, target.getTarget());
      PDU response = e.getResponse();
      if (response == null) {
        frame.getStatusBar().setMessage("SET timed out");
      }
      else if (response.getErrorStatus() != PDU.noError) {
        frame.getStatusBar().setMessage("SET failed: " + response.getErrorStatusText());
      }
      else {
        // The tree shows the binding returned in the response, which is the agent's answer, while
        // the status message shows the value that was sent.
        addInstance(response.get(0));
        frame.getStatusBar().setMessage("Set " + repository.getPathSuffix(
            new ObjectID(vb.getOid().getValue())) + " = " + vb.getVariable());
      }
      return response;
    }
    catch (IOException ex) {
      frame.getStatusBar().setMessage("SET failed: " + ex.getMessage());
      return null;
    }
  }

  /**
   * Returns the row object of the selected table or row, or null.
   */
  private MIBObjectType getSelectedTable() {
    DefaultMutableTreeNode n = getSelectedNode();
    if ((n == null) || !(n.getUserObject() instanceof MIBObjectType)) {
      return null;
    }
    MIBObjectType t = (MIBObjectType) n.getUserObject();
    // For a structural object, the first child that reports itself as a table is returned. This
    // lets the user select the object above the table itself.
    if (t.isStructural()) {
      for (MIBObject c : repository.getChildren(t.getOid())) {
        if ((c instanceof MIBObjectType) && ((MIBObjectType) c).isTable()) {
          return (MIBObjectType) c;
        }
      }
    }
    return t.isTable() ? t : null;
  }

  private static JCValueConverter converter(MIBRepository rep, MIBObjectType type) {
    // The effective syntax resolves the declared syntax to its base syntax and display hint, and
    // both feed the converter.
    MIBTextualConvention tc = rep.getEffectiveSyntax(type.getSyntax());
    return new JCValueConverter(type, tc.getSyntax(), tc.getDisplayHint());
  }

  /**
   * Reads a conceptual table from the current target: one row an index,
   * the index values first, then the columns. The converters of the columns
   * (index columns first) are added to converters.
   */
  public JCEditableVectorDataSource readTable(MIBObjectType row, List<JCValueConverter> converters) {
    // The true and false flags split the columns into the index columns and the other columns, so
    // the two lists do not overlap.
    List<MIBObjectType> index = repository.getColumnarObjectsOfTable(row, true, false);
    List<MIBObjectType> columns = repository.getColumnarObjectsOfTable(row, false, false);
    JCEditableVectorDataSource data = new JCEditableVectorDataSource();
    data.setNumColumns(index.size() + columns.size());
    data.setNumRows(0);
    // c counts label positions across both loops, and converters receive entries in the same
    // order. With 2 index columns and 3 other columns, converters 0-1 belong to the index and 2-4
    // to the columns.
    int c = 0;
    for (MIBObjectType t : index) {
      converters.add(converter(repository, t));
      data.setColumnLabel(c++, t.getName());
    }
    // Only the non-index columns are requested from the agent. The index values are taken from the
    // instance OIDs instead.
    OID[] columnOIDs = new OID[columns.size()];
    for (int i = 0; i < columnOIDs.length; i++) {
      converters.add(converter(repository, columns.get(i)));
      data.setColumnLabel(c++, columns.get(i).getName());
      columnOIDs[i] = new OID(columns.get(i).getOid().asIntArray());
    }
    GenTarget target = frame.getTarget();
    TableUtils tableUtils = new TableUtils(frame.getSession(), new DefaultPDUFactory());
    IndexStruct[] structs = row.getIndexPart().getIndexStruct(repository);
    MIBObjectType indexRow = row;
    // For a row that augments another one, the index structure comes from the first parent table,
    // since the augmenting row shares that table's index.
    if (row.getIndexPart().isAugment() && !repository.getParentTables(row).isEmpty()) {
      indexRow = repository.getParentTables(row).get(0);
      structs = indexRow.getIndexPart().getIndexStruct(repository);
    }
    for (TableEvent e : tableUtils.getTable(target.getTarget(), columnOIDs, null, null)) {
      // A failed or empty event is reported and skipped, so that row is missing from the result
      // rather than shown empty.
      if (e.isError() || (e.getColumns() == null)) {
        frame.getStatusBar().setMessage("Table retrieval failed: " + e.getErrorMessage());
        continue;
      }
      Vector<Object> cells = new Vector<Object>(data.getNumColumns());
      ObjectID[] parts = null;
      // The index parts are decoded from the first binding that is present. Any column of the row
      // carries the same index suffix.
      for (VariableBinding vb : e.getColumns()) {
        if (vb != null) {
          parts = repository.getIndexObjectIDs(new ObjectID(vb.getOid().getValue()));
          break;
        }
      }
      for (int i = 0; i < index.size(); i++) {
        // An index cell stays null when the parts, the structure or a part for that position is
        // missing.
        Variable v = ((parts == null) || (structs == null) || (i >= parts.length)) ? null :
            IndexConverter.getIndexVariable(structs[i], parts[i]);
        cells.add((v == null) ? null : converters.get(i).toNative(v, false));
      }
      for (int i = 0; i < columns.size(); i++) {
        // The event's columns line up with columnOIDs, so column i uses converter index.size() +
        // i. Missing and exception values such as noSuchInstance give null cells.
        VariableBinding vb = e.getColumns()[i];
        cells.add(((vb == null) || vb.isException()) ? null :
                  converters.get(index.size() + i).toNative(vb.getVariable(), false));
      }
      // The row label is the index that TableUtils reports for the row.
      data.addRow(Integer.MAX_VALUE, e.getIndex(), cells);
    }
    return data;
  }

  /**
   * Writes a table read by readTable as XML.
   */
  public void exportTable(MIBObjectType row, JCEditableVectorDataSource data,
                          List<JCValueConverter> converters, File file) throws IOException {
    // Table2XML is told how many leading columns are index columns. This count must match the one
    // readTable used for the same row, so that the converters line up.
    int indexColumns = repository.getColumnarObjectsOfTable(row, true, false).size();
    // Try-with-resources closes the file even when writing fails, and the IOException goes on to
    // the caller.
    try (FileOutputStream out = new FileOutputStream(file)) {
      new Table2XML(frame.getTarget(), data, indexColumns, repository, converters, row).write(out);
    }
  }

  final void showTable() {
    final MIBObjectType row = getSelectedTable();
    if ((row == null) || (frame.getTarget() == null)) {
      return;
    }
    final List<JCValueConverter> converters = new ArrayList<JCValueConverter>();
    // The table is read on the calling thread before the dialog opens. The data and converters are
    // kept final so that the export action can reuse them without a second read.
    final JCEditableVectorDataSource data = readTable(row, converters);
    ExtendedListTable table = new ExtendedListTable();
    table.setDataSource(data);
    table.getDefaultCellStyle().setEditable(false);
    StandardDialog dlg = new StandardDialog(frame, row.getName() + " - " + frame.getTarget().getName(),
                                            false, false);
    JButton export = new JButton("Export XML...");
    export.addActionListener(e -> {
      // The chooser opens in the configured export directory and proposes the row's name with
      // .xml.
      JFileChooser chooser = new JFileChooser(config.get(ExportThread.CFG_EXPORT_PATH, ""));
      chooser.setSelectedFile(new File(row.getName() + ".xml"));
      if (chooser.showSaveDialog(dlg) == JFileChooser.APPROVE_OPTION) {
        try {
          exportTable(row, data, converters, chooser.getSelectedFile());
          frame.getStatusBar().setMessage("Exported " + row.getName() + " to " +
                                          chooser.getSelectedFile().getPath());
        }
        catch (IOException ex) {
          // Write errors are reported in a message box over the table dialog, which stays open.
          JOptionPane.showMessageDialog(dlg, ex.getMessage(), "Export Failed",
                                        JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    JPanel p = new JPanel(new BorderLayout());
    p.add(new JScrollPane(table), BorderLayout.CENTER);
    p.add(export, BorderLayout.SOUTH);
    dlg.setCenterPanel(p);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
  }

  /**
   * Sets the modules to export: those of the selected objects, or all loaded
   * modules if nothing is selected.
   */
  void updateExportSelection() {
    // A new list is assigned on each call instead of clearing the old one.
    exportSelection = new ArrayList<String>();
    TreePath[] paths = tree.getSelectionPaths();
    if (paths != null) {
      for (TreePath p : paths) {
        Object o = ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
        // Only MIB object nodes count. Instance nodes and the root are skipped, and a module name
        // is added only once, in the order of the selection.
        if (o instanceof MIBObject) {
          MIBModule m = repository.getModule(((MIBObject) o).getModuleID());
          if ((m != null) && !exportSelection.contains(m.getModuleName())) {
            exportSelection.add(m.getModuleName());
          }
        }
      }
    }
    if (exportSelection.isEmpty()) {
      for (MIBModule m : repository.getModules()) {
        exportSelection.add(m.getModuleName());
      }
    }
  }

  /**
   * Asks for a directory and exports the selected modules into it.
   */
  final void export() {
    updateExportSelection();
    // The title reports how many modules were gathered, and the start directory comes from the
    // frame's export configuration.
    ExportPanel exportPanel = new ExportPanel("Export " + exportSelection.size() +
        " MIB module(s) as SMI-XML", frame.getExportConfig().get(ExportThread.CFG_EXPORT_PATH, ""));
    ExportDialog dlg = new ExportDialog(this, frame, "Export MIB Modules", false, true, true,
                                        exportPanel);
    dlg.setCenterPanel(exportPanel);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
  }

  static final class ExportDialog extends StandardDialog {
       private ExportPanel exportPanel;
       private MIBSetPanel owner;

       ExportDialog(MIBSetPanel owner, MIBExplorerFrame mibExplorerFrame, String title, boolean ok$false, boolean ok$true, boolean modal, ExportPanel exportPanel) {
           super(mibExplorerFrame, title, true, true, true);
           this.owner = owner;
           this.exportPanel = exportPanel;
       }

      /**
       * apply reads owner.exportSource and owner.exportSelection when it runs, so it uses the
       * selection gathered just before the dialog opened.
       */
      @Override
      public final boolean apply() {
        // The path is validated first. The export then runs on its own thread via start(), so
        // apply returns at once. False is returned whatever the outcome.
        if (ok()) {
          ExportThread exportThread = new ExportThread(owner.frame,
              owner.frame.getStatusBar(),
              owner.exportSource, owner.exportSelection, this.exportPanel,
              owner.frame.getExportConfig(),
              "https://taldatec.com/DTD/SMI-XML-DTD.txt");
          exportThread.start();
        }
        return false;
      }

      @Override
      public final boolean ok() {
        // The export target must be an existing directory. Otherwise an error is shown and false
        // returned.
        File f = new File(exportPanel.getExportPath());
        // A path that does not exist counts as not being a directory.
        if (!f.isDirectory()) {
          String[] msg = {"The specified path '"+
              exportPanel.getExportPath()+"'",
              "is not a directory!"};
          JOptionPane.showMessageDialog(owner.frame, msg,
                                        "Invalid Export Directory",
                                        JOptionPane.ERROR_MESSAGE);
          return false;
        }
        return true;
      }
     }
}
