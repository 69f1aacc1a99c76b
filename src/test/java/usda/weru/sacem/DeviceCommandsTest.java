/*
 * Drives M23Motor, SSMLoadCell and SantoriusBalance against three PtyDevice fakes. It checks the
 * exact command strings each one sends through SerialComm and how the replies are parsed. Each
 * device receives its open port through a PropertyChangeEvent that names the port. The fakes reply
 * only to certain commands, and the balance's reply depends on whether a tare came first.
 */
package usda.weru.sacem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/** Motor, load cell and balance commands sent through the serial layer to pseudo-terminals. */
public class DeviceCommandsTest {

    /**
     * Opens a SerialComm with port parameters 9600, 8, 1 and 0. The port has to be listed in
     * gnu.io.rxtx.SerialPorts first.
     */
    static SerialComm open(String port) throws Exception {
        SerialComm sc = new SerialComm(new SerialComm.PortParams(9600, 8, 1, 0));
        sc.connect(port);
        return sc;
    }

    @Test
    public void commandsReachTheDevices() throws Exception {
        File dir = Files.createTempDirectory("sacem").toFile();
        // RXTX takes its port list from this colon-separated property, so all three link paths are
        // named before any port opens.
        System.setProperty("gnu.io.rxtx.SerialPorts", dir + "/motor:" + dir + "/cell:" + dir + "/balance");
        // after the tare the empty pan weighs a little less than nothing
        AtomicBoolean tared = new AtomicBoolean();
        // The motor answers only pr "stop", with "stop", and the load cell never answers.
        try (PtyDevice motorDev = new PtyDevice(dir, "motor", c -> c.equals("pr \"stop\"") ? "stop" : null);
             PtyDevice cellDev = new PtyDevice(dir, "cell", c -> null);
             PtyDevice balanceDev = new PtyDevice(dir, "balance", c -> {
                 // compareAndSet only succeeds from false, so tared turns true at the first ESC T
                 // and stays true. ESC P is answered with 12.5 g before the tare and −0.4 g after
                 // it.
                 tared.compareAndSet(false, c.equals("\033T"));
                 return c.equals("\033P") ? (tared.get() ? "-     0.4 g" : "+    12.5 g") : null;
             })) {
            SerialComm m = open(motorDev.port), l = open(cellDev.port), b = open(balanceDev.port);

            M23Motor motor = new M23Motor();
            motor.propertyChange(new PropertyChangeEvent(this, "MotorPort", null, m));
            // stop sends these five commands in order, with the pr "stop" query twice.
            motor.stop();
            for (String c : new String[]{"e", "as 2", "\033", "pr \"stop\"", "pr \"stop\""}) {
                assertEquals(c, motorDev.next());
            }
            motor.goHome();
            assertEquals("vm 150000", motorDev.next());
            assertEquals("ma 0", motorDev.next());
            motor.reset();
            // reset sends Ctrl-C. The null from getResp shows it also consumed both "stop"
            // replies.
            assertEquals("\003", motorDev.next());
            assertEquals(null, m.getResp()); // reset read away the "stop" replies

            SSMLoadCell cell = new SSMLoadCell();
            cell.propertyChange(new PropertyChangeEvent(this, "LoadCellPort", null, l));
            // Spew mode on sends WC and off sends W.
            cell.setSpewMode(true);
            cell.setSpewMode(false);
            assertEquals("WC", cellDev.next());
            assertEquals("W", cellDev.next());

            SantoriusBalance balance = new SantoriusBalance();
            balance.propertyChange(new PropertyChangeEvent(this, "BalancePort", null, b));
            // "+    12.5 g" parses to "12.5": the spaces and unit go, and the sign is kept only
            // when negative, as in "-0.4" below.
            assertEquals("12.5", balance.getWeight());
            // setTare reads the weight with ESC P before sending ESC T.
            balance.setTare();
            assertEquals("\033P", balanceDev.next());
            assertEquals("\033T", balanceDev.next());
            assertEquals("-0.4", balance.getWeight());
            assertTrue(balance.isBalanceAttached(b));

            m.disconnect();
            l.disconnect();
            b.disconnect();
        }
    }
}
