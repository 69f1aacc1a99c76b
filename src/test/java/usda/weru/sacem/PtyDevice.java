/*
 * Plays a serial device on a pseudo-terminal pair made by socat, and reads the device end itself.
 * A daemon thread splits the input at carriage returns, queues each command for next() and writes
 * back whatever the answer function returns. send is synchronized because that reader and the
 * streaming threads in MeasurementTest can both write. close stops socat and both streams.
 * closeDialogs is a separate helper that disposes message dialogs during a test.
 */
package usda.weru.sacem;

import java.awt.Window;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.swing.JDialog;

/**
 * A device played on a pseudo-terminal pair made by socat: the program opens {@link #port}, the
 * device end answers each carriage-return terminated command through {@code answer}.
 */
class PtyDevice implements Closeable {

    /**
     * Path of the link the program opens; the reader thread fills commands and next() drains it.
     */
    final String port;
    final LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<String>();
    private final Process socat;
    private final FileInputStream in;
    private final FileOutputStream out;

    PtyDevice(File dir, String name, Function<String, String> answer) throws Exception {
        port = new File(dir, name).getPath();
        String dev = port + ".dev";
        // Both ends are raw with no echo, linked at port and at port + ".dev".
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + dev)
                .redirectErrorStream(true).start();
        // Waits up to 100 × 50 ms, that is 5 s, for both links. If they never appear, the
        // FileInputStream below throws FileNotFoundException.
        for (int i = 0; i < 100 && !(new File(port).exists() && new File(dev).exists()); i++) {
            Thread.sleep(50);
        }
        in = new FileInputStream(dev);
        out = new FileOutputStream(dev);
        Thread reader = new Thread(() -> {
            StringBuilder sb = new StringBuilder();
            try {
                int c;
                while ((c = in.read()) != -1) {
                    // Characters gather until a carriage return, which is not kept. Any other
                    // control character, such as ESC, stays in the command.
                    if (c != '\r') {
                        sb.append((char) c);
                        continue;
                    }
                    String cmd = sb.toString();
                    sb.setLength(0);
                    // The command is queued before the reply; a null reply sends nothing.
                    commands.add(cmd);
                    String reply = answer.apply(cmd);
                    if (reply != null) {
                        send(reply);
                    }
                }
            } catch (IOException closed) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    synchronized void send(String line) throws IOException {
        // Each line gets a carriage return. ISO-8859-1 writes every char up to 255 as one byte, so
        // ESC stays one byte.
        out.write((line + "\r").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** Waits for the next command the program sent. */
    String next() throws InterruptedException {
        // Gives null after 5 s with no command, so a test fails instead of hanging.
        return commands.poll(5, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        socat.destroy();
        try {
            in.close();
            out.close();
        } catch (IOException e) {
        }
    }

    /** Presses away the message dialogs the program shows while a test runs. */
    static Thread closeDialogs() {
        // Every 100 ms it disposes each showing JDialog. An interrupt ends the thread, whether it
        // comes during the sleep or at the loop check.
        Thread t = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        w.dispose();
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }
}
