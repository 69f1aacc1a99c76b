/*
 * Keeps a table of captured SNMP messages and turns each into an analysis tree. Messages come from
 * transports on their own threads, so processMessage hands every new row to the Swing event thread
 * through addPacket. loadCapture and saveCapture use the same tab-separated line format and time
 * pattern, so a saved file reads back. exportCapture and the analysis dialog both use analyse,
 * which builds a new tree each time with the current state of the decrypt box. Open, save and
 * export ask for a file with chooseFile, which remembers the last folder in the user config.
 */
package com.taldatec.explorer.ber;

import com.taldatec.common.StandardDialog;
import com.taldatec.common.base.io.ExampleFileFilter;
import com.taldatec.snmp.GenTarget;
import com.taldatec.util.UserConfigFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.snmp4j.TransportMapping;
import org.snmp4j.TransportStateReference;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.transport.TransportListener;

/**
 * The BER log: a list of captured SNMP messages (received by the program's
 * transports while capturing is on, or read from a capture file), which can
 * be saved, exported as an analysed text dump, and analysed element by
 * element (with decryption of SNMPv3 messages for the users of the targets).
 * A capture file holds one message a line: time, source, target and the
 * message bytes as hex, separated by tabs.
 */
public class BERLogPanel extends JPanel implements TransportListener {

  /**
   * Used for the table, for saving and for loading, so a saved time parses back with its
   * milliseconds.
   */
  private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

  /** A captured message. */
  public static final class Packet {
    public final Date time;
    public final Address source;
    public final Address target;
    public final OctetString message;

    public Packet(Date time, Address source, Address target, OctetString message) {
      this.time = time;
      this.source = source;
      this.target = target;
      this.message = message;
    }
  }

  private final Frame frame;
  private final UserConfigFile config;
  private final Map<String, GenTarget> targets;
  /**
   * The table model reads this list directly; new rows from transports are only added on the event
   * thread.
   */
  private final List<Packet> packets = new ArrayList<Packet>();
  private final PacketModel model = new PacketModel();
  private final JTable table = new JTable(model);
  private final JCheckBox captureBox = new JCheckBox("Capture");
  /**
   * Selected from the start, so SNMPv3 messages are decrypted unless the user turns it off.
   */
  private final JCheckBox decryptBox = new JCheckBox("Decrypt", true);

  private final class PacketModel extends AbstractTableModel {
    private final String[] columns = {"Time", "Source", "Target", "Length"};

    public int getRowCount() {
      return packets.size();
    }

    public int getColumnCount() {
      return columns.length;
    }

    public String getColumnName(int c) {
      return columns[c];
    }

    public Object getValueAt(int row, int col) {
      Packet p = packets.get(row);
      switch (col) {
        case 0:
          // A new formatter is made for each cell because SimpleDateFormat is not thread-safe.
          return new SimpleDateFormat(TIME_FORMAT).format(p.time);
        case 1:
          return p.source;
        case 2:
          return p.target;
        default:
          // The message length in bytes, as held in the OctetString.
          return p.message.length();
      }
    }
  }

  public BERLogPanel(Frame frame, UserConfigFile config, Map<String, GenTarget> targets) {
    super(new BorderLayout());
    this.frame = frame;
    this.config = config;
    this.targets = targets;
    // Only one row can be selected, because the analysis dialog shows one message.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JButton open = new JButton("Open...");
    open.addActionListener(new OpenCaptureListener(this));
    JButton save = new JButton("Save...");
    save.addActionListener(new SaveCaptureListener(this));
    JButton export = new JButton("Export...");
    export.addActionListener(new ExportCaptureListener(this));
    JButton analyse = new JButton("Analyse");
    analyse.addActionListener(new AnalyseDialogListener(this));
    JButton clear = new JButton("Clear");
    // Empties the list and redraws the whole table; it does not change whether capturing is on.
    clear.addActionListener(e -> {
      packets.clear();
      model.fireTableDataChanged();
    });
    buttons.add(captureBox);
    buttons.add(open);
    buttons.add(save);
    buttons.add(export);
    buttons.add(analyse);
    buttons.add(clear);
    buttons.add(decryptBox);
    add(buttons, BorderLayout.NORTH);
    add(new JScrollPane(table), BorderLayout.CENTER);
  }

