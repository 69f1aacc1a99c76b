/*
 * Receives SNMP notifications as a CommandResponder and lists them in a JClass table, one row per
 * notification, with a browse panel below that shows the selected row's variable bindings.
 * processPdu turns each PDU into a ten-column row whose column 0 is the acknowledged flag and
 * whose column 9 keeps the raw bindings. The row is appended at once, or queued in pendingTraps
 * while the pause button is selected, and a leaky-bucket burst counter can press pause by itself
 * for five minutes. Acknowledge, remove, undo/redo and the history toggle all edit the same data
 * source and the shared newTrapCount, and each ends by refreshing the buttons and status label.
 * cellDisplay turns stored values into names, severity colours, resolved hostnames and formatted
 * bindings only at paint time, and saveSelected writes one row to disk as a serialized PDU model.
 */
package com.taldatec.explorer.traps;

import com.taldatec.common.ChangeManager;
import com.taldatec.common.StandardDialog;
import com.taldatec.common.StatusBar;
import com.taldatec.common.TableSorter;
import com.taldatec.common.base.io.ExampleFileFilter;
import com.taldatec.common.images.ToolBarUtils;
import com.taldatec.common.net.HostnameResolver;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.common.table.TableUtils;
import com.taldatec.commons.ux.MIBColors;
import com.taldatec.explorer.BrowsePanel;
import com.taldatec.explorer.MultiVariablePanel;
import com.taldatec.explorer.log.SnmpLogger;
import com.taldatec.explorer.monitor.MonitorConfigPanel;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.ObjectIDFormatException;
import com.taldatec.mib.event.MIBObjectListener;
import com.taldatec.snmp.GenTarget;
import com.taldatec.snmpvalue.ValueConverter;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.table.DataViewModel;
import com.klg.jclass.table.JCCellDisplayEvent;
import com.klg.jclass.table.JCCellDisplayListener;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.SelectionModel;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import com.objectspace.jgl.Pair;
import com.talvador.smibridge.SmiManagerBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.log.LogLevel;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class TrapReceiverDialog
       extends JPanel
       implements JCCellDisplayListener, JCSelectListener,
                  CommandResponder {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS";

    private Color foregroundColor;
    private Color backgroundColor;

    // these field are used to calculate the number of
    // traps per sec (depending on interval)
    private float burstLevel = 0;
    /**
     * Starting at Long.MAX_VALUE makes now minus lastTrapTime negative for the first trap, so
     * processPdu resets burstLevel to 0 instead of applying a huge decay.
     */
    private long lastTrapTime = Long.MAX_VALUE;
    /**
     * Time window in milliseconds over which burstLevel decays by maxqueue; processPdu divides the
     * gap between two traps by it.
     */
    private float interval = 2000;
    /**
     * Burst threshold: once burstLevel exceeds it, table updates are paused automatically. Zero
     * turns the check off. updateConfig overwrites it from the user configuration.
     */
    private float maxqueue = 2;
    private EtchedBorder border;
    /**
     * Row 0 of this source is a hidden control row added in the constructor, so real notifications
     * start at row 1 and every row loop here starts at 1 or subtracts it.
     */
    private JCEditableVectorDataSource dataSource = new JCEditableVectorDataSource();

    /**
     * Static and shared by every instance; used by cellDisplay to render the Date row labels.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

    /**
     * Position gives the column index of each value that processPdu stores: 0 Boolean flag, 1
     * ObjectID, 2 originator text, 3 source, 4 TimeTicks, 5 and 7 OctetString, 6 version text, 8
     * hex text, 9 Vector of VariableBinding. Columns 0 and 9 are hidden.
     */
    private static final String[] columnNames = {
                  "Acknowlegded",
                  "Notification ID",
                  "Originator",
                  "Destination",
                  "System Up Time",
                  "Security Name",
                  "Version",
                  "Context",
                  "Context Engine ID",
                  "Variable Bindings"
    };
    /**
     * When true, cellDisplay leaves ObjectID cells raw: no MIB name lookup and no severity
     * colouring.
     */
    private boolean displayOID;
    private TrapProxy trapProxy;
    private MIBRepository mibRepository;
    private TableSorter sorter;

    private BorderLayout borderLayout = new BorderLayout();
    private ChangeManager changeManager = new ChangeManager();
    private JFrame frame;
    /**
     * Unacknowledged notifications, counting those still queued in pendingTraps; processPdu
     * increments it even while paused, and updateHiddenRows rebuilds it from scratch.
     */
    private int newTrapCount = 0;

    private EtchedBorder hiddenBorder;
    private TitledBorder titledBorder;
    private CompoundBorder compoundBorder;
    private JSplitPane splitPane = new JSplitPane();
    private BrowsePanel browsePanel;
    private BorderLayout auxLayoutA = new BorderLayout();
    private BorderLayout auxLayoutB = new BorderLayout();
    private BorderLayout auxLayoutC = new BorderLayout();
    /**
     * Tooltip for a row label (column -1) is the logging level the proxy assigns to that row's
     * notification OID in column 1; for a data cell it is the cell's raw toString, or null for
     * empty cells.
     */
    ExtendedListTable  trapTable = new ExtendedListTable() {
      public final String getToolTipText(MouseEvent e) {
        JCCellPosition pos;
        pos = this.XYToCell(e.getX(), e.getY());
        if ((pos.column == -1) && (pos.row >= 0)) {
            ObjectID objectId = (ObjectID) getDataView().getTableDataItem(pos.row, 1);
            return trapProxy.getLoggingLevel(objectId).level.toString();
        }
        else if ((pos.column >= 0) && (pos.row >= 0)) {
           int row = pos.row;
           int column = pos.column;
           Object value;
           value = getDataView().getTableDataItem(row, column);
           if (value == null) return null;
           return value.toString();
        }
        return null;
      }
    };
    JToggleButton historyButton = new JToggleButton();
    private JButton removeButton = new JButton();
    private JButton acknowledgeButton = new JButton();
    private JToolBar mainToolBar = new JToolBar();
    private JButton undoButton = new JButton();
    private FlowLayout flowLayout = new FlowLayout();
    private JButton redoButton = new JButton();
    private JPanel toolBarPanel = new JPanel();
    private JToolBar statusToolBar = new JToolBar();
    private JLabel statusLabel = new JLabel();
    JToggleButton pauseButton = new JToggleButton();
    /**
     * Holds Pair(receive Date, row Vector) entries collected while paused; flushPendingTraps
     * appends them in arrival order and empties it.
     */
    private Vector pendingTraps = new Vector(100, 50);
    private JButton saveButton = new JButton();
    private UserConfigFile userConfig;
    private JButton prioritiesButton = new JButton();
    private JCCellStyle yellowStyle;
    private JCCellStyle orangeStyle;
    private JCCellStyle redStyle;
    private JCCellStyle baseCellStyle;
    private JCCellStyle newRowStyle;
    /**
     * Synchronized map from host text to resolved name, handed to the HostnameResolver and read by
     * cellDisplay for column 2.
     */
    private Map hostnames = Collections.synchronizedMap(new Hashtable());
    private HostnameResolver hostnameResolver;
    private StatusBar title;
    /**
     * Read from the user configuration by updateConfig and only exposed through getters here.
     */
    private boolean bring2FrontOnTrap;
    private boolean beepOnTrap;
    private SmiManagerBridge smiManager;

    /**
     * Undoable acknowledge of one table row index; undo and redo write the ack flag in column 0
     * and the row's hidden state together and move newTrapCount by one.
     */
    final class RowHideEdit extends AbstractUndoableEdit {
        private int row;

        public RowHideEdit(int row) {
            this.row = row;
        }

        public final void undo() {
            // super.undo() checks and flips the undo state first, so an invalid call throws before
            // the table changes.
            super.undo();
            boolean hidden;
            // In the normal view this is false, so undo restores an unacknowledged, visible row;
            // the same value serves as both flag and hidden state.
            hidden = historyButton.isSelected();
            trapTable.getDataView().setTableDataItem(hidden, row, 0);
            trapTable.setRowHidden(row, hidden);
            newTrapCount++;
            updateStatusLabel();
        }

        public final void redo() {
            super.redo();
            boolean hidden;
            // Inverse of undo: in the normal view the row becomes acknowledged and hidden again.
            hidden = !historyButton.isSelected();
            trapTable.getDataView().setTableDataItem(hidden, row, 0);
            trapTable.setRowHidden(row, hidden);
            newTrapCount--;
            updateStatusLabel();
        }
    }

    /**
     * Undoable removal of one row that keeps its label and full cell list; cells.get(0) is the ack
     * flag, used to keep newTrapCount in step.
     */
    final class RowRemovalEdit extends AbstractUndoableEdit {

        private int row;
        private boolean addedRow = true;
        private List cells;
        private Object rowLabel;

        public RowRemovalEdit(int row, boolean addedRow,
                              Object rowLabel, List cells) {
            this.row = row;
            // With addedRow false, which the constructor always sets, undo re-inserts the saved
            // cells at row and redo deletes that row again.
            this.addedRow = false;
            this.cells = cells;
            this.rowLabel = rowLabel;
        }

        public final void undo() {
            super.undo();
            if (addedRow) {
                // A failed delete or insert in the data source is reported as CannotUndoException
                // so the ChangeManager sees the edit failed.
                if (!dataSource.deleteRows(row, 1)) {
                    throw new CannotUndoException();
                }
                // Only unacknowledged rows count towards newTrapCount, so the counter moves only
                // when the saved ack flag is false.
                if (!((Boolean) cells.get(0)).booleanValue()) {
                  newTrapCount--;
                }
            }
            else {
                // A fresh Vector is passed so the data source does not hold the saved list itself,
                // keeping the edit reusable for a later redo.
                if (!dataSource.addRow(row, rowLabel, new Vector(cells))) {
                    throw new CannotUndoException();
                }
                if (!((Boolean) cells.get(0)).booleanValue()) {
                  newTrapCount++;
                }
            }
            updateStatusLabel();
        }

        public final void redo() {
            super.redo();
            if (addedRow) {
                if (!dataSource.addRow(row, rowLabel, new Vector(cells))) {
                    throw new CannotRedoException();
                }
                if (!((Boolean) cells.get(0)).booleanValue()) {
                  newTrapCount++;
                }
            }
            else {
                if (!dataSource.deleteRows(row, 1)) {
                    throw new CannotRedoException();
                }
                if (!((Boolean) cells.get(0)).booleanValue()) {
                  newTrapCount--;
                }
            }
            updateStatusLabel();
        }
    }

    /**
     * Builds the table, styles, toolbars and split pane, then starts hostname resolution and reads
     * the configuration. The proxy, repository and config file are used without null checks.
     */
    public TrapReceiverDialog(TrapProxy proxy, MIBRepository mibRepository,
                              JFrame mainFrame, UserConfigFile userConfig) {
        this.trapProxy = proxy;
        this.mibRepository = mibRepository;
        this.frame = mainFrame;
        this.userConfig = userConfig;

        // Used by cellDisplay to format variable bindings with MIB knowledge.
        smiManager = new SmiManagerBridge(null, mibRepository);
        browsePanel = new BrowsePanel(mibRepository, userConfig);
        browsePanel.setNumRows(5);
        // Colours are taken from the browse panel so the table and its highlight styles match the
        // panel's look.
        foregroundColor = browsePanel.getForeground();
        backgroundColor = browsePanel.getBackground();

        dataSource.setNumRows(0);
        dataSource.setNumColumns(columnNames.length);
        for (int i=0; i < columnNames.length; i++) {
           dataSource.setColumnLabel(i, columnNames[i]);
        }
        // Appends the hidden control row; Integer.MAX_VALUE as position is used throughout to
        // append at the end.
        dataSource.addRow(Integer.MAX_VALUE, null, null);
        trapTable.setDataSource(dataSource);
        // The sorter is tied to this data source; setModel builds a new one whenever the source is
        // replaced.
        sorter = new TableSorter(trapTable, dataSource);
        // The control row is hidden and frozen so it stays at index 0 when the sorter reorders the
        // rest.
        trapTable.setRowHidden(0, true);
        // Column 9 holds the binding Vector, shown in the browse panel instead of the table.
        trapTable.setColumnHidden(columnNames.length-1, true);
        trapTable.setFrozenRows(1);
        trapTable.setColumnLabelDisplay(true);
        trapTable.setRowLabelDisplay(true);
        trapTable.setCharWidth(-997, -999);
        trapTable.setCharWidth(-1, 13);
        trapTable.setResizeEven(false);
        trapTable.setVariableEstimateCount(10);
        trapTable.setVisibleRows(20);
        trapTable.setAutoScroll(1);
        // Registering the table is what makes Swing call the overridden getToolTipText.
        ToolTipManager.sharedInstance().registerComponent(trapTable);

        // Copy of the default style made read-only; every other style below derives from it.
        baseCellStyle = new JCCellStyle(trapTable.getDefaultCellStyle());
        baseCellStyle.setEditable(false);
        baseCellStyle.setBackground(backgroundColor);
        trapTable.setCellStyle(-997, -997, baseCellStyle);

        newRowStyle = new JCCellStyle(baseCellStyle);
        newRowStyle.setBackground(MIBColors.increaseContrast(new Color(220, 220, 220), foregroundColor));
        // Default style for the notification ID column; cellDisplay swaps in a severity style per
        // row and falls back to this one.
        trapTable.setCellStyle(-997, 1, newRowStyle);
        trapTable.setPixelWidth(1, 33002);

        JCCellStyle cstyle = new JCCellStyle(baseCellStyle);
        cstyle.setBackground(backgroundColor);
        orangeStyle = new JCCellStyle(baseCellStyle);
        yellowStyle = new JCCellStyle(baseCellStyle);
        redStyle    = new JCCellStyle(baseCellStyle);
        // Severity colours are adjusted against the foreground colour so text stays legible on
        // them.
        orangeStyle.setBackground(MIBColors.increaseContrast(Color.orange, foregroundColor));
        yellowStyle.setBackground(MIBColors.increaseContrast(Color.yellow, foregroundColor));
        redStyle.setBackground(MIBColors.increaseContrast(Color.red, foregroundColor));
        // Columns 2 to 8 get the plain style; column 9 is hidden and column 1 already has
        // newRowStyle.
        for (int i=2; i<columnNames.length-1; i++) {
           trapTable.setCellStyle(-997, i, cstyle);
           trapTable.setPixelWidth(i, 33002);
        }
        trapTable.setFrozenColumns(1);
        // Column 0 keeps the ack flag as data only; updateHiddenRows and the edits read it
        // directly.
        trapTable.setColumnHidden(0, true);
        trapTable.addCellDisplayListener(this);
        trapTable.addSelectListener(this);
        trapTable.setSelectionPolicy(SelectionModel.SELECT_RANGE);
        // Any exception while building borders and toolbars is only printed, and construction
        // continues with the steps after the block.
        try {
            border = new EtchedBorder(EtchedBorder.RAISED, this.backgroundColor,
                                        new Color(148, 145, 140));
            hiddenBorder = new EtchedBorder(EtchedBorder.RAISED, this.backgroundColor,
                                        new Color(148, 145, 140));
            titledBorder = new TitledBorder(hiddenBorder, "Variables");
            compoundBorder = BorderFactory.createCompoundBorder(titledBorder,
                                BorderFactory.createEmptyBorder(10, 10, 10, 10));
            this.setLayout(borderLayout);
            browsePanel.setBorder(compoundBorder);

            // init splitpane

            splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            splitPane.setOneTouchExpandable(true);

            // init buttons

            historyButton.setIcon(new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("toolbarButtonGraphics/general/History16.gif")));
            historyButton.setToolTipText("Show notification history");
            // Toggling history swaps which rows are visible: acknowledged ones in history view,
            // unacknowledged ones otherwise.
            historyButton.addActionListener(new java.awt.event.ActionListener() {
              public final void actionPerformed(ActionEvent e) {
                updateHiddenRows();
              }
            });
            removeButton.setIcon(new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("toolbarButtonGraphics/general/Remove16.gif")));
            // The tooltip's Shift behaviour is implemented in removeSelected by checking the event
            // modifiers.
            removeButton.setToolTipText("Remove selected traps undoable - use Shift for fast delete without Undo");
            removeButton.addActionListener(new java.awt.event.ActionListener() {
              public final void actionPerformed(ActionEvent e) {
                removeSelected(e);
              }
            });
            acknowledgeButton.setIcon(new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("toolbarButtonGraphics/general/Import16.gif")));
            acknowledgeButton.setToolTipText("Acknowledge notification and store it in alarm history");
            acknowledgeButton.addActionListener(new java.awt.event.ActionListener() {
              public final void actionPerformed(ActionEvent e) {
                acknowledgeSelected();
              }
            });
            undoButton.setIcon(new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("toolbarButtonGraphics/general/Undo16.gif")));
            undoButton.setToolTipText("Undo last change");
            undoButton.addActionListener(new java.awt.event.ActionListener() {
              public final void actionPerformed(ActionEvent e) {
                undo();
              }
            });
            flowLayout.setAlignment(FlowLayout.LEFT);
            redoButton.setIcon(new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("toolbarButtonGraphics/general/Redo16.gif")));
            redoButton.setToolTipText("Redo last change");
            redoButton.addActionListener(new java.awt.event.ActionListener() {
              public final void actionPerformed(ActionEvent e) {
                redo();
              }
            });
            toolBarPanel.setLayout(flowLayout);
            pauseButton.setIcon(new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("toolbarButtonGraphics/media/Pause16.gif")));
            pauseButton.setToolTipText("Pause table update");
            // The same handler runs on both pause and resume; flushPendingTraps checks the new
            // selected state and only flushes when unpaused.
            pauseButton.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    flushPendingTraps();
                }
            });
            saveButton.setToolTipText("Save selected traps as PDUs");
            saveButton.setIcon(new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("toolbarButtonGraphics/general/SaveAs16.gif")));
            saveButton.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    saveSelected();
                }
            });
            prioritiesButton.setToolTipText("Set priorities dependent on trap OIDs");
            prioritiesButton.setIcon(new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("toolbarButtonGraphics/general/Properties16.gif")));
            prioritiesButton.addActionListener(new java.awt.event.ActionListener() {
              public final void actionPerformed(ActionEvent e) {
                editPriorities();
              }
            });
            this.add(splitPane, BorderLayout.CENTER);
            splitPane.add(browsePanel, JSplitPane.BOTTOM);
            splitPane.add(trapTable, JSplitPane.TOP);
            this.add(toolBarPanel, BorderLayout.NORTH);
            toolBarPanel.add(mainToolBar, null);
            mainToolBar.add(acknowledgeButton, null);
            mainToolBar.add(saveButton, null);
            mainToolBar.addSeparator();
            mainToolBar.add(removeButton, null);
            mainToolBar.addSeparator();
            mainToolBar.add(redoButton, null);
            mainToolBar.add(undoButton, null);
            mainToolBar.add(prioritiesButton, null);
            mainToolBar.addSeparator();
            mainToolBar.add(historyButton, null);
            mainToolBar.setName("Trap Receiver Tool Bar");
            toolBarPanel.add(statusToolBar, null);
            statusToolBar.add(pauseButton, null);
            statusToolBar.addSeparator();
            statusToolBar.add(statusLabel, null);
            statusToolBar.setName("Trap Receiver Status");
            ToolBarUtils.setMinimumButtonSize(statusToolBar);
            ToolBarUtils.setMinimumButtonSize(mainToolBar);
            splitPane.setDividerLocation(150);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the try block, so buttons, hostname resolution and config are set up even if
        // the layout code failed.
        updateButtons();
        hostnameResolver = new HostnameResolver(hostnames);
        // The resolver is started here before the proxy gets it, and cellDisplay queues unknown
        // hosts on it.
        hostnameResolver.start();
        trapProxy.setHostnameResolver(hostnameResolver);
        // Reads toFront, beep and the burst queue size from the user configuration, replacing the
        // maxqueue default of 2.
        updateConfig();
    }

    public TrapReceiverDialog() {
        this(null, null, null, null);
    }

    /**
     * Clears the browse panel and moves the table to its last row, the newest notification when
     * the table is in arrival order.
     */
    public void init() {
       browsePanel.clear();
       trapTable.traverse(dataSource.getNumRows()-1, 0, false, false);
    }

    /**
     * Formats trap table cells for display and colors the
     * notification ID cell by the trap's severity.
     */
    public void cellDisplay(JCCellDisplayEvent e) {
        Object cellData = e.getCellData();
        // Skips empty cells, the control row 0 and negative header positions.
        if ((cellData == null) || (e.getRow() <= 0)) {
           return;
        }
        if (!displayOID && (cellData instanceof ObjectID)) {
            ObjectID objectId = (ObjectID) cellData;

            JCCellStyle cs = null;
            // Severity comes from the proxy's logging level for this trap OID: WARN maps to
            // yellow, ERROR to orange, FATAL to red, anything else to newRowStyle.
            LogLevel level = trapProxy.getLoggingLevel((ObjectID) cellData).level;

            switch (level.getLevel()) {
                case LogLevel.LEVEL_WARN:
                    cs = yellowStyle;
                    break;
                case LogLevel.LEVEL_ERROR:
                    cs = orangeStyle;
                    break;
                case LogLevel.LEVEL_FATAL:
                    cs = redStyle;
                    break;

            }
            // The style is only set when it differs from the current one, so repeated paints of a
            // row do not keep resetting it.
            if ((cs != null) && (trapTable.getCellStyle(e.getRow(), 1) != cs)) {
                trapTable.setCellStyle(e.getRow(), 1, cs);
            }
            else if ((cs == null) && (trapTable.getCellStyle(e.getRow(), 1) != newRowStyle)) {
                    trapTable.setCellStyle(e.getRow(), 1, newRowStyle);
            }
            String trapName;
            // Falls back to the repository's path suffix for OIDs without a name; if both are null
            // the raw OID text stays on display.
            trapName = mibRepository.getObjectName(objectId);
            if (trapName == null) {
                trapName = mibRepository.getPathSuffix(objectId);
            }

            if (trapName != null) {
                e.setDisplayData(trapName);
            }
        }
        else if (e.getCellData() instanceof Date) {
           e.setDisplayData(dateFormat.format((Date)e.getCellData()));
        }
        else if (e.getColumn() == 2) {
          // The first part is looked up in hostnames; once resolved it is shown with the second
          // part appended. An unknown host is queued and keeps its raw text until a later paint
          // finds the name.
          String[] hostParts = HostnameResolver.getHostParts(e.getCellData().toString());
          String sourceName = (String)hostnames.get(hostParts[0]);
          if (sourceName != null) {
            e.setDisplayData(sourceName+hostParts[1]);
          }
          else {
            hostnameResolver.add(hostParts[0]);
          }
        }
        else if (e.getColumn() == 9) {
          // Each binding is formatted by the SMI bridge, so names and values follow the loaded
          // MIBs.
          StringBuilder vbString = new StringBuilder();
          Collection vbs = (Collection)e.getCellData();
          Iterator iter = vbs.iterator();
          while (iter.hasNext()) {
            VariableBinding vb = (VariableBinding)iter.next();
            vbString.append(smiManager.format(vb.getOid(), vb.getVariable(), true));
            if (iter.hasNext()) {
              vbString.append(", ");
            }
          }
          e.setDisplayData(vbString.toString());
        }
    }

    public JCEditableVectorDataSource getModel() {
        return dataSource;
    }

    /**
     * Replaces the table model, for example with a restored one, relabels its columns, builds a
     * new sorter, recomputes visibility and newTrapCount, then sorts. resetSortedRows runs first
     * so the old sort order is not applied to the new source.
     */
    public void setModel(JCEditableVectorDataSource model) {
       trapTable.resetSortedRows();
       dataSource = model;
       dataSource.setColumnLabels(columnNames);
       trapTable.setDataSource(dataSource);
       sorter = new TableSorter(trapTable, dataSource);
       ActionEvent e = new ActionEvent(this, 0, null);
       updateHiddenRows();
       sorter.sort();
       updateStatusLabel();
    }

    public DataViewModel getTableDataView() {
        return trapTable.getDataView();
    }

    /**
     * Only the first two bindings are searched. A sysUpTime binding whose value is not TimeTicks
     * yields null, the same as a missing one.
     */
    public static TimeTicks getTimestamp(VariableBinding[] vbs) {
        // we have to assume that sysUpTime is provided as one of the first two variables
        for (int i=0; (i<2 && i<vbs.length); i++) {
            if (vbs[i].getOid().equals(SnmpConstants.sysUpTime)) {
                Variable v = vbs[i].getVariable();
                if (v instanceof TimeTicks) {
                    return (TimeTicks)v;
                }
                else {
                  return null;
                }
            }
        }
        return null;
    }

    /**
     * SNMPv1 PDUs carry no trap OID binding, so they are mapped from the generic and specific trap
     * fields; other PDUs search their bindings.
     */
    public static OID getTrapOID(PDU pdu) {
      if (pdu instanceof PDUv1) return getTrapOID((PDUv1) pdu);
      VariableBinding[] vbs = pdu.toArray();
      if (vbs == null) return null;
      return getTrapOID(vbs);
    }

    /**
     * Returns null when snmpTrapOID is absent from the first two bindings or its value is not an
     * OID.
     */
    public static OID getTrapOID(VariableBinding[] vbs) {
        // we have to assume that trapOID is provided right after sysUptime as second variable
        for (int i=0; (i<2 && i<vbs.length); i++) {
            if (vbs[i].getOid().equals(SnmpConstants.snmpTrapOID)) {
                Variable v = vbs[i].getVariable();
                if (v instanceof OID) {
                    return (OID)v;
                }
                else {
                  return null;
                }
            }
        }
        return null;
    }

    public static OID getTrapOID(PDUv1 pdu) {
      OID trapOID;
      // Generic trap values other than 6 become 1.3.6.1.6.3.1.1.5 plus (generic + 1): generic 0
      // gives ...5.1 and generic 4 gives ...5.5. For 6, enterprise E with specific trap 12 gives
      // E.0.12.
      if (pdu.getGenericTrap() != 6) {
        trapOID = new OID("1.3.6.1.6.3.1.1.5"); // standard trap
        trapOID.append(pdu.getGenericTrap()+1);
      } else {
        trapOID = new OID(pdu.getEnterprise().toString()); // enterprise specific
        trapOID.append(0);
        trapOID.append(pdu.getSpecificTrap());
      }
      return trapOID;
    }

    /**
     * Synchronized with undo, redo, acknowledge, remove and flush, which all change dataSource,
     * pendingTraps and newTrapCount; the table update itself runs on the calling thread.
     */
    public synchronized void processPdu(CommandResponderEvent event) {
        PDU pdu = event.getPDU();
        VariableBinding[] vbs = pdu.getVariableBindings().toArray(new VariableBinding[0]);
        String source = "unknown";
        // The source column is the selector's address, a fixed label for notifications injected by
        // the monitor panel, or "unknown".
        if (event.getSource() instanceof TrapSelector) {
           source = ((TrapSelector)event.getSource()).getSourceAddress();
        } else if (event.getSource() instanceof MonitorConfigPanel) {
           source = "MIB Explorer";
        }

        OID trapOID = null;
        TimeTicks timestamp = null;
        if (event.getPDU() instanceof PDUv1) {
            PDUv1 pdu1 = (PDUv1) pdu;
            // v1 PDUs carry the agent uptime in the header, so no bindings are removed for them.
            timestamp = new TimeTicks(pdu1.getTimestamp());
            trapOID = getTrapOID(pdu1);
        }
        else {
            trapOID = getTrapOID(vbs);
            timestamp = getTimestamp(vbs);
            // Both values must be present for v2c/v3, otherwise the notification is logged and
            // dropped without touching the table or counters.
            if ((trapOID == null) || (timestamp == null)) {
               //error: missing sysUpTime or trapOID varbind
               SnmpLogger.cTrapRcv.error("SNMPv2c/v3 trap encoding error: missing sysUpTime or trapOID variable binding");
               return;
            }
            // Drops the first two bindings, taken to be sysUpTime and snmpTrapOID: a PDU with 5
            // bindings keeps 3 for column 9.
            VariableBinding[] varBinds = new VariableBinding[vbs.length-2];
            System.arraycopy(vbs, 2, varBinds, 0, vbs.length-2);
            vbs = varBinds;
        }

        // Sorted order is reset before a visible append so the new row and the later sort start
        // from the source order.
        if (!pauseButton.isSelected()) {
           trapTable.resetSortedRows();
        }
        Vector row = new Vector(columnNames.length);
        // Acknowledge
        row.addElement(Boolean.FALSE);
        row.addElement(new ObjectID(trapOID.toString()));
        // Column 2 is the v1 agent address, else the transport peer address. A null peer address
        // is taken to mean the monitor panel sent it, and that cast throws for any other source.
        if (pdu instanceof PDUv1) {
            row.addElement(((PDUv1)pdu).getAgentAddress().toString());
        }
        else if (event.getPeerAddress() != null) {
          row.addElement(event.getPeerAddress().toString());
        }
        else {
          row.addElement(((MonitorConfigPanel)event.getSource()).getTitle());
        }
        row.addElement(source);
        row.addElement(timestamp);
        row.addElement(new OctetString(event.getSecurityName()));
        row.addElement(GenTarget.getVersionString(event.getMessageProcessingModel()));
        // Only SNMPv3 messages have a ScopedPDU; other versions store an empty context and an
        // empty engine ID string so every row has ten cells.
        if (event.getMessageProcessingModel() == MessageProcessingModel.MPv3) {
          row.addElement(new OctetString(((ScopedPDU)pdu).getContextName()));
          row.addElement(new OctetString(((ScopedPDU)pdu).getContextEngineID()).toHexString());
        }
        else {
          row.addElement(new OctetString());
          row.addElement("");
        }
        Vector variableBindings = new Vector(vbs.length+1);
        variableBindings.addAll(Arrays.asList(vbs));
        row.add(variableBindings);
        // Counted before the pause check, so queued traps are already included in the New figure
        // of the status label.
        newTrapCount++;
        if (!pauseButton.isSelected()) {
          // The receive time becomes the row label; the table is re-sorted and scrolled to the
          // last row after each trap.
          dataSource.addRow(Integer.MAX_VALUE, new Date(), row);
          sorter.sort();
          trapTable.traverse(dataSource.getNumRows()-1, 0, false, false);
        }
        else {
          pendingTraps.add(new Pair(new Date(), row));
        }
        // Burst tracking runs only while unpaused and with maxqueue non-zero. Each trap adds 1 and
        // the level decays by gap/interval*maxqueue. With interval 2000 and maxqueue 2, traps 100
        // ms apart lose 0.1 each: levels 0, 0.9, 1.8, 2.7, and the fourth trap exceeds 2 and
        // triggers the pause.
        if ((maxqueue != 0) && (!isPaused())) {
          long now = System.currentTimeMillis();
          long delta = (now-lastTrapTime);
          if (delta <= 0) {
            burstLevel = 0;
          }
          else {
            delta = (now-lastTrapTime);
            burstLevel -= (delta/interval*maxqueue);
            burstLevel++;
            if (burstLevel < 0) burstLevel = 0;
          }
          lastTrapTime = now;
          if (burstLevel > maxqueue) {
            // Pausing is done on the event thread. doClick fires the pause button's action like a
            // user click, and the check is repeated there because the user may have paused in the
            // meantime.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                if (isPaused()) return;
                pauseButton.doClick();
                // resume table updates after 5 minutes
                Timer timer = new Timer(60000*5,
                        new ActionListener() {
                          public void actionPerformed(ActionEvent actionEvent) {
                             if (isPaused()) pauseButton.doClick();
                          }
                        });
                timer.setRepeats(false);
                timer.start();
              }
            });
          }
        }
        updateStatusLabel();
    }

    public void setDisplayOID(boolean displayOID) {
        this.displayOID = displayOID;
    }

    public boolean isDisplayOID() {
        return this.displayOID;
    }

    public synchronized void undo() {
        // Any open cell edit is cancelled first so it cannot write into a row the undo is about to
        // change.
        trapTable.cancelEdit(true);
        changeManager.undo();
        updateButtons();
    }

    public synchronized void redo() {
        trapTable.cancelEdit(true);
        changeManager.redo();
        updateButtons();
    }

    /**
     * Hides and flags every visible row in the selected ranges, one RowHideEdit per row, so each
     * can be undone alone. Rows already hidden are skipped and the counter is not touched for
     * them.
     */
    final synchronized void acknowledgeSelected() {
        Collection sel = trapTable.getSelectedCells();
        if (sel == null) {
            return;
        }
        JCCellRange[] selectedRanges = new JCCellRange[sel.size()];
        sel.toArray(selectedRanges);
        for (int r=0; r < selectedRanges.length; r++) {
           TableUtils.setRangeAfterCopy(selectedRanges[r]);
           // Ranges whose start lies beyond the last row are skipped.
           if (selectedRanges[r].start_row < dataSource.getNumRows()) {
             for (int i=selectedRanges[r].start_row; i<=selectedRanges[r].end_row; i++) {
               if (!trapTable.isRowHidden(i)) {
                 trapTable.setRowHidden(i, true);
                 newTrapCount--;
                 boolean ack = ((Boolean)trapTable.getDataView().getTableDataItem(i, 0)).booleanValue();
                 // Flips the stored flag; in the normal view only unacknowledged rows are visible,
                 // so this sets it to true.
                 trapTable.getDataView().setTableDataItem(!ack, i, 0);
                 changeManager.addEdit(new RowHideEdit(i));
               }
             }
           }
        }
        trapTable.clearSelection();
        updateButtons();
    }

    public void updateButtons() {
        undoButton.setEnabled(changeManager.canUndo());
        redoButton.setEnabled(changeManager.canRedo());
        // Acknowledge is offered only in the normal view and only when at least one row is
        // selected.
        acknowledgeButton.setEnabled((!historyButton.isSelected()) &&
                                     (TableUtils.getFirstSelectedRow(trapTable) >= 0));
        updateStatusLabel();
    }

    private void updateStatusLabel() {
        int pending = pendingTraps.size();
        // The control row is excluded and queued traps are added. Example: 11 source rows, 3
        // pending and newTrapCount 5 give "5 New | 8 Acknowledged | 3 Hidden | 13 Total".
        int total = (dataSource.getNumRows()-1)+pending;
        StringBuilder text = new StringBuilder(50).
                append(newTrapCount).append(" New | ").
                append(total-newTrapCount).append(" Acknowledged | ").
                append(pending).append(" Hidden | ").
                append(total).append(" Total");
        statusLabel.setText(text.toString());
        if (title != null) {
            title.setMessage("Traps ("+newTrapCount+" New)");
        }
    }

    /**
     * Deletes selected rows in runs of consecutive indexes, so each run needs one deleteRows call.
     * Holding Shift skips saving the cells, so that removal cannot be undone.
     */
    final synchronized void removeSelected(ActionEvent e) {
        boolean fastDelete = ((e.getModifiers() & ActionEvent.SHIFT_MASK) > 0);
        int[] selRows = TableUtils.getSelectedRows(trapTable);
        // Ascending order is needed both for the control-row check below and for the index shift
        // used in the loops.
        Arrays.sort(selRows);
        ArrayList removedCells = new ArrayList(selRows.length);
        // do not allow to remove first controlling row
        if ((selRows.length > 0) && (selRows[0] == 0)) {
            selRows = Arrays.copyOfRange(selRows, 1, selRows.length);
        }
        if (fastDelete) {
          int row = -1;
          int delCount = 0;

          for (int i=0; i<selRows.length; i++) {
            if ((row < 0) || (delCount <= 0)) {
              // Earlier deletions shift later rows down by i, and row stays fixed within a run.
              // For selection 2,3,7: rows 2 and 3 are read as row+delCount, deleteRows(2,2) runs
              // at the gap, then 7-2=5 and deleteRows(5,1).
              row = selRows[i]-i; // adjust row for future removals
            }
            // The ack flag is read before deletion so newTrapCount drops only for unacknowledged
            // rows.
            if (!((Boolean)dataSource.getTableDataItem(row+delCount, 0)).booleanValue()) {
              newTrapCount--;
            }
            if ((i+1) >= selRows.length) {
              dataSource.deleteRows(row, delCount+1);
              delCount = -1;
            }
            else if (selRows[i+1] != (selRows[i]+1)) {
              dataSource.deleteRows(row, delCount+1);
              delCount = -1; // init for next
            }
            // The reset to -1 above makes this increment return delCount to 0 for the next run.
            delCount++;
          }
        }
        else {
          int row = -1;
          int delCount = 0;

          for (int i=0; i<selRows.length; i++) {
            if ((row < 0) || (delCount <= 0)) {
              row = selRows[i]-i; // adjust row for future removals
            }
            int cols = trapTable.getNumColumns();
            ArrayList oldCell = new ArrayList(cols);
            // Each saved entry holds the run's start index, the row label, then every column
            // value; cells therefore start at index 2, with the ack flag first.
            oldCell.add(Integer.valueOf(row));
            oldCell.add(dataSource.getTableRowLabel(row+delCount));
            // store old cells
            for (int c=0; c<dataSource.getNumColumns(); c++) {
              oldCell.add(dataSource.getTableDataItem(row+delCount, c));
            }
            removedCells.add(oldCell);
            if ((i+1) >= selRows.length) {
              dataSource.deleteRows(row, delCount+1);
              delCount = -1;
            }
            else if (selRows[i+1] != (selRows[i]+1)) {
              dataSource.deleteRows(row, delCount+1);
              delCount = -1; // init for next
            }
            delCount++;
          }
          // Edits are recorded only after all deletions, and the counter is adjusted for each
          // removed unacknowledged row.
          Iterator iter = removedCells.iterator();
          while (iter.hasNext()) {
              List oldCell  = (List)iter.next();
              int rowIdx    = (Integer)oldCell.get(0);
              Object rowlabel = oldCell.get(1);
              changeManager.addEdit(new RowRemovalEdit(rowIdx, false, rowlabel, oldCell.subList(2, oldCell.size())));
              if (!((Boolean)oldCell.get(2)).booleanValue()) {
                newTrapCount--;
              }
          }
        }
        trapTable.clearSelection();
        updateButtons();
    }

    final synchronized void updateHiddenRows() {
        // The new count is rebuilt from the pending traps and column 0 of the table rows. In the
        // normal view only unacknowledged rows stay visible; in the history view only acknowledged ones.
        newTrapCount = pendingTraps.size();
        // Normal view hides acknowledged rows, history view hides unacknowledged ones; row 0 is
        // skipped because it has no flag.
        boolean hidden = !historyButton.isSelected();
        for (int i=1; i<dataSource.getNumRows(); i++) {
            boolean ack = ((Boolean)dataSource.getTableDataItem(i, 0)).booleanValue();
            if (!ack) newTrapCount++;
            if (ack != hidden) {
                trapTable.setRowHidden(i, false);
            }
            else {
                trapTable.setRowHidden(i, true);
            }
        }
        updateButtons();
        // The browse panel is cleared because the selected row may have just been hidden.
        browsePanel.clear();
    }

    public void select(JCSelectEvent e) {
    }

    public void beforeSelect(JCSelectEvent e) {
    }

    /**
     * Loads the first selected row's bindings from column 9 into the browse panel. Rows without a
     * Vector there, such as the control row, clear the panel and return before updateButtons runs.
     */
    public void afterSelect(JCSelectEvent e) {
        int row = e.getStartRow();
        browsePanel.clear();
        Object vbs = dataSource.getTableDataItem(row, 9);
        if (!(vbs instanceof Vector)) return;
        VariableBinding[] varBinds = new VariableBinding[((Vector)vbs).size()];
        ((Vector)vbs).copyInto(varBinds);
        Vector rows = browsePanel.makeRow(null, varBinds);
        browsePanel.set(rows, 0, 0);
        updateButtons();
    }

    public void setDividerLocation(int div) {
        splitPane.setDividerLocation(div);
    }

    public int getDividerLocation() {
        return splitPane.getDividerLocation();
    }

    public boolean isPaused() {
        return pauseButton.isSelected();
    }

    /**
     * Called from the pause button. On resume it resets the burst level and appends every queued
     * row with its original receive time, with repainting off during the bulk insert, then sorts
     * once and scrolls to the end. On pause it only refreshes the status label.
     */
    final synchronized void flushPendingTraps() {
        if (!pauseButton.isSelected()) {
            burstLevel = 0;
            // flush pending traps and sort table
            trapTable.setRepaintEnabled(false);
            Enumeration flushTraps = pendingTraps.elements();
            while (flushTraps.hasMoreElements()) {
                Pair p = (Pair)flushTraps.nextElement();
                dataSource.addRow(Integer.MAX_VALUE, p.first, (Vector)p.second);
            }
            pendingTraps.removeAllElements();
            sorter.sort();
            trapTable.setRepaintEnabled(true);
            trapTable.traverse(dataSource.getNumRows()-1, 0, false, false);
        }
        updateStatusLabel();
    }

    public void removeMIBObjectListener(MIBObjectListener l) {
        browsePanel.removeMIBObjectListener(l);
    }

    public void addMIBObjectListener(MIBObjectListener l) {
        browsePanel.addMIBObjectListener(l);
    }

    /**
     * Splits the OID into object part and index via the repository; for an OBJECT-TYPE the
     * converter uses the effective syntax and display hint. Anything else, including a malformed
     * OID, falls back to a plain converter for defClass.
     */
    private ValueConverter valueConverterFor(ObjectID oid, Class defClass) {
        try {
            Pair p = mibRepository.getSplittedObjectID(oid);
            MIBObject mibObject;
            mibObject = mibRepository.getObject((ObjectID)p.first);
            if ((mibObject != null) && (mibObject instanceof MIBObjectType)) {
                MIBObjectType aType = (MIBObjectType)mibObject;
                MIBTextualConvention tc;
                tc = mibRepository.getEffectiveSyntax(aType.getSyntax());
                ValueConverter conv = new ValueConverter(aType, tc.getSyntax(),
                                                         tc.getDisplayHint());
                return conv;
            }
        } catch (ObjectIDFormatException ex) {
            // ignore
        }
        return new ValueConverter(defClass);
    }

    /**
     * Writes the first selected row as a serialized JCEditableVectorDataSource in .pdu format.
     * Returns false when nothing is selected, the chooser is cancelled or writing fails.
     */
    public boolean saveSelected() {
        int row = TableUtils.getFirstSelectedRow(trapTable);
        if (row < 0) {
            return false;
        }
        // The chooser opens in the last PDU directory, and the chosen parent directory is stored
        // back under the same key.
        JFileChooser pduChooser = new JFileChooser(userConfig.get("mibexplorer.PDUPath", ""));
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("pdu");
        filter.setDescription("MIB Explorer PDU Files");
        pduChooser.setFileFilter(filter);
        pduChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        pduChooser.setCurrentDirectory(new File(userConfig.get("mibexplorer.PDUPath", "")));
        int result = pduChooser.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
           userConfig.put("mibexplorer.PDUPath", pduChooser.getSelectedFile().getParent());

           try {
              File pduFile = pduChooser.getSelectedFile();
              // The suffix check ignores case, so "trap.PDU" is kept as it is while "trap" becomes
              // "trap.pdu".
              if (!pduFile.getName().toUpperCase().endsWith(".PDU")) {
                 pduFile = new File(pduFile.getParentFile(), pduFile.getName()+".pdu");
              }
              // Overwrite confirmation is on unless the config value is set to something other
              // than "true".
              boolean ask = Boolean.valueOf(userConfig.get("mibexplorer.AskBeforeOverwritingFile", "true")).booleanValue();
              if (ask && pduFile.exists()) {
                Object[] options = {"Yes","Cancel"};
                int answer = JOptionPane.showOptionDialog(this,
                    "File already exists! Replace it?",
                    "Confirm Replace",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,     //do not use a custom Icon
                    options,  //the titles of buttons
                    options[1]); //default button title
                // "Cancel" or closing the dialog returns true without writing, the same as a success.
                if (answer != 0) {
                    return true;
                }
              }
              // The finally block closes the file stream even if building or writing the model
              // throws.
              FileOutputStream fos = new FileOutputStream(pduFile);
              try {
              ObjectOutputStream oos = new ObjectOutputStream(fos);

              Vector varBinds = (Vector)dataSource.getTableDataItem(row, 9);
              if (varBinds == null) {
                varBinds = new Vector(1);
              }
              // The version text in column 6 decides the layout: v1 rows get an extra
              // snmpTrapAddress row, so bindings start one label later.
              String version = dataSource.getTableDataItem(row, 6).toString();
              int offset = 2;
              if (version.equals(GenTarget.getVersionString(SnmpConstants.version1))) {
                offset = 3;
              }
              VariableBinding[] vbs = new VariableBinding[varBinds.size()];
              varBinds.copyInto(vbs);

              JCEditableVectorDataSource newModel = new JCEditableVectorDataSource();
              // The rows hold OID, syntax, value and converter: the PDU columns after index and type.
              newModel.setNumColumns(MultiVariablePanel.TITLES.length-2);
              newModel.setNumRows(0);
              newModel.setColumnLabels(Arrays.copyOfRange(MultiVariablePanel.TITLES, 2, MultiVariablePanel.TITLES.length));
              // Row 0 is a placeholder with label 0, matching the control-row layout of the table
              // model.
              newModel.addRow(Integer.MAX_VALUE, 0, null);

              Vector rowData = new Vector(MultiVariablePanel.TITLES.length);
              // The sysUpTime row converts the TimeTicks from column 4 with a converter from its
              // MIB definition.
              ObjectID sysUpTimeOID = new ObjectID(SnmpConstants.sysUpTime.toString());
              rowData.add(sysUpTimeOID);
              rowData.add(Integer.valueOf(11));
              ValueConverter conv0 = valueConverterFor(sysUpTimeOID, TimeTicks.class);
              rowData.add(conv0.toNative((TimeTicks)dataSource.getTableDataItem(row, 4)));
              rowData.add(conv0);

              newModel.addRow(Integer.MAX_VALUE, 1, rowData);

              rowData = new Vector(MultiVariablePanel.TITLES.length);
              ObjectID trapOID = new ObjectID(SnmpConstants.snmpTrapOID.toString());
              rowData.add(trapOID);
              rowData.add(Integer.valueOf(2));
              // The trap OID row stores the ObjectID from column 1 as it is, without conversion.
              rowData.add(dataSource.getTableDataItem(row, 1));
              rowData.add(valueConverterFor(trapOID, OID.class));

              newModel.addRow(Integer.MAX_VALUE, 2, rowData);
              if (offset == 3) {
                rowData = new Vector(MultiVariablePanel.TITLES.length);
                ObjectID trapAddressOID = new ObjectID(SnmpConstants.snmpTrapAddress.toString());
                rowData.add(trapAddressOID);
                rowData.add(Integer.valueOf(9));
                ValueConverter conv1 = valueConverterFor(trapAddressOID, IpAddress.class);
                // For v1 the originator text in column 2, the agent address, is parsed back into
                // an IpAddress.
                rowData.add(conv1.toNative(new IpAddress(dataSource.getTableDataItem(row, 2).toString())));
                rowData.add(conv1);
                newModel.addRow(Integer.MAX_VALUE, 3, rowData);
              }
              // Row labels continue after the fixed rows: v2c with three bindings labels them 3, 4
              // and 5; v1 labels them 4, 5 and 6.
              for (int j=0; j<vbs.length; j++) {
                  rowData = new Vector(MultiVariablePanel.TITLES.length);
                  ObjectID oid = new ObjectID(vbs[j].getOid().toString());

                  ValueConverter conv = valueConverterFor(oid, vbs[j].getVariable().getClass());
                  rowData.add(oid);
                  rowData.add(new Integer(conv.getSMISyntax()));
                  rowData.add(conv.toNative(vbs[j].getVariable()));
                  rowData.add(conv);

                  newModel.addRow(Integer.MAX_VALUE, new Integer(offset+j+1), rowData);
              }

              oos.writeObject(newModel);
              oos.flush();
              oos.close();
              } finally {
                fos.close();
              }

              JOptionPane.showMessageDialog(frame,
                                            "Saved PDU to "+pduFile.getPath(),
                                            "Saved", JOptionPane.INFORMATION_MESSAGE);
           }
           catch (Exception e) {
              // Any failure, including a bad address or a conversion error, is shown with the
              // exception message and reported as false.
              JOptionPane.showMessageDialog(frame, new String[] {"Error while saving PDU file:", e.getMessage()},
                                            "IO Error", JOptionPane.ERROR_MESSAGE);
              return false;
           }
           return true;
        }
        return false;
    }

  /**
   * Opens a modal severity editor; load runs before setVisible because the modal dialog blocks
   * until closed. Only a result of 0 saves the settings, reloads the proxy's priorities and
   * repaints so cellDisplay recomputes colours.
   */
  final void editPriorities() {
    PrioritiesPanel p = new PrioritiesPanel(userConfig, mibRepository);
    StandardDialog dlg = new StandardDialog(frame, "Trap Severities", true, true);
    dlg.setCenterPanel(p);
    dlg.setLocationRelativeTo(this);
    p.load();
    dlg.setVisible(true);
    if (dlg.getResult() == 0) {
      p.save();
      // re-load priorities
      trapProxy.loadPriorities();
      // forces re-calculation of colors
      trapTable.repaint();
    }
  }

  /**
   * Returns the same synchronized map the resolver was created with, not a copy.
   */
  public Map getHostnames() {
    return hostnames;
  }

  /**
   * Zero disables automatic pausing; updateConfig replaces any value set here.
   */
  public void setMaxqueue(float maxqueue) {
      this.maxqueue = maxqueue;
  }

  public float getMaxqueue() {
      return maxqueue;
  }

  public float getInterval() {
      return interval;
  }

  public StatusBar getTitle() {
      return title;
  }

  /**
   * Milliseconds; a larger interval slows the decay, so bursts trigger a pause sooner.
   */
  public void setInterval(float interval) {
      this.interval = interval;
  }

  public void setTitle(StatusBar title) {
      this.title = title;
  }

  public boolean isBring2FrontOnTrap() {
      return bring2FrontOnTrap;
  }

  /**
   * Re-reads the toFront, beep and burst-size settings; the burst interval is not taken from the
   * configuration.
   */
  public void updateConfig() {
      this.bring2FrontOnTrap = userConfig.getBoolean("mibexplorer.trap.toFront", false);
      this.beepOnTrap = userConfig.getBoolean("mibexplorer.trap.beep", false);
      this.maxqueue = userConfig.getInteger("mibexplorer.trap.autoinhibition.queue.size", 2);
  }

  public boolean isBeepOnTrap() {
      return beepOnTrap;
  }
}
