/*
 * Runs WorkspaceMigrationUtility as a separate Java process against a DataBusServer stub on the
 * loopback address. It checks the printed summary and exit code, then the workspaces the stub
 * holds afterwards. The stub is decoded from an XML fixture, started on port 0 and stopped in a
 * finally block. migrate passes the reported port to the child, and load reads workspaces back
 * through PBasedRequest once CNPGlobalAppContext points its DataBus URL at the same stub. linkId,
 * anchors and anchor walk the returned property trees by their numeric keys.
 */
package candle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import candle.fw.corba.CTDataBus.DataBusServer;
import candle.fw.model.PBased;
import candle.fw.model.PBasedList;
import candle.fw.model.PBasedRequest;
import candle.fw.model.PropertySet;
import candle.fw.model.QueryModelMgr;
import candle.fw.model.User;
import candle.fw.util.CNPGlobalAppContext;
import candle.fw.util.SecurityKey;
import com.objectspace.jgl.Array;
import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import org.junit.Test;

public class WorkspaceMigrationUtilityTest {

    /**
     * Both the stub server and the child process use this loopback address, so the tests need no
     * outside network.
     */
    private final String host = InetAddress.getLoopbackAddress().getHostAddress();

    /**
     * The child runs with this JVM's java binary and class path. Its error stream is merged into
     * the output file, so the summary lines and any stack trace end up in the one file the tests
     * read after waitFor.
     */
    private Process migrate(int port, File output) throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "candle.WorkspaceMigrationUtility", "-host", host, "-port", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(output).start();
    }

    private PBased load(String id, User user) throws Exception {
        PBasedRequest request = new PBasedRequest("WORKSPACE", 0, "NODE", id, QueryModelMgr.make());
        request.setUser(user);
        request.execute();
        return (PBased) request.getResult();
    }

    /**
     * Returns the -2079 value of the first link whose -2078 value equals name, or null when none
     * matches. The tests compare these values with anchor targets.
     */
    private static String linkId(Array links, String name) {
        for (int i = 0; i < links.size(); i++) {
            PBased link = (PBased) links.at(i);
            if (name.equals(link.getProperty("-2078")))
                return (String) link.getProperty("-2079");
        }
        return null;
    }

    /**
     * Descends through the first element of two nested lists to the object that holds one entry
     * per row. A missing level throws rather than returning null.
     */
    private static PBased anchors(PBased workspace) {
        PBased view = (PBased) ((PBasedList) workspace.getProperty("-13010")).at(0);
        PBased props = (PBased) ((PBasedList) view.getProperty("-1026")).at(0);
        return (PBased) ((PBased) props.getProperty("-1029")).getProperty("-10109");
    }

    private static Object anchor(PBased anchors, String row) {
        return ((PBased) anchors.getProperty(row)).getProperty("-10108");
    }

    @Test
    public void movesInlineLinksToLinkObjectsAndUpdatesAnchors() throws Exception {
        XMLDecoder decoder = new XMLDecoder(new FileInputStream("stubs/databus/workspaces.xml"));
        DataBusServer dataBus = (DataBusServer) decoder.readObject();
        decoder.close();
        // Port 0 lets the system pick a free port. The port actually bound is returned and used
        // both for the child and for the DataBus URL.
        int port = dataBus.start(host, 0);
        try {
            File output = File.createTempFile("migration", ".txt");
            assertEquals(0, migrate(port, output).waitFor());
            String summary = new String(Files.readAllBytes(output.toPath()));
            // The summary is matched with its exact column padding, so a change in the printed
            // layout breaks these checks.
            assertTrue(summary, summary.contains("Workspaces migrated:             3"));
            assertTrue(summary, summary.contains("Links created:                   3"));
            assertTrue(summary, summary.contains("Links skipped:                   1"));

            CNPGlobalAppContext.make(false, null);
            CNPGlobalAppContext.putProperty("cnp.http.url.DataBus", "http://" + host + ":" + port + "/");
            PBased global = load("enterprise", null);
            Array links = (Array) global.getProperty("-10103");
            // Created links add up as 2 in the master plus 1 in the user override, giving the
            // summary's 3. The override's Disk Usage link is the 1 skipped.
            assertEquals(2, links.size());
            PBased workspace = (PBased) global.getProperty("-2051");
            // After migration the workspace no longer carries links inline under -10103; they live
            // only in the master's link array.
            assertNull(workspace.getProperty("-10103"));
            PBased anchors = anchors(workspace);
            assertEquals(linkId(links, "Disk Usage"), anchor(anchors, "row1"));
            assertEquals(linkId(links, "Processes"), anchor(anchors, "row2"));
            assertNull(anchor(anchors, "row3"));

            // The override keeps its own Processes link under the master's id; its identical
            // Disk Usage link is skipped, and its anchor points to the master's link.
            PBased user = load("enterprise", new User(SecurityKey.protectString("sysadmin"), null));
            Array userLinks = (Array) user.getProperty("-10103");
            assertEquals(1, userLinks.size());
            assertEquals(linkId(links, "Processes"), linkId(userLinks, "Processes"));
            PBased userAnchors = anchors((PBased) user.getProperty("-2051"));
            assertEquals(linkId(links, "Disk Usage"), anchor(userAnchors, "row1"));
        } finally {
            dataBus.stop();
        }
    }

    @Test
    public void linksWithoutSourceContextAreComparedAsHavingNone() throws Exception {
        String data = new String(Files.readAllBytes(new File("stubs/databus/workspaces.xml").toPath()), "UTF-8");
        // Stripping each SOURCE_CONTEXT entry that held an empty PBasedList leaves those links
        // with no source context. The unchanged counts show that a missing context and an empty
        // one compare alike.
        data = data.replaceAll("<void method=\"putProperty\"><string>SOURCE_CONTEXT</string>\\s*"
                + "<object class=\"candle.fw.model.PBasedList\"/>\\s*</void>", "");
        XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(data.getBytes("UTF-8")));
        DataBusServer dataBus = (DataBusServer) decoder.readObject();
        decoder.close();
        int port = dataBus.start(host, 0);
        try {
            File output = File.createTempFile("migration", ".txt");
            assertEquals(0, migrate(port, output).waitFor());
            String summary = new String(Files.readAllBytes(output.toPath()));
            assertTrue(summary, summary.contains("Links created:                   3"));
            assertTrue(summary, summary.contains("Links skipped:                   1"));
        } finally {
            dataBus.stop();
        }
    }

    @Test
    public void unreachableServerEndsWithFailureCode() throws Exception {
        // Starting a stub and stopping it at once yields a port with nothing listening. The
        // utility cannot connect there and must exit with code 2.
        DataBusServer closed = new DataBusServer();
        int port = closed.start(host, 0);
        closed.stop();
        File output = File.createTempFile("migration", ".txt");
        assertEquals(2, migrate(port, output).waitFor());
    }
}