  public void setCapturing(boolean capturing) {
    captureBox.setSelected(capturing);
  }

  /**
   * Captures a message received by one of the program's transports.
   */
  public void processMessage(TransportMapping sourceTransport, Address incomingAddress,
                             ByteBuffer wholeMessage, TransportStateReference tmStateReference) {
    // Messages that arrive while the Capture box is cleared are dropped, not queued.
    if (!captureBox.isSelected()) {
      return;
    }
    // The duplicate has its own position, so the transport's buffer is left as it was; rewind then
    // copies from offset 0 to the limit, whatever position the transport reached. For example,
    // position 10 and limit 50 still give all 50 bytes.
    ByteBuffer copy = wholeMessage.duplicate();
    copy.rewind();
    byte[] bytes = new byte[copy.remaining()];
    copy.get(bytes);
    // The source is the sender's address, and the target is the listen address of the transport
    // that received the message.
    addPacket(new Packet(new Date(), incomingAddress, sourceTransport.getListenAddress(),
                         new OctetString(bytes)));
  }

  public void addPacket(Packet p) {
    // Called from transport threads, so the list and the table event are both handled on the event
    // thread. After adding a fourth packet, row 3 is reported as inserted.
    SwingUtilities.invokeLater(() -> {
      packets.add(p);
      model.fireTableRowsInserted(packets.size() - 1, packets.size() - 1);
    });
  }

  public List<Packet> getPackets() {
    return packets;
  }

  public JTable getTable() {
    return table;
  }

  /**
   * Replaces the list by the messages of a capture file.
   */
  public void loadCapture(File f) throws IOException {
    // Lines are read into a separate list, so a file that fails part way leaves the current
    // messages unchanged.
    List<Packet> read = new ArrayList<Packet>();
    SimpleDateFormat df = new SimpleDateFormat(TIME_FORMAT);
    try (BufferedReader in = new BufferedReader(new FileReader(f))) {
      String line;
      int n = 0;
      while ((line = in.readLine()) != null) {
        n++;
        // Blank lines are skipped but still counted, so error messages give the line number as it
        // appears in the file.
        if (line.trim().isEmpty()) {
          continue;
        }
        // Exactly four tab-separated fields are required. String.split drops trailing empty
        // fields, so a line with an empty hex field gives three fields and is rejected.
        String[] parts = line.split("\t");
        if (parts.length != 4) {
          throw new IOException("Line " + n + " of '" + f + "' is no captured message");
        }
        try {
          read.add(new Packet(df.parse(parts[0]), GenericAddress.parse(parts[1]),
                              GenericAddress.parse(parts[2]), OctetString.fromHexString(parts[3])));
        }
        catch (ParseException | RuntimeException ex) {
          // Date, address and hex failures all become one IOException that names the file and the
          // line.
          throw new IOException("Line " + n + " of '" + f + "': " + ex.getMessage());
        }
      }
    }
    // The current list is replaced only after the whole file has been read without error.
    packets.clear();
    packets.addAll(read);
    model.fireTableDataChanged();
  }

  public void saveCapture(File f) throws IOException {
    SimpleDateFormat df = new SimpleDateFormat(TIME_FORMAT);
    try (PrintWriter out = new PrintWriter(new FileWriter(f))) {
      for (Packet p : packets) {
        // Writes the same four fields, in the same order, that loadCapture expects.
        out.println(df.format(p.time) + "\t" + address(p.source) + "\t" + address(p.target) +
                    "\t" + p.message.toHexString());
      }
    }
  }

  private static String address(Address a) {
    // A null address is written as a fixed UDP address so the line keeps four fields. Other
    // addresses are prefixed with their type, so a TcpAddress is written as "tcp:" followed by the
    // address.
    return (a == null) ? "udp:0.0.0.0/0"
        : ((a instanceof TcpAddress) ? GenericAddress.TYPE_TCP : GenericAddress.TYPE_UDP) + ":" + a;
  }

