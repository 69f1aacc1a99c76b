/*
 * Runs against an explorer frame that is started once for the class. One test points a new script
 * panel at a UDP port that the test expects to stay silent, runs a template that walks sysORID,
 * and expects each row to report status -1 with no columns and no script error. The other test
 * starts a local HTTP server that answers 404 on every path and expects downloadFile to return a
 * non-null result for the missing page.
 */
package com.taldatec.explorer.script;

import static com.taldatec.explorer.ExplorerFixture.find;
import static com.taldatec.explorer.ExplorerFixture.flush;
import static com.taldatec.explorer.ExplorerFixture.onEdt;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldatec.explorer.ExplorerFixture;
import com.taldatec.explorer.MIBExplorerFrame;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A script reads a table from an agent that does not answer, and
 * downloads a page that is missing.
 */
public class ScriptJobTest {

  private static ExplorerFixture fixture;
  private static MIBExplorerFrame frame;

  @BeforeClass
  public static void start() throws Exception {
    fixture = ExplorerFixture.start();
    frame = fixture.frame;
  }

  @AfterClass
  public static void stop() throws Exception {
    fixture.close();
  }

  @Test
  public void tableRowOfTimeoutHasNoColumns() throws Exception {
    // The target is a UDP address on a port obtained from freePort, so the table request gets no
    // answer.
    String silent = "udp:" + fixture.host + "/" + ExplorerFixture.freePort(fixture.host);
    ScriptPanel sp = onEdt(() -> {
      // newPanel adds a script panel, and the last one found in the tab is the one just added.
      frame.getScriptsTab().newPanel();
      List<ScriptPanel> scripts = find(frame.getScriptsTab(), ScriptPanel.class);
      return scripts.get(scripts.size() - 1);
    });
    onEdt(() -> {
      sp.setData("$snmp.setCurrentTargetsAddress(\"" + silent + "\")\n" +
                 "#foreach($row in $snmp.getTable([\"sysORID\"], \"\", \"\"))" +
                 "status=$row.getStatus() columns=$row.getColumns().size() #end\n");
      return null;
    });
    // run hands back the thread that runs the script. The join waits up to thirty seconds, which
    // gives the unanswered requests time to time out before the output is read.
    Thread t = onEdt(sp::run);
    t.join(30000);
    flush();
    String out = sp.getOutput();
    assertNull(sp.getError());
    assertTrue(out, out.contains("status=-1 columns=0"));
  }

  @Test
  public void downloadOfMissingPageFails() throws Exception {
    // Port 0 lets the system choose the port, which is read back through getAddress. A response
    // length of -1 sends the 404 with no body.
    HttpServer server = HttpServer.create(new InetSocketAddress(fixture.host, 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
    });
    server.start();
    File target = Files.createTempFile("download", ".txt").toFile();
    try {
      String url = "http://" + fixture.host + ":" + server.getAddress().getPort() + "/missing";
      // The test expects downloadFile to return something non-null when the page is missing.
      assertNotNull(new UtilsContext().downloadFile(url, target.getPath()));
    }
    finally {
      // stop(0) shuts the server down without waiting for open exchanges.
      server.stop(0);
      target.delete();
    }
  }
}
