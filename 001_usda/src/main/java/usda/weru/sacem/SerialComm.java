/*
 * Finds the motor, load cell and balance among the serial ports, and exchanges line-based commands
 * with them, through the gnu.io API. Each SerialComm owns one port. connect opens it with its
 * PortParams and starts a SerialReader thread that turns incoming bytes into timestamped lines on
 * recvQ. sendCmd writes carriage-return-terminated commands, and getResp takes lines from the
 * queue. startPorts probes the ports with isDevice, trying first each port saved in SettingsStore
 * for its device. It keeps one SerialComm per device in static fields and announces ports through
 * Sacem.relay. disconnect interrupts the reader and closes the streams and the port.
 */
package usda.weru.sacem;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import usda.weru.sacem.devices.Balance;
import usda.weru.sacem.devices.LoadCell;
import usda.weru.sacem.devices.Motor;

public class SerialComm {

    PortParams portParams = null;
    /**
     * Holds up to 100000 unread lines. Lines accumulate until getResp or isDevice takes them.
     */
    ArrayBlockingQueue<String> recvQ = new ArrayBlockingQueue<String>(100000);
    /**
     * Null until connect succeeds, so sendCmd needs a successful connect first.
     */
    PrintWriter pw = null;
    CommPort commPort = null;
    InputStream in = null;
    OutputStream out = null;
    Thread readThread = null;
    /**
     * Set by startPorts before connect; it is used to match saved names and in the relay events.
     */
    String portName = null;

    /**
     * CTOR, stores the port parameters
     *
     * @param pp parameters for this port
     */
    public SerialComm(PortParams pp) {
        portParams = pp;
    }

    void connect(String portName) throws Exception {
        CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(portName);
        // An owned port leaves commPort null. startPorts then throws "Wrong type of port." and
        // moves on.
        if (portIdentifier.isCurrentlyOwned()) {
            System.out.println("Error: Port is currently in use");
        } else {
            // Opens with this class name as the owner and waits up to 2000 ms for the port.
            commPort = portIdentifier.open(this.getClass().getName(), 2000);

            if (commPort instanceof SerialPort) {
                System.err.printf("opening port %s\n", portName);
                SerialPort serialPort = (SerialPort) commPort;
                serialPort.setSerialPortParams(portParams.baud, portParams.dataBits, portParams.stopBits, portParams.parity);

                // open the streams
                in = serialPort.getInputStream();
                out = serialPort.getOutputStream();
                pw = new PrintWriter(out);

                // start reader thread
                readThread = new Thread(new SerialReader(in, recvQ));
                readThread.start();
            } else {
                System.err.println("Error: Only serial ports are handled by this example.");
            }
        }
    }

    void sendCmd(String cmd) {
        // Every command ends in a carriage return. An empty command, as in the load-cell probe,
        // sends just "\r".
        pw.printf("%s\r", cmd);
        pw.flush();
    }

