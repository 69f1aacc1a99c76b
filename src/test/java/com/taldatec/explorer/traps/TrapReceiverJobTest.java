/*
 * Drives the trap receiver of a running explorer frame. Traps sent with the PDU tool arrive as
 * rows, and the dialog title counts the new ones. The test acknowledges rows, removes them and
 * undoes each step, pauses the receiver while an INFORM is answered, removes two rows at once and
 * undoes them in order, then saves a row through the file chooser and reads the serialized PDU
 * back. Finally a v1 warmStart trap sent straight to the receiver must run the configured script.
 * The steps share one receiver, so every row count and title checked depends on all the steps
 * before it.
 */
package com.taldatec.explorer.traps;

import static com.taldatec.explorer.ExplorerFixture.await;
import static com.taldatec.explorer.ExplorerFixture.dialog;
import static com.taldatec.explorer.ExplorerFixture.find;
import static com.taldatec.explorer.ExplorerFixture.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taldatec.explorer.ExplorerFixture;
import com.taldatec.explorer.MIBExplorerFrame;
import com.taldatec.explorer.MultiPDUDialog;
import com.taldatec.explorer.MultiVariablePanel;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Traps sent by the PDU tool reach the trap receiver, which acknowledges,
 * removes, undoes, pauses and saves them; INFORMs are answered.
 */
public class TrapReceiverJobTest {

  private static ExplorerFixture fixture;
  private static MIBExplorerFrame frame;
  private static File script;
  private static File scriptOutput;

  @BeforeClass
  public static void start() throws Exception {
    // the script of warmStart traps creates a file named by the trap OID it is given
    scriptOutput = Files.createTempDirectory("trapscript").toFile();
    // The template reads the value of snmpTrapOID.0 and runs touch on the output directory plus
    // that value, so the name of the file it creates shows which OID the script was given.
    script = new File(scriptOutput, "warmStart.vm");
    Files.write(script.toPath(), ("#set($trapOID = $snmp.getResponsePdu()" +
        ".getVariableByOid(\"1.3.6.1.6.3.1.1.4.1.0\").getVariable())\n" +
        "#set($done = $utils.exec([\"touch\", \"" + scriptOutput.getPath() + "/$trapOID\"]))\n")
        .getBytes(StandardCharsets.UTF_8));
    // Start properties: no prompt before a file is overwritten, an auto-inhibition queue size of
    // 0, and a single priority entry at position 0 of the OID, level and script lists, which ties
    // warmStart to level INFO and to the script above.
    fixture = ExplorerFixture.start("mibexplorer.AskBeforeOverwritingFile", "false",
                                    "mibexplorer.trap.autoinhibition.queue.size", "0",
                                    "mibexplorer.trap.priorities.OID.count", "1",
                                    "mibexplorer.trap.priorities.OID.0", SnmpConstants.warmStart.toString(),
                                    "mibexplorer.trap.priorities.level.count", "1",
                                    "mibexplorer.trap.priorities.level.0", "INFO",
                                    "mibexplorer.trap.priorities.script.count", "1",
                                    "mibexplorer.trap.priorities.script.0", script.getPath());
    frame = fixture.frame;
  }

  @AfterClass
  public static void stop() throws Exception {
    fixture.close();
    // The script's files are deleted first, because File.delete does not remove a directory that
    // still has files in it.
    for (File f : scriptOutput.listFiles()) {
      f.delete();
    }
    scriptOutput.delete();
  }

  /**
   * Builds a PDU tool panel on the event thread, sends it as the given PDU type to the target
   * named "receiver", and returns the dialog that send produced so the caller can read its results
   * or close it.
   */
  private static MultiPDUDialog send(int pduType) throws Exception {
    return onEdt(() -> {
      MultiVariablePanel p = new MultiVariablePanel(frame, frame.getSession(), frame.getRepository(),
                                                    frame.getTargets(), frame.getConfig());
      p.addTrapObjects(123450, 0);
      p.setRefreshPduType(pduType);
      p.setTarget(frame.getTargets().get("receiver"));
      return p.send();
    });
  }

  private static void close(Window w) throws Exception {
    onEdt(() -> {
      w.dispose();
      return null;
    });
  }

  @Test
  public void trapsAreReceivedAcknowledgedRemovedPausedAndSaved() throws Exception {
    TrapReceiverDialog r = frame.getTrapReceiver();
    JCEditableVectorDataSource model = r.getModel();
    close(send(PDU.TRAP));
    // Later traps each add exactly one row, so the first trap's row is at index 1, the row
    // selected below.
    assertTrue(await(() -> model.getNumRows() == 2));
    // the receiver thread sets the title after it adds the row
    await(() -> "Traps (1 New)".equals(r.getTitle().getMessage()));
    assertEquals("Traps (1 New)", r.getTitle().getMessage());

    onEdt(() -> {
      r.trapTable.setSelection(1, -1, 1, -1);
      r.acknowledgeSelected();
      return null;
    });
    // Acknowledging hides the row instead of removing it and drops the new count to 0. Undo brings
    // the count back.
    assertTrue(r.trapTable.isRowHidden(1));
    assertEquals("Traps (0 New)", r.getTitle().getMessage());
    onEdt(() -> {
      r.undo();
      return null;
    });
    assertEquals("Traps (1 New)", r.getTitle().getMessage());

    onEdt(() -> {
      r.trapTable.setSelection(1, -1, 1, -1);
      // Removing drops the row from the model, and undo puts it back.
      r.removeSelected(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "remove"));
      return null;
    });
    assertEquals(1, model.getNumRows());
    onEdt(() -> {
      r.undo();
      return null;
    });
    assertEquals(2, model.getNumRows());

