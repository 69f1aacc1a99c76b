/*
 * Starts the application. It creates the settings store, data store, form, motor, load cell and
 * balance, and connects each to the shared relay in both directions so every event passes through
 * it. The order matters. The summary table exists before settings load. Devices are announced
 * after settings are known. Settings are fired before serial ports start, and again after the look
 * and feel changes. Only then is the form shown on the Swing event thread.
 */
package usda.weru.sacem;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import usda.weru.sacem.devices.Balance;
import usda.weru.sacem.devices.LoadCell;
import usda.weru.sacem.devices.Motor;

/**
 * application entry point
 * initialize components in proper order, connect controller/model
 */

public class Sacem
{
    public static final String SacemFileSuffix = ".sacem";


    /**
     * The one shared event hub; the device bench tests also register with it, so it is static.
     */
    public static final Relay relay = new Relay();

    public static void main(String[] args) throws IOException {
        System.out.printf(((char)27) + "[2J"); // clear screen
        try {
            SettingsStore settingsStore = new SettingsStore(null);
            settingsStore.addPropertyChangeListener(relay);
            relay.addPropertyChangeListener(settingsStore);

            DataStore dataStore = new DataStore();
            dataStore.addPropertyChangeListener(relay);
            relay.addPropertyChangeListener(dataStore);

            SacemForm sacemForm = new SacemForm();
            sacemForm.addPropertyChangeListener(relay);
            relay.addPropertyChangeListener(sacemForm);
            sacemForm.addClodPanelListeners(relay);

            Motor motor = new M23Motor();
            relay.addPropertyChangeListener(motor);
            motor.addPropertyChangeListener(relay);

            LoadCell loadCell = new SSMLoadCell();
            relay.addPropertyChangeListener(loadCell);
            loadCell.addPropertyChangeListener(relay);

            Balance balance = new SantoriusBalance();
            relay.addPropertyChangeListener(balance);
            balance.addPropertyChangeListener(relay);

            // Done before settings load and before any firing, so events that reach the table find
            // it already built.
            sacemForm.initSummaryDTM();

            settingsStore.load();
            //
            // now fire devices to initialize
            //
            relay.fire("Motor", motor);
            relay.fire("Balance", balance);
            relay.fire("LoadCell", loadCell);

            // Saving right after loading writes the settings back once the devices have been
            // announced.
            settingsStore.save();

            //
            // ok, now ready to look for devices
            //
            settingsStore.fireAll();
            // Port start needs the settings fired just above, such as the port assignments, and
            // takes the form so it can report to it.
            SerialComm.startPorts(sacemForm, settingsStore);

            /* Set the Nimbus look and feel */
            /* If Nimbus is not available, stay with the default look and feel. */
            try {
                // setLookAndFeel does not restyle components already built, such as sacemForm and
                // its settings dialog, so both are updated before the form is shown.
                for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                    if ("Nimbus".equals(info.getName())) {
                        UIManager.setLookAndFeel(info.getClassName());
                        break;
                    }
                }
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(SacemForm.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(SacemForm.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(SacemForm.class.getName()).log(Level.SEVERE, null, ex);
            } catch (UnsupportedLookAndFeelException ex) {
                Logger.getLogger(SacemForm.class.getName()).log(Level.SEVERE, null, ex);
            }
            //
            // update any default ui by firing again
            //
            settingsStore.fireAll();


            // Showing the form is queued to the event dispatch thread; main itself returns once
            // start-up is done.
            EventQueue.invokeLater(new Runnable() {

                public void run() {
                    System.out.printf("Starting up\n");
                    SwingUtilities.updateComponentTreeUI(sacemForm);
                    SwingUtilities.updateComponentTreeUI(sacemForm.configForm);
                    sacemForm.configForm.pack();
                    sacemForm.setVisible(true);
                }
            });
        } catch (Exception e) {
            // Any start-up failure is only printed, so the program goes on without showing the
            // form.
            e.printStackTrace();
        }
    }
}
