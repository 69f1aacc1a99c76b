/*
 * Edits one PDU as rows of a JClass vector data source, where row 0 is a hidden control row and
 * each later row holds a binding's OID, SMI syntax, native value and ValueConverter, built by
 * makeRow. makeVBsFromModel turns the rows back into bindings through each row's converter; send
 * and refresh both start from those bindings. Refresh writes the response back into the rows
 * through setDataBinding. Every data change of the current source reaches recordEdit, which
 * snapshots all rows and adds an undoable edit, while the restoring flag keeps programmatic
 * rewrites from being recorded. Detach and attach ask the ComponentLinkListeners first and open
 * the detached window later on the event thread.
 */
package com.taldatec.explorer;

import com.taldatec.common.ComponentLinkEvent;
import com.taldatec.common.ComponentLinkListener;
import com.taldatec.common.StandardDialog;
import com.taldatec.common.StandardFrame;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.common.table.TableUtils;
import com.taldatec.explorer.editors.ObjectIDPanel;
import com.taldatec.explorer.editors.cell.IpAddressCellEditor;
import com.taldatec.explorer.editors.cell.ObjectIDCellEditor;
import com.taldatec.explorer.log.SnmpLogger;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.event.MIBObjectListener;
import com.taldatec.smiparser.SMI;
import com.taldatec.snmp.GenTarget;
import com.taldatec.snmpvalue.ValueConverter;
import com.taldatec.snmpvalue.types.ComparableIpAddress;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.table.JCCellDisplayEvent;
import com.klg.jclass.table.JCCellDisplayListener;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCSelectAdapter;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * A PDU document: its variable bindings as rows of a table (row 0 is a hidden
 * control row), with the PDU type to send. Refresh sends the PDU to the
 * current target and takes the values of the response; Send sends it to the
 * chosen targets and shows their answers (MultiPDUDialog). The panel can be
 * detached into its own window and linked back.
 * <p>
 * The columns are TITLES: the PDU index and PDU type of a binding (shown in
 * transaction mode only), its OID, its SMI syntax, its value (as the
 * converter's native value) and its ValueConverter (hidden).
 */
public class MultiVariablePanel extends TabbedControlledPanel implements WindowListener {

  /**
   * The column indexes are fixed throughout: 2 is the OID, 3 the syntax as an int, 4 the native
   * value and 5 the converter, which offset and the display listener rely on.
   */
  public static final String[] TITLES =
      {"PDU", "PDU Type", "Object ID", "Syntax", "Value", "Converter"};

  /** The component that owns the messages of this panel and listens to its detached window. */
  Component messageParent = this;
  /** The window of the detached panel, or null. */
  StandardFrame detachedFrame;
  /** The name the panel is linked under. */
  String linkName;

  private final JFrame frame;
  private final Snmp session;
  private final MIBRepository repository;
  private final UserConfigFile config;
  private final SnmpLogger logger;
  /**
   * Not final because setData swaps in another source; editRecorder must then move from the old
   * source to the new one.
   */
  private JCEditableVectorDataSource data = new JCEditableVectorDataSource();
  private final ExtendedListTable table = new ExtendedListTable();
  /**
   * The combo's indexes run parallel to MultiPDUDialog.PDU_IDS, which getRefreshPduType and
   * setRefreshPduType index by the same position.
   */
  private final JComboBox pduTypeCombo = new JComboBox(MultiPDUDialog.PDU_TYPES);
  /**
   * Both spinners allow 0 to 65535; refresh reads them only for GETBULK, while send passes them to
   * every MultiPDUDialog.
   */
  private final JSpinner nonRepeaters = new JSpinner(new SpinnerNumberModel(0, 0, 65535, 1));
  private final JSpinner maxRepetitions = new JSpinner(new SpinnerNumberModel(10, 0, 65535, 1));
  private final JList targetList = new JList();
  private final JButton detachButton = new JButton("Detach");
  private final Vector<UndoableEditListener> editListeners = new Vector<UndoableEditListener>();
  /**
   * Listens to whichever source is current, so every row change becomes one recorded edit unless
   * restoring is set.
   */
  private final JCTableDataListener editRecorder = new JCTableDataListener() {
    public void dataChanged(JCTableDataEvent e) {
      recordEdit();
    }
  };
  /**
   * The rows after the last recorded edit; it becomes the "before" state of the next edit, so it
   * must be reset whenever the rows are replaced without recording.
   */
  private Vector<Vector<Object>> lastState = new Vector<Vector<Object>>();
  /**
   * True while setDataBinding or restoreRows rewrite rows, so the delete and add events they fire
   * don't each record an edit.
   */
  private boolean restoring;
  /**
   * Kept so that setData can hide or show the PDU index and type columns of a newly set source the
   * same way.
   */
  private boolean transactionMode;

  public MultiVariablePanel(JFrame frame, Snmp session, MIBRepository repository,
                            Map<String, GenTarget> targets, UserConfigFile config) {
    this.frame = frame;
    this.session = session;
    this.repository = repository;
    this.config = config;
    this.logger = new SnmpLogger(repository);
    setTargets(targets);
    initDataSource(data);
    table.setRowLabelDisplay(false);
    table.getDefaultCellStyle().setEditable(false);
    JCCellStyle valueStyle = new JCCellStyle(table.getDefaultCellStyle());
    valueStyle.setEditable(true);
    // An editable copy of the default style goes to the Value column (index 4); the default style
    // itself keeps the other cells read-only.
    table.setCellStyle(-997, 4, valueStyle);
    // Editors are chosen by the class of the cell value, so these apply to native values that
    // converters give as ObjectID or ComparableIpAddress.
    table.setCellEditor(ObjectID.class, new ObjectIDCellEditor(repository));
    table.setCellEditor(ComparableIpAddress.class, new IpAddressCellEditor());
    table.setCharWidth(2, 30);
    table.setCharWidth(3, 16);
    table.setPixelWidth(4, 33002);
    table.setVisibleRows(12);
    // Only the display text changes: the cells keep their ObjectID and int, which makeVBsFromModel
    // and getObjectID still read.
    table.addCellDisplayListener(new JCCellDisplayListener() {
      public void cellDisplay(JCCellDisplayEvent e) {
        if ((e.getColumn() == 2) && (e.getCellData() instanceof ObjectID)) {
          // A null name means the repository has no path for the OID, and the raw OID stays shown.
          String name = MultiVariablePanel.this.repository.getPathSuffix((ObjectID) e.getCellData());
          if (name != null) {
            e.setDisplayData(name);
          }
        }
        else if ((e.getColumn() == 3) && (e.getCellData() instanceof Integer)) {
          int syntax = (Integer) e.getCellData();
          // The range check keeps an unknown syntax number from indexing past SMI_SYNTAX; such a
          // number is shown as it is.
          if ((syntax >= 0) && (syntax < SMI.SMI_SYNTAX.length)) {
            e.setDisplayData(SMI.SMI_SYNTAX[syntax]);
          }
        }
      }
    });
    table.addSelectListener(new JCSelectAdapter() {
      public void afterSelect(JCSelectEvent e) {
        // getObjectID gives null for the control row and for rows out of range, so those
        // selections notify no one.
        ObjectID oid = getObjectID(e.getStartRow());
        if (oid != null) {
          // Listeners are notified from a copy, so one that adds or removes listeners while
          // notified does not disturb the loop.
          for (MIBObjectListener l : new Vector<MIBObjectListener>(mibObjectListeners)) {
            l.objectSelected(oid);
          }
        }
      }
    });
    // Attaches the source to the table, hides row 0 and the converter column, takes the first
    // snapshot and only then starts recording edits.
    setData(data);
    jbInit();
    // Hides the PDU index and type columns, which only transaction mode shows.
    setTransactionMode(false);
  }

  private void jbInit() {
    setLayout(new BorderLayout(5, 5));
    JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
    north.add(new JLabel("PDU Type:"));
    north.add(pduTypeCombo);
    north.add(new JLabel("Non-Repeaters:"));
    north.add(nonRepeaters);
    north.add(new JLabel("Max-Repetitions:"));
    north.add(maxRepetitions);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    addButton(buttons, "Add...", "Add a variable binding by object name or OID", () -> addVariable());
    addButton(buttons, "Edit...", "Edit the index and value of the selected binding", () -> editSelected());
    addButton(buttons, "Remove", "Remove the selected bindings", () -> removeSelected());
    addButton(buttons, "Refresh", "Send the PDU to the current target and show the response values",
              () -> refresh());
    addButton(buttons, "Send...", "Send the PDU to the selected targets", () -> send());
    addButton(buttons, "Export...", "Export the bindings as XML", () -> export());
    detachButton.setToolTipText("Show this PDU in its own window, or link it back");
    // The one button toggles: with no detached window it detaches, otherwise it attaches the panel
    // back.
    detachButton.addActionListener(e -> {
      if (detachedFrame == null) {
        detach();
      }
      else {
        attach();
      }
    });
    buttons.add(detachButton);
    JPanel south = new JPanel(new BorderLayout());
    south.add(buttons, BorderLayout.NORTH);
    // messageLabel is not declared here; setMessage calls elsewhere in this panel show their text
    // below the buttons.
    south.add(messageLabel, BorderLayout.SOUTH);
    JPanel east = new JPanel(new BorderLayout());
    east.add(new JLabel("Targets:"), BorderLayout.NORTH);
    JScrollPane targetsPane = new JScrollPane(targetList);
    targetsPane.setPreferredSize(new java.awt.Dimension(140, 120));
    east.add(targetsPane, BorderLayout.CENTER);
    add(north, BorderLayout.NORTH);
    add(table, BorderLayout.CENTER);
    add(east, BorderLayout.EAST);
    add(south, BorderLayout.SOUTH);
  }

  private static void addButton(JPanel panel, String text, String tip, Runnable action) {
    JButton b = new JButton(text);
    b.setToolTipText(tip);
    b.addActionListener(e -> action.run());
    panel.add(b);
  }

  /**
   * Makes a data source an empty PDU model: the columns of TITLES and the
   * control row 0.
   */
  public static void initDataSource(JCEditableVectorDataSource ds) {
    ds.setNumColumns(TITLES.length);
    ds.setColumnLabels(TITLES);
    ds.setNumRows(0);
    // With no rows left, the row added with null cells becomes row 0, the control row that every
    // loop over bindings skips.
    ds.addRow(Integer.MAX_VALUE, null, null);
  }

  /**
   * Returns the converter for values of the object an instance OID belongs
   * to, or one for the given SMI syntax if the object is unknown.
   */
  public static ValueConverter converterFor(MIBRepository rep, ObjectID oid, int smiSyntax) {
    // A known object type gives a converter for the effective syntax and display hint of its
    // textual convention; only an unknown object falls back to the given SMI syntax.
    MIBObjectType type = rep.getObjectType(oid);
    if ((type != null) && (type.getSyntax() != null)) {
      MIBTextualConvention tc = rep.getEffectiveSyntax(type.getSyntax());
      return new ValueConverter(type, tc.getSyntax(), tc.getDisplayHint());
    }
    return new ValueConverter(smiSyntax);
  }

  private static int offset(JCEditableVectorDataSource m) {
    // PDU files of older versions have no PDU index and type columns
    return (m.getNumColumns() < 5) ? 0 : 2;
  }

  /**
   * Returns the bindings of a PDU model, rows 1 on; a binding's value is made
   * by its row's converter from the native value.
   */
  public static VariableBinding[] makeVBsFromModel(JCEditableVectorDataSource m) {
    int o = offset(m);
    List<VariableBinding> vbs = new ArrayList<VariableBinding>();
    // Starting at 1 skips the control row; rows without an OID are skipped as well, so the result
    // may be shorter than the row count.
    for (int i = 1; i < m.getNumRows(); i++) {
      Object oid = m.getTableDataItem(i, o);
      if (oid == null) {
        continue;
      }
      ValueConverter vc = (ValueConverter) m.getTableDataItem(i, o + 3);
      Object value = m.getTableDataItem(i, o + 2);
      // A missing converter or value, or a value the converter cannot turn into a variable, gives
      // a binding with the OID only.
      Variable v = ((vc == null) || (value == null)) ? null : vc.fromNative(value);
      // The SNMP OID is rebuilt from the text of the stored object ID.
      vbs.add((v == null) ? new VariableBinding(new OID(oid.toString())) :
              new VariableBinding(new OID(oid.toString()), v));
    }
    return vbs.toArray(new VariableBinding[0]);
  }

  /**
   * Returns the converters of the rows of a PDU model, in the order of
   * makeVBsFromModel.
   */
  public static ValueConverter[] makeVCsFromModel(JCEditableVectorDataSource m) {
    int o = offset(m);
    List<ValueConverter> vcs = new ArrayList<ValueConverter>();
    // Skips exactly the rows makeVBsFromModel skips, so the two arrays match index by index; an
    // entry may still be null where a row has no converter.
    for (int i = 1; i < m.getNumRows(); i++) {
      if (m.getTableDataItem(i, o) != null) {
        vcs.add((ValueConverter) m.getTableDataItem(i, o + 3));
      }
    }
    return vcs.toArray(new ValueConverter[0]);
  }

  public Object getData() {
    return data;
  }

  public void setData(Object o) {
    // Removed first so that changes to the old source, and the column changes below, are not
    // recorded as edits.
    data.removeTableDataListener(editRecorder);
    data = (JCEditableVectorDataSource) o;
    // A source of an older file with fewer than 5 columns gets two columns inserted at the front,
    // moving its OID to index 2: 4 columns become 6.
    if (data.getNumColumns() < 5) {
      data.addColumn(0, null, null);
      data.addColumn(0, null, null);
    }
    // Pads a 5 column source to all six TITLES columns, so the converter column exists.
    if (data.getNumColumns() < TITLES.length) {
      data.setNumColumns(TITLES.length);
    }
    data.setColumnLabels(TITLES);
    // A source without rows still needs the control row that the bindings start after.
    if (data.getNumRows() == 0) {
      data.addRow(Integer.MAX_VALUE, null, null);
    }
    table.setDataSource(data);
    table.setRowHidden(0, true);
    table.setColumnHidden(5, true);
    setTransactionMode(transactionMode);
    // The new source's rows become the baseline, so undo can't go back past them into the old
    // source.
    lastState = copyRows();
    data.addTableDataListener(editRecorder);
  }

  public JCTable getTable() {
    return table;
  }

  /**
   * Returns the panel that a detached window shows.
   */
  public Component getPanel() {
    return this;
  }

  public void setTitle(String title) {
    super.setTitle(title);
    // The link name follows the title, so link and unlink events carry the name the panel is shown
    // under.
    linkName = title;
    if (detachedFrame != null) {
      detachedFrame.setTitle(title);
    }
  }

  public void setTargets(Map<String, GenTarget> targets) {
    super.setTargets(targets);
    // The list shows the map's keys, which selectedTargets later looks up in targets.
    targetList.setListData((targets == null) ? new Vector<String>() :
                           new Vector<String>(targets.keySet()));
  }

  /**
   * Shows or hides the PDU index and PDU type columns.
   */
  public void setTransactionMode(boolean transactionMode) {
    this.transactionMode = transactionMode;
    table.setColumnHidden(0, !transactionMode);
    table.setColumnHidden(1, !transactionMode);
  }

  /**
   * Returns the PDU type to send (one of MultiPDUDialog.PDU_IDS).
   */
  public int getRefreshPduType() {
    // With no selection the combo index is -1, which max turns into the first PDU type.
    return MultiPDUDialog.PDU_IDS[Math.max(0, pduTypeCombo.getSelectedIndex())];
  }

  public void setRefreshPduType(int pduType) {
    // A type not in PDU_IDS leaves the selection as it is.
    for (int i = 0; i < MultiPDUDialog.PDU_IDS.length; i++) {
      if (MultiPDUDialog.PDU_IDS[i] == pduType) {
        pduTypeCombo.setSelectedIndex(i);
      }
    }
  }

  /**
   * @param pduType the PDU type by its name, as PDU.getTypeString gives it.
   */
  public void setRefreshPduType(String pduType) {
    setRefreshPduType(PDU.getTypeFromString(pduType));
  }

  /**
   * Adds a binding for the given instance OID with the given value, or the
   * object's default value when null.
   */
  public void addVariable(ObjectID oid, Variable value) {
    // The OCTET STRING syntax only matters when the object is unknown and no value is given; a
    // known object's converter comes from its MIB type.
    ValueConverter vc = converterFor(repository, oid,
        (value == null) ? SMI.SYNTAX_OCTET_STRING : ValueConverter.getSmiSyntax(value.getSyntax()));
    // Only a known object type has a default value; otherwise the row keeps a null value and
    // becomes a binding without value.
    if ((value == null) && (vc.getObjectType() != null)) {
      value = ValueConverter.getDefaultValue(repository, vc.getObjectType(), vc.getEffectiveSyntax());
    }
    data.addRow(Integer.MAX_VALUE, null, makeRow(oid, value, vc));
  }

  private static Vector<Object> makeRow(ObjectID oid, Variable value, ValueConverter vc) {
    Vector<Object> row = new Vector<Object>(TITLES.length);
    // The PDU index and type cells start empty; the syntax is stored as its SMI number, which the
    // display listener turns into a name.
    row.add(null);
    row.add(null);
    row.add(oid);
    row.add(vc.getSMISyntax());
    row.add((value == null) ? null : vc.toNative(value));
    row.add(vc);
    return row;
  }

  /**
   * Adds the bindings a notification starts with: sysUpTime.0 with the given
   * up time and snmpTrapOID.0 (coldStart until edited), and makes the PDU a
   * trap.
   *
   * @param upTimeMillis the up time in milliseconds.
   * @param position the binding position before which they are inserted.
   */
  public void addTrapObjects(long upTimeMillis, int position) {
    ObjectID upTime = new ObjectID(SnmpConstants.sysUpTime.toString());
    ObjectID trapOID = new ObjectID(SnmpConstants.snmpTrapOID.toString());
    // Rows are offset by one because row 0 is the control row: position 0 puts sysUpTime.0 at row
    // 1 and snmpTrapOID.0 at row 2. TimeTicks count hundredths of a second, so 12345 ms become
    // 1234 ticks.
    data.addRow(position + 1, null, makeRow(upTime, new TimeTicks(upTimeMillis / 10),
        converterFor(repository, upTime, SMI.SYNTAX_TIMETICKS)));
    data.addRow(position + 2, null, makeRow(trapOID, SnmpConstants.coldStart,
        converterFor(repository, trapOID, SMI.SYNTAX_OBJECT_IDENTIFIER)));
    // Makes the PDU type a trap, which send checks to see whether the PDU starts with these two
    // bindings.
    setRefreshPduType(PDU.TRAP);
  }

  /**
   * Returns the bindings of this PDU.
   */
  public VariableBinding[] getVariableBindings() {
    return makeVBsFromModel(data);
  }

  private ObjectID getObjectID(int row) {
    // Row 0 is the control row and yields no OID, like rows at or past the data source's row
    // count.
    if ((row <= 0) || (row >= data.getNumRows())) {
      return null;
    }
    // Read through the data view, so the row is counted as shown, which differs from the source's
    // order when the table is sorted.
    Object oid = table.getDataView().getTableDataItem(row, 2);
    return (oid instanceof ObjectID) ? (ObjectID) oid : null;
  }

  final void addVariable() {
    ObjectIDPanel p = new ObjectIDPanel();
    p.setRepository(repository);
    StandardDialog dlg = new StandardDialog(frame, "Add Variable", true, true);
    dlg.setCenterPanel(p);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
    // The dialog is modal, so its result can be read as soon as setVisible returns; an empty or
    // missing object ID adds nothing.
    if ((dlg.getResult() == StandardDialog.RESULT_OK) && (p.getObjectID() != null) &&
        !p.getObjectID().isEmpty()) {
      addVariable(p.getObjectID(), null);
    }
  }

  final void editSelected() {
    int row = TableUtils.getFirstSelectedRow(table);
    // Returns without a selection (-1) and for the control row (0).
    if (row <= 0) {
      return;
    }
    ObjectID oid = (ObjectID) table.getDataView().getTableDataItem(row, 2);
    ValueConverter vc = (ValueConverter) table.getDataView().getTableDataItem(row, 5);
    Object value = table.getDataView().getTableDataItem(row, 4);
    MIBObjectType type = repository.getObjectType(oid);
    // Editing needs the object's MIB type for SetPanel and the row's converter to rebuild the
    // binding; rows lacking either are left alone.
    if ((type == null) || (vc == null)) {
      return;
    }
    Variable v = (value == null) ? null : vc.fromNative(value);
    VariableBinding vb = (v == null) ? new VariableBinding(new OID(oid.toString())) :
        new VariableBinding(new OID(oid.toString()), v);
    SetPanel setPanel = new SetPanel(vb, type, repository, null);
    StandardDialog dlg = new StandardDialog(frame, setPanel.getTitle(), true, true) {
      public boolean ok() {
        // Returning false keeps the dialog open until the index and value are valid or the user
        // cancels.
        if (setPanel.getInvalidSubIndex() != null || !setPanel.isValidValue()) {
          JOptionPane.showMessageDialog(this, "The index or value is not valid.",
                                        "Invalid Value", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        return true;
      }
    };
    dlg.setCenterPanel(setPanel);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
    if (dlg.getResult() == StandardDialog.RESULT_OK) {
      // The row is the one shown; setBinding maps it to the data source's row.
      setBinding(row, setPanel.getVariableBinding());
    }
  }

  /**
   * Replaces the OID and value of a row (as shown) by those of a binding.
   */
  public void setBinding(int row, VariableBinding vb) {
    // A sorted view shows rows in another order than the source holds them; for example shown row
    // 3 may be data row 1.
    int dataRow = table.getDataView() instanceof com.klg.jclass.table.SortableDataViewModel ?
        ((com.klg.jclass.table.SortableDataViewModel) table.getDataView()).getDataRow(row) : row;
    setDataBinding(dataRow, vb);
  }

  private void setDataBinding(int dataRow, VariableBinding vb) {
    ObjectID oid = new ObjectID(vb.getOid().getValue());
    ValueConverter vc = converterFor(repository, oid, ValueConverter.getSmiSyntax(vb.getSyntax()));
    // The converter is taken anew from the binding's OID, since editing may have changed the
    // instance and with it the object.
    Vector<Object> cells = makeRow(oid, vb.getVariable(), vc);
    // The PDU index and type cells of the old row are kept; makeRow leaves them null.
    cells.set(0, data.getTableDataItem(dataRow, 0));
    cells.set(1, data.getTableDataItem(dataRow, 1));
    // The delete and add each change the source; with restoring set neither records an edit, and
    // the single recordEdit below records the whole replacement.
    restoring = true;
    try {
      data.deleteRows(dataRow, 1);
      data.addRow(dataRow, null, cells);
    }
    finally {
      restoring = false;
    }
    recordEdit();
  }

  final void removeSelected() {
    int[] rows = TableUtils.getSelectedRows(table);
    // The selected rows come sorted ascending, so a first row of 0 means the control row is
    // selected, and then nothing is removed.
    if ((rows.length > 0) && (rows[0] == 0)) {
      return;
    }
    TableUtils.removeSelectedRows(table, data);
  }

  private List<GenTarget> selectedTargets() {
    List<GenTarget> list = new ArrayList<GenTarget>();
    for (Object name : targetList.getSelectedValuesList()) {
      list.add(targets.get(name));
    }
    // With no target selected in the list, the current target is used alone; with neither, the
    // list stays empty.
    if (list.isEmpty() && (target != null)) {
      list.add(target);
    }
    return list;
  }

  /**
   * Sends the PDU to the selected targets (the current target if none is
   * selected) in a MultiPDUDialog, which is shown and returned.
   */
  public MultiPDUDialog send() {
    List<GenTarget> to = selectedTargets();
    if (to.isEmpty()) {
      JOptionPane.showMessageDialog(messageParent, "Please select a target first.", "No Target",
                                    JOptionPane.ERROR_MESSAGE);
      return null;
    }
    VariableBinding[] vbs = getVariableBindings();
    int type = getRefreshPduType();
    // A notification without sysUpTime.0 and snmpTrapOID.0 first only gets a warning; it is still
    // sent.
    if (((type == PDU.TRAP) || (type == PDU.INFORM)) && !MultiPDUDialog.isValidTrapPDU(vbs)) {
      setMessage("A notification starts with sysUpTime.0 and snmpTrapOID.0");
    }
    // The dialog is not modal, so send returns while the dialog sends and shows the answers.
    MultiPDUDialog dlg = new MultiPDUDialog(frame, getTitle() + " - " +
        MultiPDUDialog.getPDUString(type), false, to, session, vbs, type, repository,
        (Integer) nonRepeaters.getValue(), (Integer) maxRepetitions.getValue(), config);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
    return dlg;
  }

  /**
   * Sends the PDU to the current target and puts the values of the response
   * into the table; returns the response, or null on timeout or error.
   */
  public PDU refresh() {
    if (target == null) {
      setMessage("No target selected");
      return null;
    }
    PDU request = target.makePDU();
    int type = getRefreshPduType();
    for (VariableBinding vb : getVariableBindings()) {
      // Only a SET carries the values; every other type asks for the OIDs alone.
      request.add((type == PDU.SET) ? vb : new VariableBinding(vb.getOid()));
    }
    // A trap or inform cannot be refreshed as such, so its bindings are read with a GET instead.
    request.setType(((type == PDU.TRAP) || (type == PDU.INFORM)) ? PDU.GET : type);
    if (type == PDU.GETBULK) {
      request.setNonRepeaters((Integer) nonRepeaters.getValue());
      request.setMaxRepetitions((Integer) maxRepetitions.getValue());
    }
    try {
      SnmpLogger.logRequest(request, target);
      // The call waits on the calling thread until the response arrives or the target's timeout
      // passes.
      ResponseEvent<?> e = session.send(request, target.getTarget());
      logger.logResponse(e, null);
      PDU response = e.getResponse();
      // A null response is how a timeout shows: the rows are not touched.
      if (response == null) {
        setMessage("Request timed out");
        return null;
      }
      if (response.getErrorStatus() != PDU.noError) {
        setMessage("Error: " + response.getErrorStatusText() + " at index " +
                   response.getErrorIndex());
        // On an error status the rows stay unchanged; the response is still returned for the
        // caller.
        return response;
      }
      // Response binding n goes to row n + 1, past the control row; for example with rows 1 and 2
      // and five bindings back from a GETBULK, rows 1 and 2 are replaced and three rows are
      // appended.
      int row = 1;
      for (VariableBinding vb : response.getVariableBindings()) {
        // An exception value such as noSuchObject keeps the old row; the row counter still
        // advances so later bindings stay aligned.
        if (vb.isException()) {
          row++;
          continue;
        }
        if (row < data.getNumRows()) {
          // Each replaced row records its own edit, so a refresh can be undone one binding at a
          // time.
          setDataBinding(row, vb);
        }
        else {
          ObjectID oid = new ObjectID(vb.getOid().getValue());
          data.addRow(Integer.MAX_VALUE, null, makeRow(oid, vb.getVariable(),
              converterFor(repository, oid, ValueConverter.getSmiSyntax(vb.getSyntax()))));
        }
        row++;
      }
      setMessage("Received " + response.size() + " variable binding(s) from " + target.getName());
      return response;
    }
    catch (IOException ex) {
      setMessage("Could not send request: " + ex.getMessage());
      return null;
    }
  }

  /**
   * Asks for a file and writes the bindings to it as a PDU XML document.
   */
  final void export() {
    // The chooser opens in the configured PDU directory, or the default one when none is set.
    JFileChooser chooser = new JFileChooser(config.get("mibexplorer.PDUPath", ""));
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      export(chooser.getSelectedFile());
    }
  }

  /**
   * Writes the bindings to a file as a PDU XML document; a failure is shown
   * in an "Export Failed" message.
   */
  public void export(File file) {
    // The stream is closed on success and on failure alike; the failure message is shown later on
    // the event thread.
    try (FileOutputStream out = new FileOutputStream(file)) {
      PDUTabbedPanel.savePDU2XML(PDUTabbedPanel.extractPduFromMultiVariablePanel(this), out,
                                 repository);
      setMessage("Exported PDU to " + file.getPath());
    }
    catch (IOException ex) {
      SwingUtilities.invokeLater(new ExportFailedMessage(this, new String[] {
          "Could not export PDU to '" + file.getPath() + "':", ex.getMessage()}));
    }
  }

  /**
   * Detaches the panel from its tab into a window of its own.
   */
  public void detach() {
    ComponentLinkEvent e = new ComponentLinkEvent(this, this, linkName);
    fireUnlinkComponent(e);
    // Only when a listener accepts the unlink is the window opened, and then on the event thread
    // after the tab has let go of the panel.
    if (e.isAccepted()) {
      detachButton.setText("Attach");
      SwingUtilities.invokeLater(new DetachedFrameOpener(this));
    }
  }

  /**
   * Links a detached panel back into its tab and closes its window.
   */
  public void attach() {
    if (detachedFrame == null) {
      return;
    }
    StandardFrame window = detachedFrame;
    // Cleared before dispose, so windowClosed no longer matches the window and doesn't handle the
    // same detach twice.
    detachedFrame = null;
    window.getContentPane().remove(this);
    window.dispose();
    detachButton.setText("Detach");
    ComponentLinkEvent e = new ComponentLinkEvent(this, this, linkName);
    // Listeners get a copy, so they may unregister while handling the event.
    for (ComponentLinkListener l : new Vector<ComponentLinkListener>(componentLinkListeners)) {
      l.linkComponent(e);
    }
  }

  public StandardFrame getDetachedFrame() {
    return detachedFrame;
  }

  public void fireUnlinkComponent(ComponentLinkEvent e) {
    for (ComponentLinkListener l : new Vector<ComponentLinkListener>(componentLinkListeners)) {
      l.unlinkComponent(e);
    }
  }

  public void addUndoableEditListener(UndoableEditListener l) {
    editListeners.add(l);
  }

  public void removeUndoableEditListener(UndoableEditListener l) {
    editListeners.remove(l);
  }

  private Vector<Vector<Object>> copyRows() {
    // Copies every cell into new vectors so later changes to the source's rows don't alter the
    // snapshot; the cell values themselves are shared.
    Vector<Vector<Object>> rows = new Vector<Vector<Object>>(data.getNumRows());
    for (int i = 0; i < data.getNumRows(); i++) {
      Vector<Object> row = new Vector<Object>(TITLES.length);
      for (int c = 0; c < TITLES.length; c++) {
        row.add(data.getTableDataItem(i, c));
      }
      rows.add(row);
    }
    return rows;
  }

  private void restoreRows(Vector<Vector<Object>> rows) {
    restoring = true;
    try {
      data.setNumRows(0);
      for (int i = 0; i < rows.size(); i++) {
        // Row 0 is rebuilt empty as the control row; the other rows get new vectors, so the stored
        // snapshot is never handed to the source.
        data.addRow(Integer.MAX_VALUE, null, (i == 0) ? null : new Vector<Object>(rows.get(i)));
      }
      table.setRowHidden(0, true);
      // The restored rows become the baseline, so the next edit's "before" is what undo or redo
      // just restored.
      lastState = copyRows();
    }
    finally {
      restoring = false;
    }
  }

  /**
   * Records a change of the bindings as an undoable edit.
   */
  private void recordEdit() {
    if (restoring) {
      return;
    }
    // The edit keeps both snapshots: undo restores the rows before the change and redo the rows
    // after it.
    final Vector<Vector<Object>> before = lastState;
    final Vector<Vector<Object>> after = copyRows();
    lastState = after;
    AbstractUndoableEdit edit = new AbstractUndoableEdit() {
      public void undo() {
        super.undo();
        restoreRows(before);
      }

      public void redo() {
        super.redo();
        restoreRows(after);
      }
    };
    // changeManager is not declared here; the edit goes to it first and then to this panel's own
    // listeners.
    changeManager.addEdit(edit);
    UndoableEditEvent e = new UndoableEditEvent(this, edit);
    for (UndoableEditListener l : new Vector<UndoableEditListener>(editListeners)) {
      l.undoableEditHappened(e);
    }
  }

  public void undo() {
    // Undo is only asked for when there is something to undo, since the undo manager throws
    // otherwise.
    if (changeManager.canUndo()) {
      changeManager.undo();
    }
  }

  public void windowOpened(WindowEvent e) {
  }

  public void windowClosing(WindowEvent e) {
  }

  /**
   * The detached window is gone (closed by its owner): the panel is no
   * longer detached.
   */
  public void windowClosed(WindowEvent e) {
    // Only the current detached window counts; closing it by other means than attach puts the
    // button back to Detach.
    if (e.getWindow() == detachedFrame) {
      detachedFrame = null;
      detachButton.setText("Detach");
    }
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }

  static final class ExportFailedMessage implements Runnable {
    private String[] messages;
    private MultiVariablePanel panel;

    ExportFailedMessage(MultiVariablePanel panel, String[] messages) {
      this.panel = panel;
      this.messages = messages;
    }

    public final void run() {
      // An array of strings is shown as separate lines, here the failure and the exception
      // message.
      JOptionPane.showMessageDialog(panel.messageParent,
                                    messages,
                                    "Export Failed",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  static final class DetachedFrameOpener implements Runnable {
    final MultiVariablePanel panel;

    DetachedFrameOpener(MultiVariablePanel panel) {
      this.panel = panel;
    }

    public final void run() {
      // Each run builds a new frame and overwrites panel.detachedFrame.
      panel.detachedFrame = new DetachedFrame(this, false);
      // messageParent must implement WindowListener; by default it is the panel, which then gets
      // windowClosed for its own window.
      panel.detachedFrame.addWindowListener((WindowListener)panel.messageParent);
      panel.detachedFrame.setIconImage(MIBExplorerFrame.explorerIcon);
      panel.detachedFrame.setTitle(panel.getTitle());
      panel.setVisible(true);
      // Moves the panel into the new window, after which it is revalidated and repainted there.
      panel.detachedFrame.setPanel(panel.getPanel());
      panel.revalidate();
      panel.repaint();
      // Centred before it is shown, so the window never appears at its default place.
      MIBExplorerFrame.centerFrame(panel.detachedFrame);
      panel.detachedFrame.setVisible(true);
    }
  }

  static final class DetachedFrame extends StandardFrame {
    private DetachedFrameOpener outer;

    DetachedFrame(DetachedFrameOpener outer, boolean flag) {
      super(false);
      this.outer = outer;
    }
    /**
     * Closing by cancel asks the link listeners to unlink the panel and lets the frame close only
     * if one of them accepted the event.
     */
    public final boolean cancel() {
      ComponentLinkEvent event = new ComponentLinkEvent(this, outer.panel, 
                                             outer.panel.linkName);
      outer.panel.fireUnlinkComponent(event);
      return event.isAccepted();
    }
  }
}
