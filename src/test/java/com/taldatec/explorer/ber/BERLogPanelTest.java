/*
 * Builds an SNMPv2c GET request for sysDescr by hand, records it in one BER log panel, saves the
 * capture to a temp file and loads it into a second panel, then walks that panel's analysis tree.
 * The same reader is then given a file of junk; the load must throw IOException and keep the
 * packet it already holds. The second test opens each of the three file-chooser actions in turn
 * and checks that each chooser's filter accepts the expected file extension before it cancels.
 */
package com.taldatec.explorer.ber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldatec.explorer.ExplorerFixture;
import com.taldatec.snmp.GenTarget;
import com.taldatec.util.UserConfigFile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BEROutputStream;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;

/**
 * A captured SNMP message is saved, read back and analysed element by element.
 */
public class BERLogPanelTest {

  /**
   * Encodes the message as a SEQUENCE header followed by the version, the community and the PDU,
   * with the header length set to the sum of their three BER lengths. The 8 spare bytes leave room
   * for the outer header itself. Only the bytes up to the buffer position are copied out after the
   * flip, so unused room never reaches the capture.
   */
  private static OctetString getRequest() throws IOException {
    PDU pdu = new PDU();
    pdu.setType(PDU.GET);
    pdu.setRequestID(new Integer32(42));
    pdu.add(new VariableBinding(SnmpConstants.sysDescr));
    Integer32 version = new Integer32(SnmpConstants.version2c);
    OctetString community = new OctetString("public");
    int length = version.getBERLength() + community.getBERLength() + pdu.getBERLength();
    BEROutputStream out = new BEROutputStream(ByteBuffer.allocate(length + 8));
    BER.encodeHeader(out, BER.SEQUENCE, length);
    version.encodeBER(out);
    community.encodeBER(out);
    pdu.encodeBER(out);
    ByteBuffer b = out.getBuffer();
    byte[] bytes = new byte[b.position()];
    b.flip();
    b.get(bytes);
    return new OctetString(bytes);
  }

  @Test
  public void captureIsSavedReadAndAnalysed() throws Exception {
    UserConfigFile config = new UserConfigFile();
    BERLogPanel panel = new BERLogPanel(null, config, new HashMap<String, GenTarget>());
    panel.addPacket(new BERLogPanel.Packet(new Date(), new UdpAddress("127.0.0.1/1161"),
                                           new UdpAddress("127.0.0.1/161"), getRequest()));
    // An empty task run with invokeAndWait returns only after the events queued before it have
    // run, so whatever addPacket posted to the event thread is done before the save.
    SwingUtilities.invokeAndWait(() -> { });
    File capture = Files.createTempFile("capture", ".cap").toFile();
    panel.saveCapture(capture);

    BERLogPanel reader = new BERLogPanel(null, config, new HashMap<String, GenTarget>());
    reader.loadCapture(capture);
    assertEquals(1, reader.getPackets().size());
    StringBuilder text = new StringBuilder();
    // analyse(0) decodes the first loaded packet into a tree model. The preorder walk collects
    // every node's text and flags any BERNode whose tag is -1, which the assertions count as a
    // decoding error.
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) reader.analyse(0).getRoot();
    boolean error = false;
    for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements(); ) {
      Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
      text.append(o).append('\n');
      error |= (o instanceof BERNode) && (((BERNode) o).getTag() == -1);
    }
    assertTrue(text.toString(), !error && text.toString().contains("public"));
    assertTrue(text.toString(), text.toString().contains("GetRequest-PDU"));
    assertTrue(text.toString(), text.toString().contains("1.3.6.1.2.1.1.1.0"));

    // Overwriting the capture with a line that is not in capture format makes the second load
    // throw.
    try (FileWriter w = new FileWriter(capture)) {
      w.write("not a capture line\n");
    }
    try {
      reader.loadCapture(capture);
      fail("bad capture file read");
    }
    catch (IOException expected) {
      // The failed load leaves the packet read earlier in place, so the count is still one.
      assertEquals(1, reader.getPackets().size());
    }
    capture.delete();
  }

  @Test
  public void saveAndOpenListCapturesExportListsText() throws Exception {
    BERLogPanel panel = new BERLogPanel(null, new UserConfigFile(), new HashMap<String, GenTarget>());
    // Each action opens a modal chooser, so it is queued with invokeLater. The test thread then
    // finds the dialog by its title, checks the filter against a sample name and cancels on the
    // event thread before it starts the next action.
    Runnable[] actions = {() -> panel.saveCaptureFile_actionPerformed(null),
                          () -> panel.openCaptureFile_actionPerformed(null),
                          () -> panel.exportCaptureFile_actionPerformed(null)};
    String[][] shown = {{"Save Capture File", "x.cap"}, {"Open Capture File", "x.cap"},
                        {"Export Analysis", "x.txt"}};
    for (int i = 0; i < actions.length; i++) {
      SwingUtilities.invokeLater(actions[i]);
      JDialog dlg = ExplorerFixture.dialog(shown[i][0]);
      JFileChooser chooser = ExplorerFixture.find(dlg.getContentPane(), JFileChooser.class).get(0);
      assertTrue(shown[i][0], chooser.getFileFilter().accept(new File(shown[i][1])));
      SwingUtilities.invokeAndWait(chooser::cancelSelection);
    }
  }
}
