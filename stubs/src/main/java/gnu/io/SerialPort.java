/*
 * Stand-in for the gnu.io serial port library (a device layer): see CommPortIdentifier. Called
 * members only. The port is a file opened for reading and writing; the line settings are handed to
 * stty when the file is a terminal.
 */
package gnu.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort extends CommPort {

    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_1 = 1;
    public static final int PARITY_NONE = 0;

    private final CommPortIdentifier id;
    private final String name;
    private final FileInputStream in;
    private final FileOutputStream out;

    SerialPort(CommPortIdentifier id, String name) throws IOException {
        this.id = id;
        this.name = name;
        in = new FileInputStream(name);
        out = new FileOutputStream(name);
    }

    /** Sets baud rate, data bits, stop bits (1 or 2) and parity (0 none, 1 odd, 2 even) with stty. */
    public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity) throws IOException {
        String par = parity == 0 ? "-parenb" : parity == 1 ? "parenb parodd" : "parenb -parodd";
        String cmd = "stty -F " + name + " " + baud + " cs" + dataBits + (stopBits == 2 ? " cstopb " : " -cstopb ")
                + par + " raw -echo";
        try {
            if (Runtime.getRuntime().exec(cmd.split(" ")).waitFor() != 0) {
                throw new IOException("Failed: " + cmd);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    @Override
    public void close() {
        try {
            out.close();
            in.close();
        } catch (IOException e) {
        }
        id.release();
    }
}
