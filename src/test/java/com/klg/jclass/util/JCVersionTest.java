package com.klg.jclass.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JCVersionTest {

    @Test
    public void mainPrintsThePackageVersion() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            JCVersion.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String printed = out.toString().trim();
        // Without manifest data the package name is paired with the version text.
        assertTrue(printed, printed.startsWith("com.klg.jclass.util "));
        assertTrue(printed, !printed.contains("null"));
    }
}
