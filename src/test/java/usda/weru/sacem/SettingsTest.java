/*
 * Wires a settings store, the settings form and the motor through a relay that passes property
 * changes both ways. The first test checks three steps: JSON on disk reaches the form, edits
 * confirmed with OK are written back, and a zero request sends the saved motor values to a
 * pseudo-terminal. The second test checks that an empty settings file loads as no settings.
 */
package usda.weru.sacem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The settings dialog saves its values and they reach the motor, whose Zero sends them. */
public class SettingsTest {

    @Test
    public void settingsReachTheMotorAndZeroSendsThem() throws Exception {
        File dir = Files.createTempDirectory("sacem").toFile();
        File json = new File(dir, "sacem.json");
        System.setProperty("gnu.io.rxtx.SerialPorts", dir + "/motor");
        try (PtyDevice motorDev = new PtyDevice(dir, "motor", c -> null)) {
            Relay relay = new Relay();
            SettingsStore store = new SettingsStore(json);
            store.addPropertyChangeListener(relay);
            relay.addPropertyChangeListener(store);
            SettingsForm form = new SettingsForm(null, false);
            relay.addPropertyChangeListener(form);
            form.addPropertyChangeListener(relay);
            M23Motor motor = new M23Motor();
            relay.addPropertyChangeListener(motor);
            Files.writeString(json.toPath(), "{\"MotorTorqueSpeed\":\"40000\",\"SamplesPerSeries\":\"30\"}");
            store.load();
            assertEquals("30", form.JTF_samplesPerSeries.getText());

            // Runs on the event thread and waits, so the save is finished before the file is read.
            SwingUtilities.invokeAndWait(() -> {
                form.JTF_motorTorqueSpeed.setText("35000");
                form.JTF_motorTorquePercent.setText("20");
                form.JTF_motorHomePosition.setText("500000");
                // The OK button is taken as the first child of the content pane's second
                // component, so a layout change breaks this line.
                JButton ok = (JButton) ((java.awt.Container) form.getContentPane().getComponent(1)).getComponent(0);
                ok.doClick();
            });
            String saved = Files.readString(json.toPath());
            assertTrue(saved, saved.contains("\"MotorTorqueSpeed\": \"35000\""));

            SerialComm sc = DeviceCommandsTest.open(motorDev.port);
            relay.fire("MotorPort", sc);
            relay.fire("SetZero", "1");
            assertEquals("ts 35000", motorDev.next());
            assertEquals("tq 20", motorDev.next());
            // The six commands between the torque settings and the move are not checked.
            for (int i = 0; i < 6; i++) {
                motorDev.next();
            }
            // The home position 500000 from the form is sent negated, as a relative move.
            assertEquals("mr -500000", motorDev.next());
            sc.disconnect();
        }
    }

    @Test
    public void emptySettingsFileLoadsAsNoSettings() throws Exception {
        File json = new File(Files.createTempDirectory("sacem").toFile(), "sacem.json");
        // A zero-length file must load without error.
        Files.writeString(json.toPath(), "");
        SettingsStore store = new SettingsStore(json);
        store.load();
        assertTrue(store.savedMap.isEmpty());
    }
}
