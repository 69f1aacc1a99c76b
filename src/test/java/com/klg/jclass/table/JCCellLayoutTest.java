/*
 * Runs JCCellLayout.main with System.out sent to a buffer, then checks the printed run lists: the
 * number of lines, the runs on the third line, and the single merged run on the last line.
 */
package com.klg.jclass.table;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * JCCellLayout.main writes ranges of widths into a run-length chain and
 * prints the runs after each write.
 */
public class JCCellLayoutTest {

    @Test
    public void mainMergesAndSplitsRuns() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // An auto-flushing stream catches every line; the finally block restores the real
        // System.out even if main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            JCCellLayout.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R matches any line break, so the split works whatever separator the platform prints.
        String[] lines = buffer.toString().split("\\R");
        assertEquals(21, lines.length);
        assertEquals("layout:[Run(start=0, end=1, value=97), Run(start=2, end=5, value=100), "
                     + "Run(start=6, end=9, value=97), Run(start=10, end=21, value=98), "
                     + "Run(start=22, end=35, value=99)]", lines[2]);
        assertEquals("layout:[Run(start=0, end=40, value=100)]", lines[20]);
    }
}