    onEdt(() -> {
      // While the receiver is paused, the INFORM is still answered and counted as new in the
      // title, but its row appears only after pause is clicked again.
      r.pauseButton.doClick();
      return null;
    });
    MultiPDUDialog inform = send(PDU.INFORM);
    JCTable results = find(inform.getContentPane(), JCTable.class).get(0);
    // "Success" in cell (0, 2) of the PDU tool's results means the receiver answered the INFORM.
    assertTrue("INFORM answered", await(() -> "Success".equals(results.getDataView().getTableDataItem(0, 2))));
    close(inform);
    assertTrue(await(() -> "Traps (2 New)".equals(r.getTitle().getMessage())));
    assertEquals(2, model.getNumRows());
    // the history view shown and left while the INFORM waits keeps it counted as new
    onEdt(() -> {
      r.historyButton.doClick();
      r.historyButton.doClick();
      return null;
    });
    assertEquals("Traps (2 New)", r.getTitle().getMessage());
    onEdt(() -> {
      r.pauseButton.doClick();
      return null;
    });
    assertEquals(3, model.getNumRows());

    // two adjacent rows removed before a third come back in their order, one undo each
    close(send(PDU.TRAP));
    assertTrue(await(() -> model.getNumRows() == 4));
    // The row labels are kept so that assertSame can prove undo puts the same rows back at the
    // same positions.
    Object first = model.getTableRowLabel(1);
    Object second = model.getTableRowLabel(2);
    onEdt(() -> {
      r.trapTable.setSelection(1, -1, 2, -1);
      r.removeSelected(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "remove"));
      return null;
    });
    assertEquals(2, model.getNumRows());
    onEdt(() -> {
      r.undo();
      // Each undo restores one removed row, so the two-row removal needs two undos, and the new
      // count ends at 3.
      r.undo();
      return null;
    });
    assertEquals(4, model.getNumRows());
    assertSame(first, model.getTableRowLabel(1));
    assertSame(second, model.getTableRowLabel(2));
    assertEquals("Traps (3 New)", r.getTitle().getMessage());

    File saved = Files.createTempFile("trap", ".pdu").toFile();
    onEdt(() -> {
      r.trapTable.setSelection(1, -1, 1, -1);
      return null;
    });
    // saveSelected opens a modal chooser, so it is queued with invokeLater. The await then
    // searches every showing window for a dialog that holds a JFileChooser, selects the temp file
    // and approves. The temp file already exists, and no overwrite prompt appears because
    // AskBeforeOverwritingFile was set to false at start.
    SwingUtilities.invokeLater(() -> r.saveSelected());
    assertTrue(await(() -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && (w instanceof JDialog) &&
            !find(((JDialog) w).getContentPane(), JFileChooser.class).isEmpty()) {
          JFileChooser chooser = find(((JDialog) w).getContentPane(), JFileChooser.class).get(0);
          chooser.setSelectedFile(saved);
          chooser.approveSelection();
          return true;
        }
      }
      return false;
    }));
    JDialog done = dialog("Saved");
    assertNotNull(done);
    close(done);
    JCEditableVectorDataSource pdu;
    // The saved file holds a serialized data source of the PDU's variable rows. makeVBsFromModel
    // turns it back into bindings, here sysUpTime and then snmpTrapOID with the value coldStart.
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved))) {
      pdu = (JCEditableVectorDataSource) in.readObject();
    }
    VariableBinding[] vbs = MultiVariablePanel.makeVBsFromModel(pdu);
    assertEquals(SnmpConstants.sysUpTime, vbs[0].getOid());
    assertEquals(SnmpConstants.snmpTrapOID, vbs[1].getOid());
    assertEquals(SnmpConstants.coldStart, vbs[1].getVariable());
    saved.delete();

    // the script of a v1 warmStart trap is given the trap's SNMPv2 trap OID
    PDUv1 warmStart = new PDUv1();
    warmStart.setType(PDU.V1TRAP);
    warmStart.setGenericTrap(PDUv1.WARMSTART);
    warmStart.setEnterprise(new OID("1.3.6.1.4.1.4976"));
    warmStart.setAgentAddress(new IpAddress(fixture.host));
    // The v1 trap is sent with community public straight to the receiver's trap port, without the
    // PDU tool.
    CommunityTarget<Address> receiver = new CommunityTarget<Address>(
        GenericAddress.parse("udp:" + fixture.host + "/" + fixture.trapPort), new OctetString("public"));
    receiver.setVersion(SnmpConstants.version1);
    Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
    try {
      snmp.listen();
      snmp.send(warmStart, receiver);
    }
    finally {
      snmp.close();
    }
    File named = new File(scriptOutput, SnmpConstants.warmStart.toString());
    // await polls until the script has created the file. The listing of the directory becomes the
    // failure message.
    boolean made = await(named::exists);
    assertTrue(Arrays.toString(scriptOutput.list()), made);
  }
}
