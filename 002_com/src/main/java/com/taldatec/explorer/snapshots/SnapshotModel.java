package com.taldatec.explorer.snapshots;

import com.taldatec.explorer.MIBInstance;
import com.taldatec.explorer.MultiVariablePanel;
import com.taldatec.explorer.SMITableUtils;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.snmpvalue.ValueConverter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * A snapshot of MIB instances in two columns: column 0 holds the values
 * taken, column 1 the values read since (refreshed). The instances hang in
 * a tree below their objects: a table's entry node holds its column nodes,
 * which hold the instances; a scalar's node holds its instance. Every node
 * but the root holds a SnapshotEntry. As a table model it shows one row a
 * instance: the instance, both values, whether they differ and the status
 * of the last refresh or restore.
 */
public class SnapshotModel extends AbstractTableModel {

  public static final String[] COLUMNS = {"Instance", "Snapshot", "Current", "Difference", "Status"};

  private final MIBRepository repository;
  private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
  private volatile List<SnapshotEntry> rows = new ArrayList<SnapshotEntry>();
  private boolean restored;
  private int[] comparedSyntaxes;
  private boolean compareOnlyPresent;

  /**
   * An object or instance of the snapshot, with one instance (value) a
   * column for instances.
   */
  public class SnapshotEntry {

    private final ObjectID oid;
    private final MIBInstance[] instances = new MIBInstance[2];
    private String status;
    private String lastError;
    private boolean marked;

    public SnapshotEntry(ObjectID oid) {
      this.oid = oid;
    }

    public ObjectID getOid() {
      return oid;
    }

    public MIBInstance getInstance(int column) {
      return instances[column];
    }

    public void setInstance(MIBInstance instance, int column) {
      instances[column] = instance;
    }

    /**
     * Returns the binding of the instance in the given column, or null.
     */
    public VariableBinding getVariableBinding(int column) {
      return (instances[column] == null) ? null : instances[column].getVariableBinding();
    }

    /**
     * Returns how the two columns differ: 0 if they are equal (or not
     * compared), the difference of numbers, else Integer.MAX_VALUE.
     */
    public int getDifference() {
      Variable a = (instances[0] == null) ? null : instances[0].getValue();
      Variable b = (instances[1] == null) ? null : instances[1].getValue();
      if ((a == null) && (b == null)) {
        return 0;
      }
      if ((comparedSyntaxes != null) && !isCompared((a != null) ? a : b)) {
        return 0;
      }
      if ((a == null) || (b == null)) {
        return compareOnlyPresent ? 0 : Integer.MAX_VALUE;
      }
      if (a.equals(b)) {
        return 0;
      }
      try {
        long d = b.toLong() - a.toLong();
        return (int) Math.max(Integer.MIN_VALUE + 1, Math.min(Integer.MAX_VALUE, d));
      }
      catch (UnsupportedOperationException ex) {
        return Integer.MAX_VALUE;
      }
    }

    public boolean isMarked() {
      return marked;
    }

    public void setMarked(boolean marked) {
      this.marked = marked;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String getLastError() {
      return lastError;
    }

    public void setLastError(String lastError) {
      this.lastError = lastError;
    }

    public String toString() {
      return SMITableUtils.getPathSuffixWithIndex(repository, oid);
    }
  }

  public SnapshotModel(MIBRepository repository) {
    this.repository = repository;
  }

  private boolean isCompared(Variable v) {
    int syntax = ValueConverter.getSmiSyntax(v.getSyntax());
    for (int s : comparedSyntaxes) {
      if (s == syntax) {
        return true;
      }
    }
    return false;
  }

  public MIBRepository getRepository() {
    return repository;
  }

  public Object getRoot() {
    return root;
  }

  /**
   * Adds an instance read from an agent to both columns, below its object's
   * node (and its table entry's node for a column).
   */
  public void addInstance(VariableBinding vb) {
    ObjectID oid = new ObjectID(vb.getOid().getValue());
    MIBObjectType type = repository.getObjectType(oid);
    DefaultMutableTreeNode parent = root;
    if (type != null) {
      MIBObject entry = repository.getParent(type);
      if (type.isColumnarObject() && (entry != null)) {
        parent = child(parent, entry.getOid());
      }
      parent = child(parent, type.getOid());
    }
    ValueConverter vc = MultiVariablePanel.converterFor(repository, oid,
        ValueConverter.getSmiSyntax(vb.getSyntax()));
    SnapshotEntry e = new SnapshotEntry(oid);
    e.setInstance(new MIBInstance(vb, type, vc), 0);
    e.setInstance(new MIBInstance((VariableBinding) vb.clone(), type, vc), 1);
    parent.add(new DefaultMutableTreeNode(e));
  }

  private DefaultMutableTreeNode child(DefaultMutableTreeNode parent, ObjectID oid) {
    for (Enumeration en = parent.children(); en.hasMoreElements(); ) {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode) en.nextElement();
      if (((SnapshotEntry) n.getUserObject()).getOid().equals(oid)) {
        return n;
      }
    }
    DefaultMutableTreeNode n = new DefaultMutableTreeNode(new SnapshotEntry(oid));
    parent.add(n);
    return n;
  }

  /**
   * Sets the SMI syntaxes (SMI.SYNTAX_...) of the values compared, null for
   * all, and whether instances missing in one column count as equal.
   */
  public void setComparison(int[] syntaxes, boolean onlyPresent) {
    this.comparedSyntaxes = syntaxes;
    this.compareOnlyPresent = onlyPresent;
    fireTableChanged(new TableModelEvent(this));
  }

  public void setRestored(boolean restored) {
    this.restored = restored;
  }

  /**
   * Returns the entry of an instance row.
   */
  public SnapshotEntry getEntry(int row) {
    return rows.get(row);
  }

  /**
   * Collects the instance rows again from the tree, then tells the listeners
   * on the event thread (refresh and restore run in threads of their own).
   */
  public void fireTableChanged(TableModelEvent e) {
    List<SnapshotEntry> rows = new ArrayList<SnapshotEntry>();
    for (Enumeration en = root.preorderEnumeration(); en.hasMoreElements(); ) {
      Object o = ((DefaultMutableTreeNode) en.nextElement()).getUserObject();
      if ((o instanceof SnapshotEntry) &&
          ((((SnapshotEntry) o).getInstance(0) != null) || (((SnapshotEntry) o).getInstance(1) != null))) {
        rows.add((SnapshotEntry) o);
      }
    }
    this.rows = rows;
    if (SwingUtilities.isEventDispatchThread()) {
      super.fireTableChanged(e);
    }
    else {
      SwingUtilities.invokeLater(() -> SnapshotModel.super.fireTableChanged(e));
    }
  }

  public int getRowCount() {
    return rows.size();
  }

  public int getColumnCount() {
    return COLUMNS.length;
  }

  public String getColumnName(int column) {
    return COLUMNS[column];
  }

  public Object getValueAt(int row, int column) {
    SnapshotEntry e = rows.get(row);
    switch (column) {
      case 0:
        return e.toString();
      case 1:
      case 2:
        MIBInstance i = e.getInstance(column - 1);
        return (i == null) ? "" : i.toString();
      case 3:
        return (e.getDifference() == 0) ? "" : "differs";
      default:
        return (e.getStatus() != null) ? e.getStatus() : e.getLastError();
    }
  }
}
