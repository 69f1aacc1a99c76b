/*
 * Runs Platform.main with System.out sent to a buffer and checks the printed lines, then checks
 * that getPhysicalProcessors lies between 1 and the processors available to the JVM.
 */
package com.obnero.licensing.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PlatformTest {

    @Test
    public void mainPrintsOperatingSystemProcessorsAndHost() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush sends each println straight into the buffer; the finally puts back the real
        // stream even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            Platform.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String printed = out.toString();
        // The expected line is built from the same system property that main is expected to print.
        assertTrue(printed, printed.contains("os.name: " + System.getProperty("os.name")));
        assertTrue(printed, printed.contains("Number of processors: "));
        assertTrue(printed, printed.contains("Host name: "));
        assertTrue(Platform.getPhysicalProcessors() >= 1);
        assertTrue(Platform.getPhysicalProcessors() <= Runtime.getRuntime().availableProcessors());
    }
}
