/*
 * Drives a serial load cell: its port arrives as a "LoadCellPort" event, and it is switched
 * between continuous ("WC") and stopped ("W") output. Replies are read through getResp, and every
 * command needs the port to be set first. The main method is a bench test that turns output on for
 * 200 ms and prints replies until none remain.
 */
package usda.weru.sacem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

import usda.weru.sacem.devices.LoadCell;

/**
 * load cell on a serial port
 */

public class SSMLoadCell implements LoadCell
{
    SerialComm sc = null;

    /**
     * Returns false when no port is given; otherwise the probe is left to SerialComm.isDevice.
     */
    public boolean isLoadCellAttached(SerialComm sc) {
        if (sc == null)
            return false;
        return sc.isDevice("", "A");
    }

    public void setSpewMode(boolean flg) {
        sc.sendCmd(flg ? "WC" : "W");
    }

    //    PropertyChangeListener
    public void propertyChange(PropertyChangeEvent evt) {
        // Other event names are ignored, so the port is the only setting this class takes from
        // events.
        if (evt.getPropertyName().equals("LoadCellPort")) {
            sc = (SerialComm)evt.getNewValue();
        }
    }

    private PropertyChangeSupport changes=new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    public String getCommPortName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getResp() {
        return sc.getResp();
    }

    /**
     * Follows the application's wiring order: load settings, connect listeners, fire settings,
     * then start the ports before sending commands.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        SettingsStore ss = new SettingsStore();
        ss.load();
        SSMLoadCell lc = new SSMLoadCell();
        ss.addPropertyChangeListener(lc);
        Sacem.relay.addPropertyChangeListener(lc);
        lc.addPropertyChangeListener(ss);
        ss.fireAll();
        SerialComm.startPorts(null, ss);
        lc.setSpewMode(true);
        System.out.printf("spew on\n");
        Thread.sleep(200);
        lc.setSpewMode(false);
        System.out.printf("spew off\n");
        String res;
        do {
            res = lc.sc.getResp();
            System.out.printf("res: %s\n", res);
        } while (res != null);
    }

}
