/*
 * Stand-in for the gnu.io serial port library (a device layer; the served org.rxtx:rxtx with Debian's
 * librxtx-java native library crashes in RXTXPort.nativeDrain on the first flush of a pseudo-terminal
 * here). Called members only. The ports are the files named by the system property
 * gnu.io.rxtx.SerialPorts, separated by the path separator (for example
 * -Dgnu.io.rxtx.SerialPorts=/dev/ttyUSB0:/dev/pts/3); each is opened as a file, so a serial device
 * node or a pseudo-terminal made by socat can play the device.
 */
package gnu.io;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;
    public static final int PORT_PARALLEL = 2;
    public static final int PORT_I2C = 3;
    public static final int PORT_RS485 = 4;
    public static final int PORT_RAW = 5;

    private static final Map<String, CommPortIdentifier> ports = new HashMap<String, CommPortIdentifier>();

    private final String name;
    private String owner;

    private CommPortIdentifier(String name) {
        this.name = name;
    }

    /** The ports named by the setting, in its order. */
    public static synchronized Enumeration<CommPortIdentifier> getPortIdentifiers() {
        Vector<CommPortIdentifier> list = new Vector<CommPortIdentifier>();
        String names = System.getProperty("gnu.io.rxtx.SerialPorts", "");
        for (String name : names.split(File.pathSeparator)) {
            if (!name.isEmpty()) {
                CommPortIdentifier id = ports.get(name);
                if (id == null) {
                    id = new CommPortIdentifier(name);
                    ports.put(name, id);
                }
                list.add(id);
            }
        }
        return list.elements();
    }

    public static synchronized CommPortIdentifier getPortIdentifier(String name) throws IOException {
        for (Enumeration<CommPortIdentifier> e = getPortIdentifiers(); e.hasMoreElements();) {
            CommPortIdentifier id = e.nextElement();
            if (id.name.equals(name)) {
                return id;
            }
        }
        throw new IOException("No such port: " + name);
    }

    public String getName() {
        return name;
    }

    public int getPortType() {
        return PORT_SERIAL;
    }

    public synchronized boolean isCurrentlyOwned() {
        return owner != null;
    }

    /** Opens the port's file for reading and writing; the timeout is not used. */
    public synchronized CommPort open(String appName, int timeout) throws IOException {
        if (owner != null) {
            throw new IOException("Port " + name + " is owned by " + owner);
        }
        SerialPort port = new SerialPort(this, name);
        owner = appName;
        return port;
    }

    synchronized void release() {
        owner = null;
    }
}
