/*
 * Polls the listed variables from the current target on a Swing timer and shows the results in a
 * table, a chart and an optional export file. run starts the timer, and on each tick poll sends
 * one asynchronous GET. Its answer arrives in onResponse, which hands it to update on the Swing
 * thread. update writes each matching row through updateRow, adds a chart sample and appends an
 * export line. The data source and the MonitorProperty are shared with getData, setData and
 * Monitor2XML, and row 0 of the data source is a hidden control row, so variable rows start at 1.
 */
package com.taldatec.explorer.monitor;

import com.taldatec.common.StandardDialog;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.common.table.TableUtils;
import com.taldatec.explorer.TabbedControlledPanel;
import com.taldatec.explorer.editors.ObjectIDPanel;
import com.taldatec.explorer.log.SnmpLogger;
import com.taldatec.explorer.traps.TrapProxy;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.snmp.GenTarget;
import com.talvador.smibridge.SmiManagerBridge;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.data.JCSwing3dDataSource;
import com.klg.jclass.table.JCCellDisplayEvent;
import com.klg.jclass.table.JCCellDisplayListener;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * A monitor: variables polled from the current target every interval while
 * it runs. The table shows each variable's last value, the smallest and
 * largest value seen (numbers only), the number of samples and the time of
 * the last one; row 0 is a hidden control row. Below the table a chart
 * draws the numeric samples: each variable's samples over time (2D) or the
 * variables' last RECENT_SAMPLES samples as bars (3D). With export enabled
 * every poll appends a line (time and values) to the export file.
 */
public class MonitorConfigPanel extends TabbedControlledPanel implements ResponseListener {

  /**
   * Columns are used by index: 0 OID, 1 title, 2 value, 3 minimum, 4 maximum, 5 sample count, 6
   * time of the last sample.
   */
  public static final String[] COLUMNS =
      {"Object ID", "Title", "Value", "Minimum", "Maximum", "Samples", "Last Update"};

  /**
   * The 3D bar chart keeps only this many of the latest polls; the 2D chart keeps all of them.
   */
  private static final int RECENT_SAMPLES = 20;

  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  private final JFrame frame;
  private final Snmp session;
  private final MIBRepository repository;
  private final UserConfigFile config;
  private final SnmpLogger logger;
  private final SmiManagerBridge formatter;
  private final ExtendedListTable table = new ExtendedListTable();
  private JCEditableVectorDataSource data = new JCEditableVectorDataSource();
  private MonitorProperty property = new MonitorProperty();
  /**
   * Seconds, from 1 to 86400, starting at 10. Its listener copies the value into the property and,
   * when a timer exists, into the timer delay; for example, 30 s gives 30000 ms.
   */
  private final JSpinner intervalSpinner = new JSpinner(new SpinnerNumberModel(10, 1, 86400, 1));
  private final JButton runButton = new JButton("Run");
  private final JLabel chartLabel = new JLabel();
  private final JPanel chartPanel = new JPanel(new BorderLayout());
  /** The samples drawn: a row a poll, a column a variable (null if not a number). */
  private DefaultTableModel chartData;
  /**
   * The column titles the chart data was last built with; update resets the chart when the current
   * titles differ.
   */
  private Vector<Object> chartTitles;
  private TrapProxy trapProxy;
  private File configFile;