  /**
   * Writes the analysis tree of every message as indented text.
   */
  public void exportCapture(File f) throws IOException {
    try (PrintWriter out = new PrintWriter(new FileWriter(f))) {
      for (int i = 0; i < packets.size(); i++) {
        // Each message is analysed again, so the export follows the current decrypt setting.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) analyse(i).getRoot();
        for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements(); ) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
          // Nodes are written in preorder and indented two spaces per tree level, so the root is
          // written without indent.
          out.println("  ".repeat(node.getLevel()) + node.getUserObject());
        }
        // A blank line separates one message's tree from the next.
        out.println();
      }
    }
  }

  /**
   * Returns the analysis tree of the message in the given row.
   */
  public TreeModel analyse(int row) {
    Packet p = packets.get(row);
    // A new builder is made on each call and given the targets, whose users are used for
    // decryption.
    BERTreeBuilder builder = new BERTreeBuilder(targets);
    builder.setDecryptPDUs(decryptBox.isSelected());
    return builder.getTree(p.source, p.target, p.message, p.time);
  }

  private File chooseFile(boolean save, String type, String title) {
    // Opens in the folder last used for capture files, or in the default folder if none is stored.
    JFileChooser chooser = new JFileChooser(config.get("mibexplorer.captureFilePath", ""));
    chooser.setDialogTitle(title);
    chooser.setFileFilter(new ExampleFileFilter(type, "Capture Files"));
    chooser.setAcceptAllFileFilterUsed(true);
    // Returns null when the dialog is cancelled or closed, so the callers do nothing.
    int r = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
    if (r != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    // Stores the chosen file's folder for the next dialog, including for exports.
    config.put("mibexplorer.captureFilePath", chooser.getSelectedFile().getParent());
    return chooser.getSelectedFile();
  }

  private void showError(String title, Exception ex) {
    // The array puts the title and the exception message on separate lines of the dialog.
    JOptionPane.showMessageDialog(frame, new String[] {title, ex.getMessage()}, "BER Log",
                                  JOptionPane.ERROR_MESSAGE);
  }

  public void openCaptureFile_actionPerformed(ActionEvent e) {
    // Load errors are shown in a dialog, and the current list is kept.
    File f = chooseFile(false, "cap", "Open Capture File");
    if (f != null) {
      try {
        loadCapture(f);
      }
      catch (IOException ex) {
        showError("Could not read the capture file:", ex);
      }
    }
  }

  public void saveCaptureFile_actionPerformed(ActionEvent e) {
    // Writes every message in the list, in the order shown when the table is unsorted.
    File f = chooseFile(true, "cap", "Save Capture File");
    if (f != null) {
      try {
        saveCapture(f);
      }
      catch (IOException ex) {
        showError("Could not write the capture file:", ex);
      }
    }
  }

  public void exportCaptureFile_actionPerformed(ActionEvent e) {
    // Uses the "txt" filter, but the file still goes through the same folder setting as capture
    // files.
    File f = chooseFile(true, "txt", "Export Analysis");
    if (f != null) {
      try {
        exportCapture(f);
      }
      catch (IOException ex) {
        showError("Could not export the analysis:", ex);
      }
    }
  }

  /**
   * Shows the analysis tree of the selected message.
   */
  public void showAnalyseDialog() {
    int row = table.getSelectedRow();
    // With no row selected the first message is analysed; if the list is empty, nothing is shown.
    if (row < 0) {
      if (packets.isEmpty()) {
        return;
      }
      row = 0;
    }
    // The selected row is a view index, so it is converted to the model index in case the table is
    // sorted.
    JTree tree = new JTree(analyse(table.convertRowIndexToModel(row)));
    tree.setCellRenderer(new BERTreeCellRenderer());
    javax.swing.ToolTipManager.sharedInstance().registerComponent(tree);
    // getRowCount grows as rows expand, so this loop also opens nodes nested at any depth.
    for (int i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
    JScrollPane sp = new JScrollPane(tree);
    sp.setPreferredSize(new Dimension(600, 450));
    StandardDialog dlg = new StandardDialog(frame, "BER Analysis", false, false);
    dlg.setCenterPanel(sp);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
  }
}
