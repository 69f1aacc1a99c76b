package usda.weru.sacem;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The program's start on a first run, in its own process and folder: it finds the motor, load
 * cell and balance on three pseudo-terminals, writes sacem.json with the defaults and the ports
 * found, and shows the main window.
 */
public class SacemStartTest {

    /** Runs the program's start and reports the main window once it shows. */
    public static void main(String[] args) throws Exception {
        Sacem.main(args);
        for (int i = 0; i < 300; i++) {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof SacemForm && f.isShowing()) {
                    System.out.println("SHOWN " + f.getTitle());
                    System.exit(0);
                }
            }
            Thread.sleep(100);
        }
        System.exit(1);
    }

    @Test
    public void startFindsTheDevicesSavesThemAndShowsTheWindow() throws Exception {
        File dir = Files.createTempDirectory("sacem").toFile();
        try (PtyDevice motor = new PtyDevice(dir, "motor", c -> c.equals("pr p") ? "pr p" : null);
             PtyDevice cell = new PtyDevice(dir, "cell", c -> c.isEmpty() ? "A" : null);
             PtyDevice balance = new PtyDevice(dir, "balance", c -> c.equals("\033P") ? "+    12.5 g" : null)) {
            File log = new File(dir, "out.txt");
            Process p = new ProcessBuilder("java", "-Dgnu.io.rxtx.SerialPorts=" + motor.port + ":" + cell.port + ":"
                    + balance.port, "-cp", System.getProperty("java.class.path"), SacemStartTest.class.getName())
                    .directory(dir).redirectErrorStream(true).redirectOutput(log).start();
            assertTrue(p.waitFor(90, TimeUnit.SECONDS));
            String out = Files.readString(log.toPath());
            assertTrue(out, out.contains("SHOWN Sacem: .../"));
            String json = Files.readString(new File(dir, "sacem.json").toPath());
            assertTrue(json, json.contains("\"MotorTorqueSpeed\": \"40000\""));
            assertTrue(json, json.contains("\"MotorSerialPort\": \"" + motor.port + "\""));
            assertTrue(json, json.contains("\"LoadCellSerialPort\": \"" + cell.port + "\""));
            assertTrue(json, json.contains("\"BalanceSerialPort\": \"" + balance.port + "\""));
        }
    }
}
