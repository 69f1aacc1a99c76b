/*
 * Edits and persists a table of trap categories, each row holding a subtree OID, a severity, a
 * script path and a comment. The rows live in a vector data source shown by a JClass table. The
 * popup menu and buttons route to addRow and removeSelectedRows, and "Script..." writes a chosen
 * file path into the selected row. cellDisplay renders OIDs as MIB names and severity integers as
 * level names without changing the stored values. loadProperties rebuilds the rows and sets the
 * script directory from the configuration, and saveProperties writes the rows back as four
 * parallel arrays, both sorting by subtree.
 */
package com.taldatec.explorer.cfg;

import com.taldatec.common.PreferencesItem;
import com.taldatec.common.TableSorter;
import com.taldatec.common.base.io.ExampleFileFilter;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.common.table.TableUtils;
import com.taldatec.explorer.editors.cell.LogLevelCellEditor;
import com.taldatec.explorer.editors.cell.ObjectIDCellEditor;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.table.JCCellDisplayEvent;
import com.klg.jclass.table.JCCellDisplayListener;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.TablePopupMenu;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.snmp4j.log.LogLevel;

/**
 * TrapPriorities defines a panel that can be used for the MIB Explorer
 * Preference pages for Trap Priority configuration.
 */
public class TrapPriorities
    extends JPanel
    implements PreferencesItem, JCCellDisplayListener, ActionListener
{

  /**
   * Column positions are relied on by index elsewhere: 1 gets the severity editor, 2 is hidden
   * outside pro mode and receives script paths, and save/load read and write 0-3 in this order.
   */
  private static final String[] columnNames =
      new String[]
      {"Subtree", "Severity", "Script", "Comment"};
  /**
   * Character widths applied to the columns in the same index order as columnNames.
   */
  private static final int[] columnWidths = new int[] {20, 12, 25, 10};
  private BorderLayout layout = new BorderLayout();
  private MIBRepository repository;

  private ExtendedListTable table;
  private JCEditableVectorDataSource dataSource = new JCEditableVectorDataSource();
  private JCCellStyle cellStyle;
  private JCCellStyle severityStyle;
  private TableSorter sorter;

  private JPanel buttonPanel = new JPanel();
  private JButton addButton = new JButton();
  private JButton removeButton = new JButton();
  /**
   * Starting directory of the script file chooser; stays empty until loadProperties sets it
   * (default ".").
   */
  private String scriptsDirectory = "";


  public TrapPriorities()
  {
    this(null, false);
  }

  public TrapPriorities(MIBRepository rep, boolean proMode) {
    this.repository = rep;

    table = new ExtendedListTable() {

      // Component 1 is "Remove" because the items are added in the order Add, Remove, Script...
      // below. The method always returns true, so the popup always shows, with only Remove
      // toggled.
      public final boolean isPopupAllowed(int x, int y) {
                  // enable "Remove" only if a row is selected:
                  int actRow = com.taldatec.common.table.TableUtils.getFirstSelectedRow(table);

                  TablePopupMenu jcpp = super.getPopupMenu();
                  if (actRow >= 0) {
                      jcpp.getComponent(1).setEnabled(true);
                  }
                  else {
                      jcpp.getComponent(1).setEnabled(false);
                  }
                  return true;
              }


              // Shows the full cell text as a tooltip, so long OIDs or paths stay readable in
              // narrow columns; returns null outside any cell or on an empty cell so no tooltip
              // appears.
              public final String getToolTipText(MouseEvent e) {
                JCCellPosition p;
                int row, col;
                p = XYToCell(e.getX(), e.getY());
                if ((col = p.column) < 0) {
                  return null;
                }
                if ((row = p.row) < 0) {
                  return null;
                }
                Object data;
                if ((data = getDataView().getTableDataItem(row, col)) == null) {
                  return null;
                }
                return data.toString();
              }

    };

    dataSource.setNumRows(10);
    dataSource.setNumColumns(columnNames.length);
    dataSource.setColumnLabels(columnNames);
    table.setDataSource(dataSource);
    // Row 0 is kept as a hidden placeholder: loadProperties truncates to one row rather than zero,
    // and saveProperties starts reading at row 1.
    table.setRowHidden(0, true);
    table.setRowLabelDisplay(false);

    table.setPopupMenuEnabled(true);


    // Hiding only affects display; script values are still kept, saved and loaded.
    if (!proMode) {
      // hide script column
      table.setColumnHidden(2, true);
    }

    // enable sorting
    sorter = new TableSorter(table, dataSource, false);
    // Sorts on the subtree column; sort() is also called at the end of load and at the start of
    // save.
    sorter.addSortColumn(0);

    TablePopupMenu popup = table.getPopupMenu();
    // The order here fixes the component indexes used in isPopupAllowed.
    popup.addItem("Add", this);
    popup.addItem("Remove", this);
    popup.addItem("Script...", this);

    // Setup errors are only printed, so the constructor still goes on to configure styles and
    // editors.
    try {
          TrapPriorities.this.setLayout(layout);
          addButton.setToolTipText("Add a new row");
          addButton.setText("Add");
          addButton.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  addRow();
              }
          });
          removeButton.setToolTipText("Remove selected rows");
          removeButton.setText("Remove");
          removeButton.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  removeSelectedRows();
              }
          });
          TrapPriorities.this.add(table, BorderLayout.CENTER);
          TrapPriorities.this.add(buttonPanel, BorderLayout.SOUTH);
          buttonPanel.add(addButton, null);
          buttonPanel.add(removeButton, null);
        }
        catch(Exception e) {
          e.printStackTrace();
        }

    cellStyle = new JCCellStyle(table.getDefaultCellStyle());
    cellStyle.setEditable(true);
    cellStyle.setBackground(Color.blue);
    cellStyle.setForeground(Color.white);
    // The severity style copies the editable white-on-blue style and adds a LogLevelCellEditor, so
    // column 1 is edited as a log level while storing an Integer.
    severityStyle = new JCCellStyle(cellStyle);
    severityStyle.setCellEditor(new LogLevelCellEditor());
    table.setCellStyle(-997, 1, severityStyle);

    for (int i=0; i<columnWidths.length; i++) {
          table.setCharWidth(i,
              columnWidths[i]);
        }
    // OID cells get an editor backed by the repository, which is null when the no-argument
    // constructor is used.
    table.setCellEditor(ObjectID.class,
              new ObjectIDCellEditor(repository));
    table.addCellDisplayListener(this);
  }


  /**
   * "Script..." is ignored unless a row is selected (series >= 0); the chosen path is stored in
   * column 2 of that row.
   */
  public void actionPerformed(ActionEvent e) {
        int series = TableUtils.getFirstSelectedRow(table);

        if (e.getActionCommand().equals("Add")) {
          addRow();
        }
        else if (e.getActionCommand().equals("Remove")) {
          removeSelectedRows();
        }
        else if (e.getActionCommand().equals("Script...") && (series >= 0)) {
          JFileChooser jfc;
          jfc = new JFileChooser(scriptsDirectory);
          jfc.setFileFilter(new ExampleFileFilter("vm", "MIB Explorer Script"));
          jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
          int r = jfc.showOpenDialog(TrapPriorities.this);
          if (r == JFileChooser.APPROVE_OPTION) {
            dataSource.setTableDataItem(jfc.getSelectedFile().getPath(),
               series, 2);
          }
        }
  }


  /**
   * New rows start with an empty ObjectID, the INFO level as an Integer and empty script and
   * comment, matching the types cellDisplay and saveProperties cast to. Position Integer.MAX_VALUE
   * places the row after the existing ones.
   */
  void addRow() {
    Vector v = new Vector(columnNames.length);
    v.add(new ObjectID());
    v.add(Integer.valueOf(LogLevel.INFO.getLevel()));
    v.add("");
    v.add("");
    dataSource.addRow(Integer.MAX_VALUE, null, v);
  }


  void removeSelectedRows() {
    TableUtils.removeSelectedRows(table, dataSource);
  }


  public JPanel getPanel() {
    return this;
  }

  public String getShortTitle() {
    return "Trap Priorities";
  }

  public String getTitle() {
    return "Trap and Alarm Priority Settings";
  }

  public String getDescription() {
    return "With the below table you can specify (logging) severities for " +
        "categories of incoming traps, notifications, and inform messages. " +
        "The severity is determined by analysis of the notification ID. " +
        "For each incoming trap/notification, the Trap Priorities table " +
        "will be searched for the entry (category) whose subtree OID is the " +
        "longest possible match. The severity for this message will then be " +
        "set to the severity specified for the matched category." +
        "\nIn the MIB Explorer Pro edition, you can also specify a script and " +
        "a comment for each category. The Velocity MIB Explorer script will " +
        "be executed when a new trap/notification matching the category has " +
        "been received.";
  }

  public String getTooltip() {
    return "";
  }

  /**
   * Row -1 and cells with no display data are skipped. For column 0 the MIB object name is
   * preferred, then the path suffix, and if both are null the default text stays; with no
   * repository OIDs show unchanged. Column 1 expects a Number and shows its LogLevel name.
   */
  public void cellDisplay(JCCellDisplayEvent e) {
    int row,col;

    if ((row = e.getRow()) == -1) {
      return;
    }

    if (e.getDisplayData() == null) return;

    col = e.getColumn();

    switch (col) {
      case 0: // Object ID column
        if ((e.getCellData() instanceof ObjectID) && (repository != null)) {
          ObjectID oid = (ObjectID)e.getCellData();
          String s;
          if ((s = repository.getObjectName(oid)) == null) {
            s = repository.getPathSuffix(oid);
          }
          if (s != null) e.setDisplayData(s);
        }
        return;
      case 1: // Log Level column
        int value = ((Number)e.getCellData()).intValue();
        LogLevel ll = new LogLevel(value);
        e.setDisplayData(ll.toString());
    }
  }


  /**
   * Sorting first makes the saved arrays follow subtree order, and reading through the data view
   * keeps the four arrays aligned by index. Severities are stored as level names, not integers.
   * Example: five rows including hidden row 0 give four entries per array.
   */
  public void saveProperties(UserConfigFile properties) {
    sorter.sort();
    Vector oid = new Vector(dataSource.getNumRows()-1);
    Vector level = new Vector(dataSource.getNumRows()-1);
    Vector script = new Vector(dataSource.getNumRows()-1);
    Vector comment = new Vector(dataSource.getNumRows()-1);
    for (int i=1; i<dataSource.getNumRows(); i++) {
      oid.add(table.getDataView().
              getTableDataItem(i, 0).toString());
      int severity = ((Number)table.getDataView().
                      getTableDataItem(i, 1)).intValue();
      level.add(new LogLevel(severity).toString());
      script.add(table.getDataView().getTableDataItem(i, 2));
      comment.add(table.getDataView().getTableDataItem(i, 3));
    }
    properties.putArray("mibexplorer.trap.priorities.OID", oid);
    properties.putArray("mibexplorer.trap.priorities.level", level);
    properties.putArray("mibexplorer.trap.priorities.script", script);
    properties.putArray("mibexplorer.trap.priorities.comment", comment);
  }

  public boolean isOK() {
    return true;
  }

  /**
   * setNumRows(1) drops every row but the hidden placeholder before the saved rows are appended.
   */
  public void loadProperties(UserConfigFile properties) {
    scriptsDirectory = properties.get("mibexplorer.scriptsPath", ".");

    dataSource.setNumRows(1);
    Vector oid = properties.getArray("mibexplorer.trap.priorities.OID");
    // The other arrays are fetched with the OID count as a second argument.
    Vector level = properties.getArray("mibexplorer.trap.priorities.level",
                               oid.size());
    Vector script = properties.getArray("mibexplorer.trap.priorities.script",
                                   oid.size());
    Vector comment = properties.getArray("mibexplorer.trap.priorities.comment",
                                     oid.size());
    // Stops at the shorter of the OID and level arrays. Example: 3 OIDs and 2 levels give 2 rows,
    // while a missing script or comment just becomes "".
    for (int i=0; (i<oid.size()) && (i<level.size()); i++) {
      Vector v = new Vector(columnNames.length);
      String s = (String)oid.elementAt(i);
      // A null OID string becomes "", giving an ObjectID built from an empty string.
      if (s == null) s = "";
      v.add(new ObjectID(s));
      // Level names are parsed back with LogLevel.toLevel and stored as the integer level,
      // matching what addRow and the severity editor use.
      v.add(Integer.valueOf(LogLevel.toLevel(level.
                                         elementAt(i).
                                         toString()).getLevel()));
      if (i < script.size()) {
        v.add(script.elementAt(i));
      }
      else {
        v.add("");
      }
      if (i < comment.size()) {
        v.add(comment.elementAt(i));
      }
      else {
        v.add("");
      }
      dataSource.addRow(Integer.MAX_VALUE, null, v);
    }
    sorter.sort();
  }
}
