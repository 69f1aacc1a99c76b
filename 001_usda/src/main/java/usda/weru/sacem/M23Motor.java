/*
 * Controls the crush motor by sending text commands through the SerialComm port it receives in a
 * "MotorPort" event. Torque speed, torque percent and home position also arrive as string events
 * and are pasted into the commands. "SetZero" and "Crush" events start command sequences that
 * share the same opening. The port must be set before any sequence runs, and the three settings
 * should arrive first or their text goes out as "null". The main method is a bench test that reads
 * settings, runs a crush, stops, homes and then prints port replies.
 */
package usda.weru.sacem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileNotFoundException;
import java.io.IOException;

import usda.weru.sacem.devices.Motor;

public class M23Motor implements Motor
{
    SerialComm sc = null;
    String torqueSpeed = null;
    String torquePercent = null;
    String homePosition = null;

    /**
     * With no port it reports false without probing; otherwise the device check is left to
     * SerialComm.
     */
    public boolean isMotorAttached(SerialComm sc) {
        if (sc == null)
            return false;
        return sc.isDevice("pr er", "pr er");
    }


    public void setCommPort(SerialComm sc) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void moveTo(double pos, int mode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setSpeed(double speed) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setUnits(int mode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Uses the same opening sequence as crush, then moves back by the home position instead of
     * going to an absolute position.
     */
    private void setZero() {
        if (verbose)
            System.out.printf("torqueSpeed %s\ntorquePercent %s\nhomePosition %s\n",
                    torqueSpeed, torquePercent, homePosition);
        sc.sendCmd("ts " + torqueSpeed);
        sc.sendCmd("tq " + torquePercent);
        sc.sendCmd("pg 100");
        sc.sendCmd("as 3");
        sc.sendCmd("h 1000");

        sc.sendCmd("br 109, v>100");
        sc.sendCmd("pr \"stop\"");
        sc.sendCmd("as 2");
        // move back by the home position
        String cmd = "mr -" + homePosition;
        // With a home position of "5000" the command sent is "mr -5000".
        System.out.printf("%s\n", cmd);
        sc.sendCmd(cmd);
        sc.sendCmd("h");
        sc.sendCmd("p 0");
        sc.sendCmd("e");
        sc.sendCmd("pg");
        sc.sendCmd("ex 100");
    }

    //    PropertyChangeListener
    public void propertyChange(PropertyChangeEvent evt) {
        // Every value is cast directly, so a "MotorPort" event must carry a SerialComm and the
        // other settings must carry Strings.
        String prop = evt.getPropertyName();
        if (prop.equals("MotorHomePosition")) {
            homePosition = (String)evt.getNewValue();
        } else if (prop.equals("MotorTorquePercent")) {
            torquePercent = (String)evt.getNewValue();
        } else if (prop.equals("MotorTorqueSpeed")) {
            torqueSpeed = (String)evt.getNewValue();
        } else if (prop.equals("MotorPort")) {
            sc = (SerialComm)evt.getNewValue();
        } else if (prop.equals("SetZero")) {
            setZero();
        } else if (prop.equals("Crush")) {
            crush();
        }
    }


    /**
     * Starts with the same torque, "pg", "as" and "h" commands as setZero, plus an extra "pr p",
     * and then moves to position 0 at the "vm" speed.
     */
    private void crush() {
        String cmd = "ts " + torqueSpeed;
        sc.sendCmd(cmd);
        cmd = "tq " + torquePercent;
        sc.sendCmd(cmd);
        sc.sendCmd("pg 100");
        sc.sendCmd("as 3");
        sc.sendCmd("h 1000");

        sc.sendCmd("pr p");
        sc.sendCmd("br 109, v>100");
        sc.sendCmd("pr \"stop\"");
        sc.sendCmd("as 2");

        sc.sendCmd("vm 250000");  // test this order !
        sc.sendCmd("ma 0");

        sc.sendCmd("e");
        sc.sendCmd("pg");
        sc.sendCmd("ex 100");
    }

    /**
     * Sends "e" and an escape character before the two stop prints; it does not read any reply.
     */
    public void stop() {
        sc.sendCmd("e");
        sc.sendCmd("as 2");
        sc.sendCmd("\033");  // escape
        sc.sendCmd("pr \"stop\"");
        sc.sendCmd("pr \"stop\"");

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

    private boolean verbose = false;

    /**
     * Bench test: wires the motor to the settings store and relay as the application does, then
     * starts the serial ports. The response loop never ends, so the program has to be stopped from
     * outside.
     */
    public static void main(String[] args) throws FileNotFoundException, IOException, InterruptedException {
        SettingsStore ss = new SettingsStore();
        ss.load();
        M23Motor motor = new M23Motor();
        ss.addPropertyChangeListener(motor);
        Sacem.relay.addPropertyChangeListener(motor);
        motor.addPropertyChangeListener(ss);
        ss.fireAll();
        motor.verbose = true;
        SerialComm.startPorts(null, ss);
        motor.crush();
        Thread.sleep(2000);
        motor.stop();
        motor.goHome();
        String res;
        do {
            res = motor.sc.getResp();
            System.out.printf("res %s\n", res);
        } while (true);
    }

    public String getResp() {
        return sc.getResp();
    }

    /**
     * The same move as the end of crush but at a lower "vm" value; it returns once the commands
     * are sent, without waiting for the move.
     */
    public void goHome() {
        sc.sendCmd("vm 150000");  // test this order !
        sc.sendCmd("ma 0");
    }

    /**
     * Sends control-C, then reads and discards replies until getResp returns null.
     */
    public void reset() {
        String resp;
        sc.sendCmd("\003");
        do {
            resp = sc.getResp();
        } while (resp != null);
    }

}