  public MonitorConfigPanel(JFrame frame, Snmp session, MIBRepository repository,
                            DefaultRepositoryManager repMan, Map<String, GenTarget> targets,
                            UserConfigFile config, boolean threeD) {
    this.frame = frame;
    this.session = session;
    this.repository = repository;
    this.config = config;
    this.logger = new SnmpLogger(repository);
    this.formatter = new SmiManagerBridge(repMan, repository);
    setTargets(targets);
    property.setThreeD(threeD);
    // Gives the empty data source its columns and control row 0 before setData binds it to the
    // table.
    initDataSource(data);
    table.setRowLabelDisplay(false);
    table.getDefaultCellStyle().setEditable(false);
    table.setCharWidth(0, 24);
    table.setPixelWidth(6, 33002);
    table.setVisibleRows(8);
    table.addCellDisplayListener(new JCCellDisplayListener() {
      public void cellDisplay(JCCellDisplayEvent e) {
        // Column 0 shows the object name with suffix when the repository knows the OID, otherwise
        // its dotted form. Date cells, such as the last-update column, are shown in DATE_FORMAT.
        if ((e.getColumn() == 0) && (e.getCellData() instanceof ObjectID)) {
          String name = MonitorConfigPanel.this.repository.getPathSuffix((ObjectID) e.getCellData());
          if (name != null) {
            e.setDisplayData(name);
          }
        }
        else if (e.getCellData() instanceof Date) {
          e.setDisplayData(DATE_FORMAT.format((Date) e.getCellData()));
        }
      }
    });
    setData(data);
    setLayout(new BorderLayout(5, 5));
    JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
    north.add(new JLabel("Interval (s):"));
    north.add(intervalSpinner);
    north.add(chartLabel);
    intervalSpinner.addChangeListener(e -> {
      property.setInterval((Integer) intervalSpinner.getValue());
      if (timer != null) {
        timer.setDelay(property.getInterval() * 1000);
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JButton add = new JButton("Add...");
    add.addActionListener(e -> addVariable());
    JButton remove = new JButton("Remove");
    remove.addActionListener(e -> TableUtils.removeSelectedRows(table, data));
    runButton.addActionListener(e -> {
      if (isRunning()) {
        stopTimer();
      }
      else {
        run();
      }
    });
    buttons.add(add);
    buttons.add(remove);
    buttons.add(runButton);
    JPanel south = new JPanel(new BorderLayout());
    south.add(buttons, BorderLayout.NORTH);
    south.add(messageLabel, BorderLayout.SOUTH);
    add(north, BorderLayout.NORTH);
    JPanel center = new JPanel(new GridLayout(2, 1, 5, 5));
    center.add(table);
    center.add(chartPanel);
    add(center, BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
    updateChart();
  }

  /**
   * Makes a data source an empty monitor: the COLUMNS and the control row 0.
   */
  public static void initDataSource(JCEditableVectorDataSource ds) {
    // Clears all rows, then adds one empty row. That row 0 is hidden in the table and skipped by
    // poll, update and convert2XML, whose loops start at 1.
    ds.setNumColumns(COLUMNS.length);
    ds.setColumnLabels(COLUMNS);
    ds.setNumRows(0);
    ds.addRow(Integer.MAX_VALUE, null, null);
  }

  /**
   * Shows the chart of the monitor's kind over new, empty samples.
   */
  private void updateChart() {
    chartLabel.setText(property.isThreeD() ? "(3D charts)" : "(2D charts)");
    // Each call starts new, empty sample data, so switching chart kinds or loading a monitor drops
    // the samples drawn so far.
    chartData = new DefaultTableModel();
    chartTitles = new Vector<Object>();
    chartPanel.removeAll();
    if (property.isThreeD()) {
      JCChart3d chart = JCChart3d.createJava2dChart();
      chart.getDataView(0).setElevationDataSource(new JCSwing3dDataSource(chartData));
      chart.getDataView(0).setChartType(JCChart3d.BAR);
      chartPanel.add(chart);
    }
    else {
      JCChart chart = new JCChart();
      chart.getDataView(0).setDataSource(new JCChartSwingDataSource(chartData));
      chartPanel.add(chart);
    }
    chartPanel.revalidate();
  }

  final void addVariable() {
    ObjectIDPanel p = new ObjectIDPanel();
    p.setRepository(repository);
    StandardDialog dlg = new StandardDialog(frame, "Add Monitored Variable", true, true);
    dlg.setCenterPanel(p);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
    // A variable is added only when the dialog ends with OK and gives a non-empty OID.
    if ((dlg.getResult() == StandardDialog.RESULT_OK) && (p.getObjectID() != null) &&
        !p.getObjectID().isEmpty()) {
      addVariable(p.getObjectID());
    }
  }

  /**
   * Adds a variable to poll, titled by its name.
   */
  public void addVariable(ObjectID oid) {
    Vector<Object> row = new Vector<Object>(COLUMNS.length);
    row.add(oid);
    String name = repository.getPathSuffix(oid);
    // The title is the object name with suffix, or the dotted OID when the repository has no name.
    // The remaining columns stay empty until the first poll fills them.
    row.add((name == null) ? oid.toString() : name);
    data.addRow(Integer.MAX_VALUE, null, row);
    setChanged(true);
  }

  /**
   * Returns the monitor's data: a Vector of its variables' data source and
   * its MonitorProperty.
   */
  public Object getData() {
    // Hands out the panel's own data source and property objects, so changes made through either
    // are seen by both sides.
    Vector<Object> v = new Vector<Object>(2);
    v.add(data);
    v.add(property);
    return v;
  }

  public void setData(Object o) {
    setData(o, false);
  }

  /**
   * @param convert true to switch the monitor between 2D and 3D charts.
   */
  public void setData(Object o, boolean convert) {
    // Anything but a Vector of data source and property leaves the data and chart as they are and
    // only rebinds the table.
    if (o instanceof Vector) {
      Vector v = (Vector) o;
      data = (JCEditableVectorDataSource) v.get(0);
      property = (MonitorProperty) v.get(1);
      if (convert) {
        // Converting flips the chart kind of the loaded property; updateChart then builds the
        // other kind of chart over empty samples.
        property.setThreeD(!property.isThreeD());
      }
      intervalSpinner.setValue(property.getInterval());
      updateChart();
    }
    table.setDataSource(data);
    table.setRowHidden(0, true);
  }

  public JCTable getTable() {
    return table;
  }

  public MonitorProperty getMonitorProperties() {
    return property;
  }

  public void setExportEnabled(boolean enabled) {
    property.getExportConfig().setEnabled(enabled);
  }

  public File getConfigFile() {
    return configFile;
  }

  public void setConfigFile(File configFile) {
    this.configFile = configFile;
    setFile(configFile);
  }

  public void setTrapProxy(TrapProxy trapProxy) {
    this.trapProxy = trapProxy;
  }

  public TrapProxy getTrapProxy() {
    return trapProxy;
  }

  /**
   * Starts polling: at once and then every interval.
   */
  public void run() {
    if (isRunning()) {
      return;
    }
    timer = new Timer(property.getInterval() * 1000, e -> poll());
    // With no initial delay the first poll happens at once, then one follows each interval; for
    // example, every 10000 ms for 10 s.
    timer.setInitialDelay(0);
    timer.start();
    runButton.setText("Stop");
    fireAction("Running");
  }

  public void stopTimer() {
    super.stopTimer();
    runButton.setText("Run");
  }

  /**
   * Stops polling for good (the monitor is closed).
   */
  public void close() {
    stopTimer();
  }

  /**
   * Sends one GET for all variables to the current target.
   */
  public void poll() {
    // Nothing is sent without a target, while the property is inactive, or when only the control
    // row exists (fewer than two rows).
    if ((target == null) || !property.isActive() || (data.getNumRows() < 2)) {
      return;
    }
    PDU request = target.makePDU();
    for (int i = 1; i < data.getNumRows(); i++) {
      Object oid = data.getTableDataItem(i, 0);
      if (oid != null) {
        // Rows with no OID are skipped, and each OID is rebuilt from its dotted text.
        request.add(new VariableBinding(new OID(oid.toString())));
      }
    }
    try {
      SnmpLogger.logRequest(request, target);
      // Sent asynchronously with this panel as the listener, so the answer or a timeout comes back
      // in onResponse. A send failure only shows a message.
      session.send(request, target.getTarget(), null, this);
    }
    catch (IOException ex) {
      setMessage("Could not poll: " + ex.getMessage());
    }
  }

  public void onResponse(ResponseEvent event) {
    session.cancel(event.getRequest(), this);
    logger.logResponse(event, null);
    final PDU response = event.getResponse();
    // The response is handled outside the Swing thread here, so the table, chart and labels are
    // updated on the event thread.
    SwingUtilities.invokeLater(() -> update(response));
  }

  private void update(PDU response) {
    // A null response means the request timed out. A timeout or an error response shows a message
    // and leaves the rows and chart as they were.
    if (response == null) {
      setMessage("Poll timed out");
      return;
    }
    if (response.getErrorStatus() != PDU.noError) {
      setMessage("Poll failed: " + response.getErrorStatusText());
      return;
    }
    Date now = new Date();
    StringBuilder line = new StringBuilder(DATE_FORMAT.format(now));
    Vector<Object> titles = new Vector<Object>();
    Vector<Object> sample = new Vector<Object>();
    // Adds one title and one null sample slot for each variable row, so sample index i - 1 belongs
    // to row i.
    for (int i = 1; i < data.getNumRows(); i++) {
      titles.add(data.getTableDataItem(i, 1));
      sample.add(null);
    }
    for (VariableBinding vb : response.getVariableBindings()) {
      for (int i = 1; i < data.getNumRows(); i++) {
        Object oid = data.getTableDataItem(i, 0);
        // Bindings are matched to rows by dotted text, so an OID listed on two rows updates both.
        if ((oid != null) && oid.toString().equals(vb.getOid().toString())) {
          sample.set(i - 1, updateRow(i, vb.getOid(), vb.getVariable(), now));
        }
      }
      // Every binding in the response adds ';' and its value to the export line, whether it
      // matched a row or not, so a line reads time;value1;value2.
      line.append(';').append(formatter.format(vb.getOid(), vb.getVariable(), false));
    }
    // A changed set of titles (a row added, removed or retitled) resets the chart with new columns
    // and drops the older samples, whose columns no longer line up.
    if (!titles.equals(chartTitles)) {
      chartTitles = titles;
      chartData.setDataVector(new Vector<Vector<Object>>(), titles);
    }
    chartData.addRow(sample);
    // In 3D only the latest RECENT_SAMPLES polls stay: adding the 21st removes the oldest, leaving
    // 20.
    if (property.isThreeD() && (chartData.getRowCount() > RECENT_SAMPLES)) {
      chartData.removeRow(0);
    }
    setMessage("Polled " + target.getName() + " at " + DATE_FORMAT.format(now));
    MonitorProperty.ExportConfig export = property.getExportConfig();
    // Export needs both the flag and a non-empty path. The file is opened for appending and closed
    // after each line, and a write failure only replaces the status message.
    if (export.isEnabled() && !export.getPath().isEmpty()) {
      try (FileWriter out = new FileWriter(export.getPath(), true)) {
        out.write(line.append(System.lineSeparator()).toString());
      }
      catch (IOException ex) {
        setMessage("Could not export samples: " + ex.getMessage());
      }
    }
  }

  /**
   * @return the value as a number, or null if it is none.
   */
  private Long updateRow(int row, OID oid, Variable value, Date now) {
    Long v = null;
    // Column 2 always gets the formatted value, even for an exception value.
    data.setTableDataItem(formatter.format(oid, value, false), row, 2);
    if (!vbIsException(value)) {
      try {
        // A value that cannot give a long throws here, which leaves v null and the minimum and
        // maximum unchanged.
        v = value.toLong();
        Object min = data.getTableDataItem(row, 3);
        Object max = data.getTableDataItem(row, 4);
        // An empty cell counts as having no bound yet, so the first number sets both. For example,
        // samples 5, 3 and 8 leave a minimum of 3 and a maximum of 8.
        if (!(min instanceof Long) || (v < (Long) min)) {
          data.setTableDataItem(v, row, 3);
        }
        if (!(max instanceof Long) || (v > (Long) max)) {
          data.setTableDataItem(v, row, 4);
        }
      }
      catch (UnsupportedOperationException ex) {
        // no number: no minimum and maximum
      }
    }
    Object samples = data.getTableDataItem(row, 5);
    // Every matching response counts as a sample, numeric or not: 1 for the first, then one more
    // each time.
    data.setTableDataItem((samples instanceof Integer) ? (Integer) samples + 1 : 1, row, 5);
    data.setTableDataItem(now, row, 6);
    return v;
  }

  private static boolean vbIsException(Variable v) {
    // A missing value or an SNMP exception value (noSuchObject, noSuchInstance, endOfMibView)
    // gives no number to track.
    return (v == null) || v.isException();
  }
}
