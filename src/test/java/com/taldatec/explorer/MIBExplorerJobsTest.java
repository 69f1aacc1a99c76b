/*
 * Runs the MIB browser's jobs end to end in one program window started once for the whole class,
 * against local SNMP agents. start collects configuration key and value pairs, adds the third
 * target's v3 settings when net-snmp's agent could be started, and passes them all to
 * ExplorerFixture; the frame and its repository then sit in static fields that every test shares.
 * Tests drive Swing components through onEdt, find and dialog, wait on background work with await,
 * and check results by reading values back with get and set, which send through the frame's own
 * session. Since the frame is shared, a test that switches the current target switches it back
 * before later sends.
 */
package com.taldatec.explorer;

import static com.taldatec.explorer.ExplorerFixture.await;
import static com.taldatec.explorer.ExplorerFixture.dialog;
import static com.taldatec.explorer.ExplorerFixture.find;
import static com.taldatec.explorer.ExplorerFixture.flush;
import static com.taldatec.explorer.ExplorerFixture.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.taldatec.common.ComponentLinkEvent;
import com.taldatec.common.ExportThread;
import com.taldatec.commons.mib.MIBModulesStatistics;
import com.taldatec.commons.snmp.JCValueConverter;
import com.taldatec.explorer.ber.BERLogPanel;
import com.taldatec.explorer.cfg.ListenTransportAddresses;
import com.taldatec.explorer.cfg.Preferences;
import com.taldatec.explorer.cfg.TransportChangeEvent;
import com.taldatec.explorer.editors.ObjectIDPanel;
import com.taldatec.explorer.monitor.MonitorConfigPanel;
import com.taldatec.explorer.script.ScriptPanel;
import com.taldatec.explorer.snapshots.SnapshotComparisonPanel;
import com.taldatec.explorer.snapshots.SnapshotModel;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.smiparser.SMI;
import com.taldatec.snmp.GenTarget;
import com.taldatec.snmp.NetSnmpAgent;
import com.taldatec.util.UserConfigFile;
import com.talvador.netscan.MonitoredVariableBinding;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.UserTarget;
import org.snmp4j.mp.CounterSupport;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The jobs of the MIB browser, each run in the program as MIBExplorer.main
 * starts it, against the SNMP4J test agent on this machine (the USM key change
 * against net-snmp's snmpd, whose USM creates users).
 */
public class MIBExplorerJobsTest {

  /**
   * sysContact.0; the PDU test only places it in a panel, while the snapshot test writes it on the
   * agent and finally expects the value it read first.
   */
  private static final OID SYS_CONTACT = new OID("1.3.6.1.2.1.1.4.0");

  /**
   * Created in start and closed in stop; the tests also read its host, agent address and config
   * file.
   */
  private static ExplorerFixture fixture;
  private static MIBExplorerFrame frame;
  private static MIBRepository rep;
  /**
   * Stays null when NetSnmpAgent.start returns null; no v3 settings are added then, and the USM
   * key change test is skipped through assumeTrue.
   */
  private static NetSnmpAgent snmpd;

  @BeforeClass
  public static void start() throws Exception {
    // Keys and values alternate in one flat list. The overwrite question is turned off because the
    // save tests write into files that temp() has already created. The topology settings name one
    // instance column, 1.3.6.1.2.1.1.5.0 (sysName.0) with title "Name", which the discovery test
    // expects in its column 9.
    List<String> settings = new ArrayList<String>(Arrays.asList("mibexplorer.AskBeforeOverwritingFile", "false",
        "mibexplorer.topo.instance.count", "1", "mibexplorer.topo.instance.0", "1.3.6.1.2.1.1.5.0",
        "mibexplorer.topo.instance.title.count", "1", "mibexplorer.topo.instance.title.0", "Name"));
    snmpd = NetSnmpAgent.start();
    if (snmpd != null) {
      // the v3 target (the third) points at snmpd, whose USM creates users
      String t = MIBExplorerFrame.CFG_TARGET;
      // Address, user and both passphrases come from NetSnmpAgent, so the frame's target and the
      // agent hold the same credentials; SHA and AES-128 are also the protocols the key change
      // test gives its own UsmUser.
      settings.addAll(Arrays.asList(t + "address.2", snmpd.getAddress(),
          t + "securityName.2", NetSnmpAgent.USER, t + "authProtocol.2", "SHA",
          t + "authPassphrase.2", NetSnmpAgent.AUTH_PASSPHRASE, t + "privProtocol.2", "AES-128",
          t + "privPassphrase.2", NetSnmpAgent.PRIV_PASSPHRASE));
    }
    // The list is turned into the array the fixture takes; the frame and repository fields are
    // only set after the program is running.
    fixture = ExplorerFixture.start(settings.toArray(new String[0]));
    frame = fixture.frame;
    rep = frame.getRepository();
  }

  @AfterClass
  public static void stop() throws Exception {
    // The fixture is closed before snmpd is stopped.
    fixture.close();
    if (snmpd != null) {
      snmpd.stop();
    }
  }

  /**
   * Reads one value with any of the frame's targets. makePDU comes from the target itself, so the
   * PDU matches that target; the send waits for its answer, and a timeout leaves a null response,
   * which fails the assertion instead of causing a NullPointerException below.
   */
  private static Variable get(GenTarget target, OID oid) throws Exception {
    PDU pdu = target.makePDU();
    pdu.setType(PDU.GET);
    pdu.add(new VariableBinding(oid));
    PDU response = frame.getSession().send(pdu, target.getTarget()).getResponse();
    assertNotNull("agent answered", response);
    return response.get(0).getVariable();
  }

  /**
   * Writes one value, always through the frame's current target, and requires noError in the
   * answer's error status.
   */
  private static void set(OID oid, Variable value) throws Exception {
    PDU pdu = frame.getTarget().makePDU();
    pdu.setType(PDU.SET);
    pdu.add(new VariableBinding(oid, value));
    assertEquals(PDU.noError, frame.getSession().send(pdu, frame.getTarget().getTarget())
                                   .getResponse().getErrorStatus());
  }

  /**
   * Both steps run in one EDT task: newPanel selects the tab it creates, so the selected component
   * read right after it is the new panel.
   */
  private static MultiVariablePanel newPdu() throws Exception {
    return onEdt(() -> {
      frame.getPduPanel().newPanel();
      return (MultiVariablePanel) frame.getPduPanel().getTabbedPane().getSelectedComponent();
    });
  }

  private static File temp(String suffix) throws Exception {
    // The file exists and is empty on return; deleteOnExit removes it when the JVM ends.
    File f = Files.createTempFile("mxp", suffix).toFile();
    f.deleteOnExit();
    return f;
  }

  /**
   * Presses OK in a shown dialog.
   */
  private static void pressOK(JDialog dlg) {
    // Queued with invokeLater so that pressOK returns at once while the dialog is modal; callers
    // then wait for the dialog to close. Every button labelled OK in the content pane is clicked.
    SwingUtilities.invokeLater(() -> {
      for (JButton b : find(dlg.getContentPane(), JButton.class)) {
        if ("OK".equals(b.getText())) {
          b.doClick();
        }
      }
    });
  }

  /**
   * The frame starts on the "agent" target out of four, the tree already has an ifTable node, and
   * the first tool tab is the PDU tab.
   */
  @Test
  public void startShowsTreeAndTargets() throws Exception {
    assertNotNull("frame started", frame);
    assertTrue(frame.isShowing());
    assertEquals("agent", frame.getTarget().getName());
    assertEquals(4, frame.getTargets().size());
    assertNotNull(frame.getMIBSetPanel().getNode(rep.getObjectID("ifTable")));
    assertEquals("PDU", frame.getTools().getTitleAt(0));
  }

  @Test
  public void pduIsSavedReopenedAndClosed() throws Exception {
    PDUTabbedPanel tool = frame.getPduPanel();
    MultiVariablePanel p = newPdu();
    onEdt(() -> {
      p.addVariable(new ObjectID(SYS_CONTACT.toString()), new OctetString("pdu test"));
      // The second binding is sysName.0 resolved through the repository, with no value.
      p.addVariable(rep.resolveOID(new ObjectID("sysName.0")), null);
      return null;
    });
    assertTrue(p.isChanged());
    // a value replaced and undone once: the binding is back as it was
    onEdt(() -> {
      p.setBinding(1, new VariableBinding(SYS_CONTACT, new OctetString("replaced")));
      p.undo();
      return null;
    });
    assertEquals(2, p.getVariableBindings().length);
    assertEquals("pdu test", p.getVariableBindings()[0].getVariable().toString());
    // Saving goes to the file set as userObject on the event; after saveComponent the test expects
    // userObject to be null.
    File f = temp(".xml");
    ComponentLinkEvent e = new ComponentLinkEvent(this, p, p.getTitle());
    e.userObject = f;
    onEdt(() -> {
      tool.saveComponent(e);
      return null;
    });
    assertNull(e.userObject);
    // Tab count is kept so the close can be checked to remove exactly one tab.
    int tabs = tool.getTabbedPane().getTabCount();
    assertTrue(onEdt(() -> tool.close(p, null)));
    assertEquals(tabs - 1, tool.getTabbedPane().getTabCount());
    // openPanel reads the saved file back under the given title, which becomes the selected tab's
    // title.
    MultiVariablePanel back = (MultiVariablePanel) onEdt(() -> tool.openPanel(f, "reopened"));
    VariableBinding[] vbs = back.getVariableBindings();
    assertEquals(2, vbs.length);
    assertEquals(SYS_CONTACT, vbs[0].getOid());
    assertEquals("pdu test", vbs[0].getVariable().toString());
    assertEquals("reopened", tool.getTabbedPane().getTitleAt(tool.getTabbedPane().getSelectedIndex()));
    // the buttons follow the opened tab, not the changed one selected before it
    MultiVariablePanel q = newPdu();
    onEdt(() -> {
      q.addVariable(new ObjectID(SYS_CONTACT.toString()), null);
      return null;
    });
    assertTrue(tool.jButtonSave.isEnabled());
    MultiVariablePanel again = (MultiVariablePanel) onEdt(() -> tool.openPanel(f, "again"));
    assertFalse(again.isChanged());
    assertFalse(tool.jButtonSave.isEnabled());
    assertTrue(tool.jButtonClose.isEnabled() && tool.jButtonSaveAs.isEnabled());
  }

  /**
   * One GET for sysDescr.0, sent to two targets chosen in the panel's target list, must come back
   * with "Success" in column 2 of both result rows.
   */
  @Test
  public void pduIsSentToSeveralTargets() throws Exception {
    MultiVariablePanel p = newPdu();
    MultiPDUDialog dlg = onEdt(() -> {
      p.addVariable(new ObjectID("1.3.6.1.2.1.1.1.0"), null);
      // The second call leaves GET as the refresh type.
      p.setRefreshPduType(PDU.GETNEXT);
      p.setRefreshPduType(PDU.GET);
      // The first JList in the panel is taken as the target list, and the selected indices come
      // from the order of the targets map's keys, which the list is taken to follow.
      JList targets = find(p, JList.class).get(0);
      List<String> names = new ArrayList<String>(frame.getTargets().keySet());
      targets.setSelectedIndices(new int[] {names.indexOf("agent"), names.indexOf("agent2")});
      return p.send();
    });
    // Result rows fill in after send returns, so both rows are polled; row 1, column 0 must name
    // agent2.
    assertTrue(await(() -> "Success".equals(dlg.resultTable.getDataView().getTableDataItem(0, 2)) &&
                           "Success".equals(dlg.resultTable.getDataView().getTableDataItem(1, 2))));
    assertEquals("agent2", dlg.resultTable.getDataView().getTableDataItem(1, 0));
    onEdt(() -> {
      dlg.dispose();
      return null;
    });
  }

  @Test
  public void valueIsSetThroughSetDialog() throws Exception {
    MIBSetPanel tree = frame.getMIBSetPanel();
    DefaultMutableTreeNode node = tree.getNode(rep.getObjectID("sysLocation"));
    // The dialog is built on the EDT from the sysLocation tree node; its first JCTextField takes
    // the value.
    SetDialog dlg = onEdt(() -> new SetDialog(node, rep, frame, "Set", false, null));
    onEdt(() -> {
      find(dlg.getContentPane(), JCTextField.class).get(0).setValue("set test");
      dlg.submit();
      return null;
    });
    assertTrue(dlg.isApproved());
    VariableBinding vb = dlg.getVariableBinding();
    // The binding's OID is the node's OID with instance .0 appended: sysLocation 1.3.6.1.2.1.1.6
    // gives 1.3.6.1.2.1.1.6.0.
    assertEquals(new OID("1.3.6.1.2.1.1.6.0"), vb.getOid());
    // tree.set sends the binding on the EDT and returns the answer PDU; the value is then read
    // back straight from the agent.
    PDU response = onEdt(() -> tree.set(vb));
    assertEquals(PDU.noError, response.getErrorStatus());
    assertEquals("set test", get(frame.getTarget(), vb.getOid()).toString());

    // Set... on a node with no type, its Object ID emptied: the SET goes out and the agent's answer shows
    onEdt(() -> {
      // Clearing the status bar first means the later startsWith check can only match a message
      // produced by this SET.
      frame.getStatusBar().setMessage("");
      tree.getTree().setSelectionPath(new TreePath(tree.getNode(rep.getObjectID("system")).getPath()));
      return null;
    });
    // set opens a modal dialog, so it is queued and the dialog is found by title.
    SwingUtilities.invokeLater(tree::set);
    SetDialog free = (SetDialog) dialog("Set");
    onEdt(() -> {
      find(find(free.getContentPane(), ObjectIDPanel.class).get(0), JTextField.class).get(0).setText("");
      // Index 1 picks another entry than the preselected type before the value "x" is entered.
      find(free.getContentPane(), JComboBox.class).get(0).setSelectedIndex(1);
      find(free.getContentPane(), JCTextField.class).get(0).setValue("x");
      free.submit();
      return null;
    });
    assertTrue(await(() -> frame.getStatusBar().getMessage().startsWith("SET failed: ")));

    // the same dialog with the preselected type (INTEGER) kept
    SetDialog plain = onEdt(() -> new SetDialog(tree.getNode(rep.getObjectID("system")), rep, frame, "Set", false, null));
    onEdt(() -> {
      // With INTEGER kept, the text "5" must become an Integer32 of 5 in the binding.
      find(plain.getContentPane(), JCTextField.class).get(0).setValue("5");
      plain.submit();
      return null;
    });
    assertTrue(plain.isApproved());
    assertEquals(new Integer32(5), plain.getVariableBinding().getVariable());
  }

  /**
   * browse reads the system subtree from the agent and must report more than five instances; flush
   * lets the tree updates finish before the sysDescr.0 node is looked up.
   */
  @Test
  public void treeShowsInstancesReadFromAgent() throws Exception {
    MIBSetPanel tree = frame.getMIBSetPanel();
    DefaultMutableTreeNode system = tree.getNode(rep.getObjectID("system"));
    assertTrue(tree.browse(system) > 5);
    flush();
    DefaultMutableTreeNode descr = tree.getNode(new ObjectID("1.3.6.1.2.1.1.1.0"));
    assertNotNull(descr);
    // The label comes from the tree's own cell renderer and must be "[0] " followed by the value
    // the agent returns now.
    String text = onEdt(() -> ((JLabel) tree.getTree().getCellRenderer().getTreeCellRendererComponent(
        tree.getTree(), descr, false, false, true, 0, false)).getText());
    assertEquals("[0] " + get(frame.getTarget(), SnmpConstants.sysDescr), text);
  }

  @Test
  public void preferencesAreAppliedAndSaved() throws Exception {
    // The dialog is built on the EDT; the page list's width is checked against its preferred
    // width.
    Preferences prefs = onEdt(frame::createPreferences);
    // the page list shows its titles in full
    JScrollPane list = (JScrollPane) find(prefs.getContentPane(), JSplitPane.class).get(0).getLeftComponent();
    assertTrue(list.getWidth() + " px", list.getWidth() >= list.getPreferredSize().width);
    // A free port on the fixture's host, written as "udp:host/port", is added as a listen address.
    int port = ExplorerFixture.freePort(fixture.host);
    String address = "udp:" + fixture.host + "/" + port;
    ListenTransportAddresses listen = find(prefs.getContentPane(), ListenTransportAddresses.class).get(0);
    onEdt(() -> {
      // The list is copied into a new Vector before the address is added, and setAddresses
      // receives the copy.
      Vector<String> addresses = new Vector<String>(listen.getAddresses());
      addresses.add(address);
      listen.setAddresses(addresses);
      return null;
    });
    // await allows for the addresses to be applied after the EDT task; ok must then return true.
    assertTrue(await(() -> listen.getAddresses().contains(address)));
    assertTrue(onEdt(() -> prefs.ok()));
    // A fresh UserConfigFile reads the config file from disk, so the checks see what was saved,
    // not the frame's settings in memory.
    UserConfigFile back = new UserConfigFile();
    back.setConfigFile(fixture.configFile.getPath());
    assertTrue(back.read(true));
    assertTrue(back.getArray(MIBExplorerFrame.CFG_TRAP_ADDRESS).contains(address));
    assertTrue(back.getBoolean("mibexplorer.transport.configured.", false));
    // UDP moved to an address in use: refused, and the UDP transport stays
    try (DatagramSocket taken = new DatagramSocket(0, InetAddress.getByName(fixture.host))) {
      // The socket bound to a free port on the same host keeps that port in use until the try
      // block ends, so moving UDP there must leave the event not accepted.
      TransportChangeEvent e = new TransportChangeEvent(this,
          new UdpAddress(taken.getLocalAddress(), taken.getLocalPort()), "udp", TransportChangeEvent.CHANGED, 0);
      onEdt(() -> {
        frame.transportAddressChanged(e);
        return null;
      });
      assertFalse(e.isAccepted());
    }
    assertNotNull("still talks to the agent", get(frame.getTarget(), SnmpConstants.sysDescr));
  }

  @Test
  public void monitorPollsAndIsReopened() throws Exception {
    MonitorConfigPanel m = onEdt(() -> {
      frame.getMonitorPanel().newPanel();
      return (MonitorConfigPanel) frame.getMonitorPanel().getTabbedPane().getSelectedComponent();
    });
    onEdt(() -> {
      m.addVariable(new ObjectID("1.3.6.1.2.1.1.3.0"));
      m.getMonitorProperties().setInterval(1);
      m.run();
      return null;
    });
    assertTrue(m.isRunning());
    // The first element of getData is the table data; after one variable is added, the variable is
    // in row 1. Column 5 is compared with the number of chart samples and column 4 with the last
    // sample.
    JCEditableVectorDataSource data = (JCEditableVectorDataSource) ((Vector) m.getData()).get(0);
    // At least two polls are needed: a count of 2 or more in column 5.
    assertTrue(await(() -> (data.getTableDataItem(1, 5) instanceof Integer) &&
                           ((Integer) data.getTableDataItem(1, 5) >= 2)));
    onEdt(() -> {
      m.stopTimer();
      return null;
    });
    // the 2D chart draws each sample; sysUpTime grows, so the last is the largest
    onEdt(() -> {
      // Checks run on the EDT after the timer stops, so the chart and the table hold the same
      // samples: with three polls, y has three values and y[2] equals column 4.
      double[] y = find(m, JCChart.class).get(0).getDataView(0).getDataSource().getYSeries(0);
      assertEquals(data.getTableDataItem(1, 5), y.length);
      assertEquals((Long) data.getTableDataItem(1, 4), y[y.length - 1], 0);
      return null;
    });
    // the table has the panel's full width, the chart is below it
    JCTable table = find(m, JCTable.class).get(0);
    assertEquals(table.getParent().getWidth(), table.getWidth());
    assertTrue(find(m, JCChart.class).get(0).getParent().getY() > table.getY());
    // Add... with the object ID left empty adds no variable
    SwingUtilities.invokeLater(() -> find(m, JButton.class).stream()
        .filter(b -> "Add...".equals(b.getText())).findFirst().get().doClick());
    // OK is pressed with the object ID left empty; the row count must stay at 2.
    JDialog add = dialog("Add Monitored Variable");
    pressOK(add);
    assertTrue(await(() -> !add.isShowing()));
    flush();
    assertEquals(2, data.getNumRows());
    // Saved and reopened like the PDU test: the reopened panel holds the OID in row 1, column 0,
    // and the one-second interval.
    File f = temp(".mon");
    ComponentLinkEvent e = new ComponentLinkEvent(this, m, m.getTitle());
    e.userObject = f;
    onEdt(() -> {
      frame.getMonitorPanel().saveComponent(e);
      return null;
    });
    assertNull(e.userObject);
    MonitorConfigPanel back = (MonitorConfigPanel) onEdt(() -> frame.getMonitorPanel().openPanel(f, "back"));
    JCEditableVectorDataSource d = (JCEditableVectorDataSource) ((Vector) back.getData()).get(0);
    assertEquals(new ObjectID("1.3.6.1.2.1.1.3.0"), d.getTableDataItem(1, 0));
    assertEquals(1, back.getMonitorProperties().getInterval());
    // converted to 3D charts, a poll is drawn as bars
    onEdt(() -> {
      // setData with true converts the panel to 3D charts; after one poll no JCChart is left, and
      // the 3D chart gets a single Z row whose first value equals column 4 of the reopened data.
      back.setData(back.getData(), true);
      back.poll();
      return null;
    });
    assertTrue(find(back, JCChart.class).isEmpty());
    JCChart3d chart = find(back, JCChart3d.class).get(0);
    assertTrue(await(() -> ((Chart3dGridData) chart.getDataView(0).getElevationData()).getZValues().length == 1));
    assertEquals((Long) d.getTableDataItem(1, 4),
                 ((Chart3dGridData) chart.getDataView(0).getElevationData()).getZValues()[0][0], 0);
  }

  @Test
  public void scriptRunsAgainstAgent() throws Exception {
    ScriptPanel sp = onEdt(() -> {
      frame.getScriptsTab().newPanel();
      return (ScriptPanel) frame.getScriptsTab().getTabbedPane().getSelectedComponent();
    });
    onEdt(() -> {
      // The script sends a GET for sysDescr.0, prints the status and the value, and prints "row"
      // once for each row of the sysORID column; the output must show status 0, the agent's
      // current sysDescr and at least one row.
      sp.setData("$snmp.createEmptyRequestPdu()\n" +
                 "#set($vb = $snmp.getRequestPdu().add(\"sysDescr.0\", \"\"))\n" +
                 "$snmp.setRequestType(\"GET\")\n" +
                 "status=$snmp.send()\n" +
                 "descr=$snmp.getResponsePdu().getVariableByOid(\"1.3.6.1.2.1.1.1.0\").getValue()\n" +
                 "#foreach($row in $snmp.getTable([\"sysORID\"], \"\", \"\"))row #end\n");
      return null;
    });
    // run is started from the EDT and returns the script's thread, which is joined for up to 30
    // seconds; flush then lets the output reach the panel.
    Thread t = onEdt(sp::run);
    t.join(30000);
    flush();
    String out = sp.getOutput();
    assertNull(sp.getError());
    assertTrue(out, out.contains("status=0"));
    assertTrue(out, out.contains("descr=" + get(frame.getTarget(), SnmpConstants.sysDescr)));
    assertTrue(out, out.contains("row"));
  }

  @Test
  public void snapshotIsRefreshedAndRestored() throws Exception {
    // The original sysContact is kept so the restore can be checked against it.
    Variable original = get(frame.getTarget(), SYS_CONTACT);
    SnapshotModel model = onEdt(() -> frame.takeSnapshot(rep.getObjectID("system")));
    assertTrue(model.getRowCount() > 5);
    set(SYS_CONTACT, new OctetString("changed by test"));
    // refreshSnapshot returns a thread, joined for up to 30 seconds; the entry for sysContact is
    // then found by comparing OIDs row by row.
    frame.refreshSnapshot().join(30000);
    SnapshotModel.SnapshotEntry contact = null;
    for (int i = 0; i < model.getRowCount(); i++) {
      if (model.getEntry(i).getOid().equals(new ObjectID(SYS_CONTACT.toString()))) {
        contact = model.getEntry(i);
      }
    }
    assertNotNull(contact);
    // Binding 1 holds the refreshed value, which now differs from the snapshot.
    assertEquals("changed by test", contact.getVariableBinding(1).getVariable().toString());
    assertTrue(contact.getDifference() != 0);
    SnapshotComparisonPanel compare = onEdt(SnapshotComparisonPanel::new);
    // A new comparison panel selects every syntax in SMI.SMI_SYNTAX.
    assertEquals(SMI.SMI_SYNTAX.length, compare.getSelectedSyntaxes().length);
    // With only INTEGER compared, the sysContact entry, an octet string, reports no difference;
    // with every syntax it differs again.
    model.setComparison(new int[] {SMI.SYNTAX_INTEGER}, false);
    assertEquals(0, contact.getDifference());
    model.setComparison(compare.getSelectedSyntaxes(), false);
    assertTrue(contact.getDifference() != 0);
    // Restoring writes the snapshot values back, so sysContact returns to the original and the
    // entry's status reads "Restored".
    frame.restoreSnapshot().join(30000);
    assertEquals(original, get(frame.getTarget(), SYS_CONTACT));
    assertEquals("Restored", contact.getStatus());
  }

  @Test
  public void discoveryFindsLocalAgent() throws Exception {
    String address = fixture.agent.getAddress();
    int port = Integer.parseInt(address.substring(address.lastIndexOf('/') + 1));
    onEdt(() -> {
      frame.setScanHosts(fixture.host, port);
      return null;
    });
    // scan is called off the EDT; flush then lets the results reach the table.
    frame.scan();
    flush();
    com.taldatec.explorer.topology.DiscoveryModel d = frame.getDiscoveryModel();
    // One host is found. Column 2 must be TRUE and column 8 must mention v2c; column 9 holds the
    // sysName.0 instance set in start, compared with a direct read.
    assertEquals(1, d.getNumRows());
    assertEquals(Boolean.TRUE, d.getTableDataItem(0, 2));
    assertTrue(String.valueOf(d.getTableDataItem(0, 8)).contains("v2c"));
    assertEquals(get(frame.getTarget(), new OID("1.3.6.1.2.1.1.5.0")),
                 ((MonitoredVariableBinding) d.getTableDataItem(0, 9)).getVariable());
  }

  @Test
  public void capturedMessageIsAnalysed() throws Exception {
    BERLogPanel ber = frame.getBERLogPanel();
    onEdt(() -> {
      // Capturing is on only around a single GET; await waits for at least one captured packet.
      ber.setCapturing(true);
      return null;
    });
    get(frame.getTarget(), SnmpConstants.sysDescr);
    assertTrue(await(() -> !ber.getPackets().isEmpty()));
    onEdt(() -> {
      ber.setCapturing(false);
      return null;
    });
    StringBuilder text = new StringBuilder();
    // The last captured packet is decoded into a tree; every node's user object, taken in
    // preorder, is joined into text that must contain the sysDescr.0 OID.
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) ber.analyse(ber.getPackets().size() - 1).getRoot();
    for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements(); ) {
      text.append(((DefaultMutableTreeNode) e.nextElement()).getUserObject()).append('\n');
    }
    assertTrue(text.toString(), text.toString().contains("1.3.6.1.2.1.1.1.0"));
  }

  @Test
  public void usmKeyChangeCreatesUserWithNewKeys() throws Exception {
    // Skipped, not failed, when snmpd could not be started.
    assumeTrue("The USM key change needs net-snmp's agent: /usr/sbin/snmpd (Debian package snmpd) is not installed",
               snmpd != null);
    onEdt(() -> {
      frame.setTarget(frame.getTargets().get("v3agent"));
      return null;
    });
    // usmKeyChange opens a modal dialog, so it is queued; the one-element array lets the lambda
    // store its result.
    GenTarget[] created = new GenTarget[1];
    SwingUtilities.invokeLater(() -> created[0] = frame.usmKeyChange());
    JDialog dlg = dialog("USM Key Change");
    assertNotNull(dlg);
    onEdt(() -> {
      // JPasswordField extends JTextField, so password fields are filtered out of the plain text
      // fields. Text fields 0 and 2 take the user name and the new target's name; password fields
      // 0 and 1 take the auth and priv passphrases.
      List<JTextField> texts = new ArrayList<JTextField>();
      for (JTextField t : find(dlg.getContentPane(), JTextField.class)) {
        if (!(t instanceof JPasswordField)) {
          texts.add(t);
        }
      }
      List<JPasswordField> passwords = find(dlg.getContentPane(), JPasswordField.class);
      texts.get(0).setText("newuser");
      passwords.get(0).setText("newuserAuthPassword");
      passwords.get(1).setText("newuserPrivPassword");
      texts.get(2).setText("newuser@agent");
      for (JButton b : find(dlg.getContentPane(), JButton.class)) {
        if ("OK".equals(b.getText())) {
          b.doClick();
        }
      }
      return null;
    });
    String[] error = new String[1];
    // Either outcome ends the wait: an error dialog, whose message is kept and which is disposed,
    // or a new "newuser@agent" target. A kept message fails the next assertion and is shown as its
    // text.
    assertTrue(await(() -> {
      for (Window w : Window.getWindows()) {
        if ((w instanceof JDialog) && w.isShowing() && "USM Key Change Error".equals(((JDialog) w).getTitle())) {
          error[0] = String.valueOf(find((JDialog) w, JOptionPane.class).get(0).getMessage());
          w.dispose();
        }
      }
      return (error[0] != null) || frame.getTargets().containsKey("newuser@agent");
    }));
    assertNull(error[0], error[0]);
    // The current target goes back to the v2c agent before the new target is used for a read
    // through the frame's session.
    onEdt(() -> {
      frame.setTarget(frame.getTargets().get("agent"));
      return null;
    });
    // the program's new target reads as the new user
    assertTrue(get(frame.getTargets().get("newuser@agent"), SnmpConstants.sysDescr).toString()
                                                                                  .length() > 0);
    // and a session of its own, knowing only the new passphrases, does too
    USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
    // A separate USM with a fresh local engine ID and no other users holds only the new user, with
    // SHA and AES-128 keys built from the two new passphrases.
    usm.addUser(new UsmUser(new OctetString("newuser"), AuthSHA.ID, new OctetString("newuserAuthPassword"),
                            PrivAES128.ID, new OctetString("newuserPrivPassword")));
    MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
    // The dispatcher knows only SNMPv3, with this USM as its sole security model.
    dispatcher.addMessageProcessingModel(new MPv3(usm.getLocalEngineID().getValue(), null,
        SecurityProtocols.getInstance(), new SecurityModels().addSecurityModel(usm),
        CounterSupport.getInstance()));
    Snmp snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping());
    snmp.listen();
    try {
      // An empty authoritative engine ID lets SNMP4J discover snmpd's engine before the request;
      // AUTH_PRIV makes the request authenticated and encrypted with the new keys.
      UserTarget<Address> target = new UserTarget<Address>(
          GenericAddress.parse(snmpd.getAddress()), new OctetString("newuser"), new byte[0],
          SecurityLevel.AUTH_PRIV);
      ScopedPDU pdu = new ScopedPDU();
      pdu.add(new VariableBinding(SnmpConstants.sysDescr));
      PDU response = snmp.get(pdu, target).getResponse();
      assertNotNull("snmpd answered the new user", response);
      assertEquals(PDU.RESPONSE, response.getType());
      assertEquals(PDU.noError, response.getErrorStatus());
    }
    finally {
      // The session is closed in finally so its UDP socket is released even when an assertion
      // fails.
      snmp.close();
    }
  }

  @Test
  public void moduleStatisticsAreCountedAndCopied() throws Exception {
    // The table must have one row for each module in the repository; the IF-MIB row is looked up
    // by its first column.
    MIBModulesStatistics s = onEdt(frame::createModuleStatistics);
    JCTable table = find(s.getPanel(), JCTable.class).get(0);
    assertEquals(rep.getModules().size(), table.getDataView().getNumRows());
    int row = -1;
    for (int i = 0; i < table.getDataView().getNumRows(); i++) {
      if ("IF-MIB".equals(table.getDataView().getTableDataItem(i, 0))) {
        row = i;
      }
    }
    assertTrue(row >= 0);
    // The IF-MIB row's column 6 must hold at least 4.
    assertTrue((Integer) table.getDataView().getTableDataItem(row, 6) >= 4);
    int r = row;
    onEdt(() -> {
      // Columns of -1 select the whole row; the copied text must begin with the module name and a
      // tab.
      table.setSelection(r, -1, r, -1);
      ((com.taldatec.common.table.ExtendedListTable) table).copySelectionToClipBoard();
      return null;
    });
    String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    assertTrue(copied, copied.startsWith("IF-MIB\t"));
    s.stop();
    // Tools > MIB Module Statistics shows the table
    onEdt(() -> { frame.showModuleStatistics(); return null; });
    // The dialog from Tools > MIB Module Statistics is found by title; the viewport's bounds are
    // read before the dialog is disposed, then must exceed 300 by 100 pixels.
    JDialog d = dialog("MIB Module Statistics");
    java.awt.Rectangle shown = find(d, javax.swing.JViewport.class).get(0).getBounds();
    onEdt(() -> { d.dispose(); return null; });
    assertTrue(shown.toString(), (shown.width > 300) && (shown.height > 100));
  }

  @Test
  public void mibModulesAndTableAreExported() throws Exception {
    MIBSetPanel tree = frame.getMIBSetPanel();
    File dir = Files.createTempDirectory("export").toFile();
    // Export files go to a fresh temporary directory.
    frame.getExportConfig().put(ExportThread.CFG_EXPORT_PATH, dir.getPath());
    onEdt(() -> {
      tree.getTree().setSelectionPath(new TreePath(tree.getNode(rep.getObjectID("ifTable")).getPath()));
      return null;
    });
    // export opens a modal dialog, so it is queued and confirmed with OK.
    SwingUtilities.invokeLater(tree::export);
    JDialog dlg = dialog("Export MIB Modules");
    pressOK(dlg);
    assertTrue(await(() -> !dlg.isShowing()));
    // the export runs on its own thread and ends with the count in the status bar
    assertTrue(await(() -> frame.getStatusBar().getMessage().endsWith("MIB module(s) to " + dir.getPath())));
    // The ifTable export writes the whole IF-MIB module to IF-MIB.xml.
    File module = new File(dir, "IF-MIB.xml");
    String xml = new String(Files.readAllBytes(module.toPath()));
    assertTrue(xml.contains("<smi>") && xml.contains("name=\"ifTable\""));

    MIBObjectType entry = (MIBObjectType) rep.getObject("sysOREntry");
    List<JCValueConverter> converters = new ArrayList<JCValueConverter>();
    // readTable fills the converters list, which exportTable uses with the same data.
    JCEditableVectorDataSource data = tree.readTable(entry, converters);
    assertTrue(data.getNumRows() > 0);
    File table = new File(dir, "sysORTable.xml");
    tree.exportTable(entry, data, converters, table);
    String tableXml = new String(Files.readAllBytes(table.toPath()));
    // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
    // number of entry elements: three rows give four pieces.
    assertEquals(data.getNumRows(), tableXml.split("<SNMPv2-MIB:sysOREntry", -1).length - 1);
    // The files are deleted first because File.delete removes only an empty directory.
    module.delete();
    table.delete();
    dir.delete();
  }

  @Test
  public void pduPanelIsDetachedAndLinkedBack() throws Exception {
    PDUTabbedPanel tool = frame.getPduPanel();
    MultiVariablePanel p = newPdu();
    int tabs = tool.getTabbedPane().getTabCount();
    onEdt(() -> {
      // Detaching moves the panel out of its tab into a frame with the same title; attaching puts
      // the tab back and clears the frame.
      p.detach();
      return null;
    });
    assertTrue(await(() -> (p.getDetachedFrame() != null) && p.getDetachedFrame().isShowing()));
    assertEquals(tabs - 1, tool.getTabbedPane().getTabCount());
    assertEquals(p.getTitle(), p.getDetachedFrame().getTitle());
    onEdt(() -> {
      p.attach();
      return null;
    });
    assertNull(p.getDetachedFrame());
    assertEquals(tabs, tool.getTabbedPane().getTabCount());

    // Add... with the object ID left empty adds no binding
    SwingUtilities.invokeLater(p::addVariable);
    // OK is pressed with the object ID left empty; no binding may be added.
    JDialog add = dialog("Add Variable");
    pressOK(add);
    assertTrue(await(() -> !add.isShowing()));
    flush();
    assertEquals(0, p.getVariableBindings().length);

    File xml = temp(".xml");
    onEdt(() -> {
      p.addVariable(new ObjectID("1.3.6.1.2.1.1.1.0"), null);
      // Export to a file writes each binding's OID as an OID element.
      p.export(xml);
      return null;
    });
    assertTrue(new String(Files.readAllBytes(xml.toPath())).contains("<OID>1.3.6.1.2.1.1.1.0</OID>"));
    File dir = Files.createTempDirectory("export").toFile();
    // Export with a directory as the target must show the "Export Failed" dialog; it is queued
    // because that dialog is modal.
    SwingUtilities.invokeLater(() -> p.export(dir));
    JDialog failed = dialog("Export Failed");
    assertNotNull(failed);
    onEdt(() -> {
      failed.dispose();
      return null;
    });
    dir.delete();
  }
}
