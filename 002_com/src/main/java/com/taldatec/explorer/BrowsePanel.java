package com.taldatec.explorer;

import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.event.MIBObjectListener;
import com.taldatec.util.UserConfigFile;
import com.talvador.smibridge.SmiManagerBridge;
import com.klg.jclass.table.JCSelectAdapter;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

/**
 * Shows the variable bindings of a PDU, one a row with the object (by name
 * and decoded index), its syntax and its value, and the PDU's error status.
 * Selecting a row tells the MIB object listeners its OID.
 */
public class BrowsePanel extends JPanel {

  private static final String[] COLUMNS = {"Object", "Syntax", "Value"};

  private final MIBRepository repository;
  private final SmiManagerBridge formatter;
  private final ExtendedListTable table = new ExtendedListTable();
  private final JCEditableVectorDataSource dataSource = new JCEditableVectorDataSource();
  private final JLabel statusLabel = new JLabel(" ");
  private final Vector<MIBObjectListener> listeners = new Vector<MIBObjectListener>();

  public BrowsePanel(MIBRepository repository, UserConfigFile config) {
    super(new BorderLayout());
    this.repository = repository;
    this.formatter = new SmiManagerBridge(null, repository);
    dataSource.setNumColumns(COLUMNS.length);
    dataSource.setColumnLabels(COLUMNS);
    dataSource.setNumRows(0);
    table.setDataSource(dataSource);
    table.setRowLabelDisplay(false);
    table.getDefaultCellStyle().setEditable(false);
    table.setVisibleRows(10);
    table.setCharWidth(0, 30);
    table.setCharWidth(1, 14);
    table.setPixelWidth(2, 33002);
    table.addSelectListener(new JCSelectAdapter() {
      public void afterSelect(JCSelectEvent e) {
        fireObjectSelected(e.getStartRow());
      }
    });
    add(statusLabel, BorderLayout.NORTH);
    add(table, BorderLayout.CENTER);
  }

  /**
   * Makes the row of a PDU for set: its label first, then its bindings.
   */
  public Vector<Object> makeRow(Object label, VariableBinding[] vbs) {
    Vector<Object> row = new Vector<Object>(vbs.length + 1);
    row.add(label);
    for (VariableBinding vb : vbs) {
      row.add(vb);
    }
    return row;
  }

  /**
   * Shows the bindings of a row made by makeRow, and the error status (with
   * the index of the binding in error) unless it is noError.
   */
  public void set(Vector<Object> row, int errorStatus, int errorIndex) {
    clear();
    for (int i = 1; i < row.size(); i++) {
      VariableBinding vb = (VariableBinding) row.get(i);
      Vector<Object> cells = new Vector<Object>(COLUMNS.length);
      String name = SMITableUtils.getPathSuffixWithIndex(repository, new ObjectID(vb.getOid().getValue()));
      cells.add(name);
      cells.add((vb.getVariable() == null) ? "" : vb.getVariable().getSyntaxString());
      cells.add((vb.getVariable() == null) ? "" : formatter.format(vb.getOid(), vb.getVariable(), false));
      dataSource.addRow(Integer.MAX_VALUE, vb.getOid(), cells);
    }
    if (errorStatus != PDU.noError) {
      PDU p = new PDU();
      p.setErrorStatus(errorStatus);
      statusLabel.setText("Error: " + p.getErrorStatusText() + " at index " + errorIndex);
    }
  }

  public void clear() {
    dataSource.setNumRows(0);
    statusLabel.setText(" ");
  }

  /**
   * Sets the number of rows shown without scrolling.
   */
  public void setNumRows(int rows) {
    table.setVisibleRows(rows);
  }

  /**
   * Returns the text shown in the given row and column.
   */
  public Object getValueAt(int row, int column) {
    return dataSource.getTableDataItem(row, column);
  }

  public int getRowCount() {
    return dataSource.getNumRows();
  }

  public void addMIBObjectListener(MIBObjectListener l) {
    if (l != null) {
      listeners.add(l);
    }
  }

  public void removeMIBObjectListener(MIBObjectListener l) {
    listeners.remove(l);
  }

  private void fireObjectSelected(int row) {
    if ((row < 0) || (row >= dataSource.getNumRows())) {
      return;
    }
    ObjectID oid = new ObjectID(((org.snmp4j.smi.OID) dataSource.getTableRowLabel(row)).getValue());
    for (MIBObjectListener l : new Vector<MIBObjectListener>(listeners)) {
      l.objectSelected(oid);
    }
  }
}
