/*
 * Checks that a crush measurement puts the expected break force and energy in the ClodPanel table.
 * The first test wires M23Motor, SSMLoadCell and ClodPanel through a Relay to two PtyDevice fakes
 * that stream positions and loads while switched on, and starts the crush from the button. The
 * other two build readings by hand, run CombinedData.interpolate and pass them to updateClodTable.
 * Each expected energy is recomputed from the readings and must match the table value.
 */
package usda.weru.sacem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A crush from the clod panel: the motor streams positions, the load cell streams loads over a
 * tare of 2 that peak at 14, drop to 8 and rise to 23; the break rule stops the run and the clod
 * lands in the table with its break force (12 over the tare) and energy.
 */
public class MeasurementTest {

    /**
     * Starts a daemon thread that sends one value every 20 ms while on is true and repeats the
     * last value once the array runs out. With 16 loads, 23 repeats from the seventeenth send. It
     * stops at the next check after on turns false, and an exception ends it quietly.
     */
    static Thread stream(PtyDevice dev, AtomicBoolean on, double[] values) {
        Thread t = new Thread(() -> {
            try {
                for (int i = 0; on.get(); i++) {
                    dev.send(Double.toString(values[Math.min(i, values.length - 1)]));
                    Thread.sleep(20);
                }
            } catch (Exception e) {
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    @Test
    public void crushAddsTheClodWithItsBreakForceAndEnergy() throws Exception {
        File dir = Files.createTempDirectory("sacem").toFile();
        // Only the motor and load cell ports are listed; no balance takes part.
        System.setProperty("gnu.io.rxtx.SerialPorts", dir + "/motor:" + dir + "/cell");
        AtomicBoolean moving = new AtomicBoolean(), spewing = new AtomicBoolean();
        // Positions 0, 100, ..., 39900, one per motor reading.
        double[] positions = new double[400];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = 100 * i;
        }
        // Tare 2, then a peak of 14 at index 9 (12 over the tare), a drop to 8 and a rise to 23.
        double[] loads = {2, 2, 2, 2, 2, 3, 5, 8, 12, 14, 10, 8, 11, 16, 20, 23};
        PtyDevice[] devs = new PtyDevice[2];
        // The lambdas read devs[0] and devs[1] when a command arrives, after both are assigned, so
        // each device can stream through itself.
        devs[0] = new PtyDevice(dir, "motor", c -> {
            // "ex 100" starts the position stream. ESC stops it 200 ms later, so positions keep
            // coming briefly after the stop.
            if (c.equals("ex 100")) {
                moving.set(true);
                stream(devs[0], moving, positions);
            } else if (c.equals("\033")) {
                // the motor runs on for a moment after the escape that stops it
                new java.util.Timer(true).schedule(new java.util.TimerTask() {
                    public void run() {
                        moving.set(false);
                    }
                }, 200);
            }
            return null;
        });
        // WC starts the load stream and W stops it.
        devs[1] = new PtyDevice(dir, "cell", c -> {
            if (c.equals("WC")) {
                spewing.set(true);
                stream(devs[1], spewing, loads);
            } else if (c.equals("W")) {
                spewing.set(false);
            }
            return null;
        });
        try {
            SerialComm m = DeviceCommandsTest.open(devs[0].port), l = DeviceCommandsTest.open(devs[1].port);
            Relay relay = new Relay();
            M23Motor motor = new M23Motor();
            relay.addPropertyChangeListener(motor);
            SSMLoadCell cell = new SSMLoadCell();
            relay.addPropertyChangeListener(cell);
            ClodPanel clp = new ClodPanel();
            relay.addPropertyChangeListener(clp);
            clp.addPropertyChangeListener(relay);
            // Each fire hands a named object to the relay's listeners. The motor and cell take
            // their ports under MotorPort and LoadCellPort, the names DeviceCommandsTest uses.
            relay.fire("Motor", motor);
            relay.fire("LoadCell", cell);
            relay.fire("MotorPort", m);
            relay.fire("LoadCellPort", l);
            clp.JTF_weight.setText("50");
            ClodData[] clod = new ClodData[1];
            // Keeps the ClodData sent under DataStore.ToDSClod so the energy can be recomputed
            // from its readings.
            clp.addPropertyChangeListener(DataStore.ToDSClod, (PropertyChangeEvent e) -> clod[0] = (ClodData) e.getNewValue());

            SwingUtilities.invokeAndWait(() -> clp.JB_crush.doClick());
            // Waits up to 200 × 100 ms, that is 20 s, for the first row.
            for (int i = 0; i < 200 && clp.getModel().getRowCount() == 0; i++) {
                Thread.sleep(100);
            }
            // An empty task on the event thread runs after the updates already queued, so the
            // table is settled before the asserts.
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(1, clp.getModel().getRowCount());
            // Row 0 holds clod "1", break force 12 (peak 14 minus tare 2) and a positive energy.
            assertEquals("1", clp.getModel().getValueAt(0, 0));
            assertEquals(12.0, (Double) clp.getModel().getValueAt(0, 2), 1e-9);
            assertTrue((Double) clp.getModel().getValueAt(0, 3) > 0);
            // the energy sums load x half the distance between the neighbouring positions
            Vector<CombinedData> v = clod[0].vcd;
            double energy = 0;
            // The sum runs from startPt to u150X and is capped at size − 2 so that i + 1 stays in
            // range. Each term is load × half the distance between neighbouring positions, divided
            // by StepsToM.
            for (int i = clod[0].ce.startPt; i <= Math.min(clod[0].ce.u150X, v.size() - 2); i++) {
                energy += v.get(i).loadV * (v.get(i + 1).motorV - v.get(i - 1).motorV) / 2 / CalcEnergy.StepsToM;
            }
            assertEquals(energy, (Double) clp.getModel().getValueAt(0, 3), 1e-12);
            assertTrue(clp.chartPanel.dtm.getRowCount() > 0);
            // After the clod is added, the ID field moves on to 2.
            assertEquals("2", clp.JTF_clodID.getText());
            m.disconnect();
            l.disconnect();
        } finally {
            devs[0].close();
            devs[1].close();
        }
    }

    @Test
    public void crushWithoutTheRiseOrAWeightKeepsItsReadingsAndEnergy() throws Exception {
        // Load readings between the first two motor positions, peaking at 12 over a tare of 2
        // and never rising again.
        Vector<CombinedData> v = new Vector<CombinedData>();
        v.add(new CombinedData("0 1000", CombinedData.Motor));
        double[] loads = {2, 3, 7, 12, 8, 6, 5};
        for (int i = 0; i < loads.length; i++) {
            v.add(new CombinedData(loads[i] + " " + (1010 + 10 * i), CombinedData.LoadCell));
        }
        v.add(new CombinedData("1000 2000", CombinedData.Motor));
        CombinedData.interpolate(v);
        // interpolate leaves one entry per load reading, seven in all, with no motor entries.
        assertEquals(loads.length, v.size());

        ClodPanel clp = new ClodPanel();
        // The weight field is empty, and the clod must still be added.
        clp.JTF_weight.setText("");
        clp.updateClodTable(v);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, clp.getModel().getRowCount());
        double energy = 0;
        // The sum runs from the third reading to the one before last, so each term has both
        // neighbours.
        for (int i = 2; i < v.size() - 1; i++) {
            energy += v.get(i).loadV * (v.get(i + 1).motorV - v.get(i - 1).motorV) / 2 / CalcEnergy.StepsToM;
        }
        assertTrue(energy > 0);
        assertEquals(energy, (Double) clp.getModel().getValueAt(0, 3), 1e-12);
    }

    @Test
    public void crushBelowTheMinimumForceOrReachingItLastAddsTheClod() throws Exception {
        // Over a tare of 2: a soft clod that never reaches 2, and one that reaches it only on
        // the last reading, which has no next neighbour to take a width from.
        double[][] runs = {{2, 2.5, 3, 3.5, 3}, {2, 3, 3, 5}};
        // One panel takes both runs, so they end up as rows 0 and 1.
        ClodPanel clp = new ClodPanel();
        for (double[] loads : runs) {
            Vector<CombinedData> v = new Vector<CombinedData>();
            v.add(new CombinedData("0 1000", CombinedData.Motor));
            for (int i = 0; i < loads.length; i++) {
                v.add(new CombinedData(loads[i] + " " + (1010 + 10 * i), CombinedData.LoadCell));
            }
            v.add(new CombinedData("1000 2000", CombinedData.Motor));
            CombinedData.interpolate(v);
            clp.updateClodTable(v);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, clp.getModel().getRowCount());
        // The soft clod gets break force 0 and energy 0. The one reaching the minimum last gets
        // force 3 but energy 0.
        assertEquals(0.0, (Double) clp.getModel().getValueAt(0, 2), 0);
        assertEquals(0.0, (Double) clp.getModel().getValueAt(0, 3), 0);
        assertEquals(3.0, (Double) clp.getModel().getValueAt(1, 2), 0);
        assertEquals(0.0, (Double) clp.getModel().getValueAt(1, 3), 0);
    }
}