    /**
     * gets response from port or null
     *
     * @return the response, or null if none arrived within 100 ms
     */
    String getResp() {
        String rtnStr = null;
        try {
            // Waits at most 100 ms. It returns null on a timeout, and on an interrupt, which is
            // logged.
            rtnStr = recvQ.poll(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            Logger.getLogger(SerialComm.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rtnStr;
    }

    /**
     * Reads the port and queues each carriage-return terminated line with a
     * timestamp.
     */
    public class SerialReader implements Runnable {

        InputStream in;
        final ArrayBlockingQueue<String> recvQ;

        public SerialReader(InputStream in, ArrayBlockingQueue<String> recvQ) {
            this.in = in;
            this.recvQ = recvQ;
        }

        @Override
        public void run() {
            // A one-byte buffer, so each read yields at most one character.
            byte[] buffer = new byte[1];
            int len = -1;
            StringBuilder sb = new StringBuilder();
            // The inner loop reads until end of stream. The outer loop re-enters until the thread
            // is interrupted, which is what disconnect does.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    while ((len = this.in.read(buffer)) > -1) {
                        if (len > 0) {
                            for (int idx = 0; idx < len; idx++) {
                                char ichr = (char) buffer[idx];
                                sb.append(ichr);
                                if (ichr == '\r') {
                                    // A line is trimmed and gets a space and the epoch-millisecond
                                    // time. For example, "+ 12.3 g\r" becomes "+ 12.3 g <millis>".
                                    // SantoriusBalance.getWeight splits this on spaces and reads
                                    // the second token, 12.3.
                                    recvQ.add(sb.toString().trim() + " " + System.currentTimeMillis());
                                    sb.setLength(0);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * These stay set between calls, so a later startPorts keeps the earlier matches through the
     * "== null" tests.
     */
    static SerialComm motorCom = null;
    static SerialComm loadCellCom = null;
    static SerialComm balanceCom = null;

    /**
     * Start the serial port service bus and connect to devices. Raised property
     * changes: MotorSerialPort, MotorPort, LoadCellSerialPort, LoadCellPort,
     * BalanceSerialPort, BalancePort.
     *
     * @param parent Parent form. Used by JOptionPane.showMessageDialog
     *
     * @param cs Settings.
     */
    public static void startPorts(Component parent, SettingsStore cs) {
        // A missing saved name becomes "", so the equals tests below never see null.
        String mName = cs.savedMap.get("MotorSerialPort");
        if (mName == null) {
            mName = "";
        }
        String lName = cs.savedMap.get("LoadCellSerialPort");
        if (lName == null) {
            lName = "";
        }
        String sName = cs.savedMap.get("BalanceSerialPort");
        if (sName == null) {
            sName = "";
        }
        // A bit mask of found devices: 1 is the motor, 2 the load cell and 4 the balance. For
        // example, motor plus balance gives 5, and 7 ends the scan early.
        int cnt = 0;
        Enumeration<CommPortIdentifier> portEnum = CommPortIdentifier.getPortIdentifiers();
        // while there are more bright and shiny devices
        while (portEnum.hasMoreElements()) {
            CommPortIdentifier portIdentifier = portEnum.nextElement();
            System.out.println(portIdentifier.getName() + " - "
                    + getPortTypeName(portIdentifier.getPortType()));
            // Every port is opened at 9600 baud with 8 data bits, 1 stop bit and no parity,
            // whatever device it turns out to be.
            SerialComm.PortParams pp = new SerialComm.PortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            SerialComm sc = new SerialComm(pp);
            sc.portName = portIdentifier.getName();
            try {
                sc.connect(sc.portName);
                if (!(sc.commPort instanceof SerialPort)) {
                    throw new Exception("Wrong type of port.");
                }
                // check to see if this is the port previously used
                if (sc.portName.equals(mName)) {
                    if (sc.isDevice("pr p", "pr p")) {
                        motorCom = sc;
                        cnt |= 1;
                        continue;
                    }
                } else if (sc.portName.equals(lName)) {
                    if (sc.isDevice("", "A")) {
                        loadCellCom = sc;
                        cnt |= 2;
                        continue;
                    }
                } else if (sc.portName.equals(sName)) {
                    if (sc.isDevice("\033P", " g")) {
                        balanceCom = sc;
                        cnt |= 4;
                        continue;
                    }
                }
                // check if the sc is found, if not, then look for other ports
                if (sc.isDevice("pr p", "pr p") && motorCom == null) {
                    Sacem.relay.fire("MotorSerialPort", sc.portName);
                    motorCom = sc;
                    cnt |= 1;
                } else if (sc.isDevice("", "A") && loadCellCom == null) {
                    Sacem.relay.fire("LoadCellSerialPort", sc.portName);
                    loadCellCom = sc;
                    cnt |= 2;
                } else if (sc.isDevice("\033P", " g") && balanceCom == null) {
                    Sacem.relay.fire("BalanceSerialPort", sc.portName);
                    balanceCom = sc;
                    cnt |= 4;
                } else {
                    // A port that matches no device is closed.
                    sc.disconnect();
                }
                if (cnt == 7) {
                    break;
                }
            } catch (Exception wrongtype) {
                // if this is bad, then forget this state and move onto next iteration
                Logger.getLogger(SerialComm.class.getName()).log(Level.INFO, "Attempted Port:" + sc.portName, wrongtype);
                // Any failure, including a wrong or owned port, is logged at INFO; the port is
                // closed and the scan goes on.
                sc.disconnect();
            }
        }
        // check if not found and report problem
        if (motorCom == null) {
            JOptionPane.showMessageDialog(parent, "Motor not found", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // report the motor port
        Sacem.relay.fire("MotorPort", motorCom);
        Sacem.relay.fire("MotorSerialPort", motorCom.portName);

        if (loadCellCom == null) {
            JOptionPane.showMessageDialog(parent, "Load cell not found", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Sacem.relay.fire("LoadCellPort", loadCellCom);
        Sacem.relay.fire("LoadCellSerialPort", loadCellCom.portName);

        if (balanceCom == null) {
            JOptionPane.showMessageDialog(parent, "Scale not found", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Sacem.relay.fire("BalancePort", balanceCom);
        Sacem.relay.fire("BalanceSerialPort", balanceCom.portName);
        // SS-SAVE is raised only when all three devices were found.
        Sacem.relay.fire("SS-SAVE", "1");
    }

    /**
     * Diagnostic method to list available ports.
     */
    public static void listPorts() {
        Enumeration<CommPortIdentifier> portEnum = CommPortIdentifier.getPortIdentifiers();
        // while there are more bright and shiny devices
        while (portEnum.hasMoreElements()) {
            CommPortIdentifier portIdentifier = portEnum.nextElement();
            System.err.println(portIdentifier.getName() + " - " + getPortTypeName(portIdentifier.getPortType()));
        }
    }

    /**
     * Maps gnu.io port-type constants to labels for the diagnostic listings.
     */
    static String getPortTypeName(int portType) {
        switch (portType) {
            case CommPortIdentifier.PORT_I2C:
                return "I2C";
            case CommPortIdentifier.PORT_PARALLEL:
                return "Parallel";
            case CommPortIdentifier.PORT_RAW:
                return "Raw";
            case CommPortIdentifier.PORT_RS485:
                return "RS485";
            case CommPortIdentifier.PORT_SERIAL:
                return "Serial";
            default:
                return "unknown type";
        }
    }

    /**
     * Close Communication Port.
     */
    public void disconnect() {
        // Does nothing for a port that never opened. readThread is set only after a serial
        // connect, so in and out exist whenever it is non-null.
        if (commPort != null) {
            if (readThread != null) {
                // The interrupt sets the flag the reader's outer loop tests. Errors from closing
                // the streams are ignored.
                readThread.interrupt();
                try {
                    out.close();
                    in.close();
                } catch (IOException ex) {
                }
            }
            commPort.close();
        }
    }

    /**
     * Determines if a cmd/rsp setup is true. If
     * an appropriate reply is returned, then true. Otherwise false. Does
     * retriable attempt to account for other queued messages.
     *
     * @param cmd command
     *
     * @param rtn expected result
     *
     * @return true if an appropriate reply is returned
     */
    public boolean isDevice(String cmd, String rtn) {
        // 3 attempts
        for (int jdx = 0; jdx < 3; jdx++) {
            // Up to 3 attempts, each sending cmd and then taking up to 10 lines. Each take waits
            // up to 100 ms and is followed by a 100 ms sleep, so a failing probe takes up to about
            // 6 s.
            String res = null;
            sendCmd(cmd);
            for (int idx = 0; idx < 10; idx++) {
                res = getResp();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    Logger.getLogger(SerialComm.class.getName()).log(Level.SEVERE, null, ex);
                }
                // rtn matches anywhere in a line, and the timestamp is included. Lines that do not
                // match are used up and dropped.
                if (res != null && res.indexOf(rtn) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holder for port rates
     */
    public static class PortParams {

        /**
         * The argument order is baud, data bits, stop bits, parity, the same order connect passes
         * to setSerialPortParams.
         */
        PortParams(int baud, int dataBits, int stopBits, int parity) {
            this.baud = baud;
            this.dataBits = dataBits;
            this.stopBits = stopBits;
            this.parity = parity;
        }
        int baud;
        int stopBits;
        int dataBits;
        int parity;
    }

    /**
     * Test main for locating the devices.
     *
     * @param args
     * @throws IOException
     */
    public static void main(String[] args) throws IOException {
        // Window
        JFrame jf = new JFrame();
        // Components
        Motor motor = new M23Motor();
        // Runs the same detection as the GUI, saves the settings, and then probes each found port
        // again through the device classes.
        LoadCell loadCell = new SSMLoadCell();
        Balance balance = new SantoriusBalance();
        SettingsStore ss = new SettingsStore();
        ss.load();

        System.err.printf("%s\n", "Hello clod");
        startPorts(jf, ss);
        ss.save();

        System.out.printf("is %s motor ? %s\n", motorCom.portName, motor.isMotorAttached(motorCom) ? "yes" : "no");
        System.out.printf("is %s scale ? %s\n", balanceCom.portName, balance.isBalanceAttached(balanceCom) ? "yes" : "no");
        System.out.printf("is %s load cell ? %s\n", loadCellCom.portName, loadCell.isLoadCellAttached(loadCellCom) ? "yes" : "no");
        System.exit(0);
    }

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
}
