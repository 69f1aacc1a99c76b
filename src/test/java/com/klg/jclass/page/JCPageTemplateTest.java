/*
 * Runs JCPageTemplate.main on a template file with System.err captured, and checks that the
 * bundled templates.xml gives no error text while a hand-written file with a bad UNIT value gives
 * a recoverable error naming that value.
 */
package com.klg.jclass.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Test;

/**
 * JCPageTemplate.main checks a template file against the template DTD.
 */
public class JCPageTemplateTest {

    static String checkErrors(String file) {
        // Keeps the real stream so the finally block can restore it even when main throws. Later
        // tests then print to the console as before.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            JCPageTemplate.main(new String[] { file });
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    @Test
    public void mainChecksTemplateFile() throws Exception {
        File good = new File(getClass().getResource("templates.xml").toURI());
        // The bundled template must produce no error output at all, so any text main writes to
        // System.err fails this check.
        assertEquals("", checkErrors(good.getPath()));

        File bad = File.createTempFile("template", ".xml");
        bad.deleteOnExit();
        FileWriter w = new FileWriter(bad);
        // The rest of this template is minimal; the one value the test expects to see reported is
        // the UNIT "furlongs".
        w.write("<?xml version=\"1.0\"?>\n<!DOCTYPE PAGETEMPLATES SYSTEM \"JCPageTemplate.dtd\">\n"
                + "<PAGETEMPLATES><PAGE NAME=\"p\" UNIT=\"furlongs\"><LOCATION/><SIZE/>"
                + "<FLOWPAGE NAME=\"p\"/><FLOWSECTION NAME=\"p\"/></PAGE></PAGETEMPLATES>\n");
        w.close();
        String errors = checkErrors(bad.getPath());
        assertTrue(errors, errors.contains("** Error (recoverable)"));
        assertTrue(errors, errors.contains("furlongs"));
    }
}
