/*
 * Checks the Adobe font metrics support in two ways. The parser's command-line entry runs in a
 * child JVM, first on a copy of the bundled Helvetica metrics and then on a malformed file. The
 * Helvetica font's metrics are also checked for Latin-1 glyph lookup, pair kerning and measuring
 * of char ranges. Each metrics test calls FontPS.getAllFonts before it looks the font up with
 * getNativeFont.
 */
package com.klg.jclass.page.adobe.postscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/**
 * AFMParser.main reads a font metrics file; it exits, so it runs in a process of its own.
 * The metrics it gives are what the PostScript and PDF layouts measure text with.
 */
public class AFMParserTest {

    /**
     * Starts the same java executable and class path as the test run, so the child can load
     * AFMParser. stderr is merged into stdout, so a stack trace ends up in the returned text. The
     * stream is drained to its end before waitFor, which keeps the child from blocking on a full
     * pipe. The exit status must be 0, so a failed parse shows only in the output.
     */
    static String runMain(File file) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"),
                AFMParser.class.getName(), file.getPath()).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        assertEquals(0, p.waitFor());
        return out.toString();
    }

    @Test
    public void mainReadsMetricsFile() throws Exception {
        File afm = File.createTempFile("Helvetica", ".afm");
        afm.deleteOnExit();
        Files.copy(FontPS.class.getResourceAsStream("Helvetica.afm"), afm.toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
        // The bundled file parses without printing anything.
        assertEquals("", runMain(afm));

        FileWriter w = new FileWriter(afm);
        // "wide" is not a number, so the WX field is expected to print a NumberFormatException
        // while the child still exits with status 0.
        w.write("StartFontMetrics 4.1\nFontName Broken\nStartCharMetrics 1\nC 32 ; WX wide ; N space ;\n");
        w.close();
        assertTrue(runMain(afm).contains("NumberFormatException"));
    }

    @Test
    public void metricsFollowThePrintedEncoding() throws Exception {
        FontPS.getAllFonts();
        FontPS font = (FontPS) FontPS.getNativeFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 10));
        FontMetricsPS fm = new FontMetricsPS(font);
        // ISO Latin-1 characters get their own glyphs, others the space
        assertEquals("eacute", font.getCharMetric('\u00e9').getName());
        assertEquals("space", font.getCharMetric('\u4e00').getName());
        // pair kerning narrows "AV"
        double a = fm.charWidth(com.klg.jclass.page.JCUnit.POINTS, 10, 'A');
        double v = fm.charWidth(com.klg.jclass.page.JCUnit.POINTS, 10, 'V');
        // Kerning shows only in stringWidth: the two single-character widths summed are more than
        // the width of the pair.
        assertTrue(fm.stringWidth(com.klg.jclass.page.JCUnit.POINTS, 10, "AV") < a + v);
    }

    @Test
    public void charRangesAreMeasuredFromTheirOffset() throws Exception {
        FontPS.getAllFonts();
        FontPS font = (FontPS) FontPS.getNativeFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 10));
        FontMetricsPS fm = new FontMetricsPS(font);
        char[] chars = "iWWi".toCharArray();
        // Offset 1 and count 2 in "iWWi" pick out "WW", so the width must equal that of a separate
        // "WW" array. getLineMetrics takes begin 1 and limit 3, which covers two characters.
        assertEquals(fm.charsWidth("WW".toCharArray(), 0, 2), fm.charsWidth(chars, 1, 2));
        assertEquals(2, fm.getLineMetrics(chars, 1, 3, null).getNumChars());
    }
}
