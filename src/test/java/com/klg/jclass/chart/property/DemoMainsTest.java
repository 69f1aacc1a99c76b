/*
 * Runs demo main classes in separate JVMs inside a temporary folder holding copies of the files
 * they read, and checks what they write. dir copies the resources before each run, and run starts
 * the main with the test's own class path. run then polls for an output file holding the expected
 * text and always kills the process at the end. Most tests then look inside the saved file. The
 * server chart test instead checks only that its main is still running after five seconds.
 */
package com.klg.jclass.chart.property;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The load and save demo mains of the chart and the gauge, each run as a program in a folder holding the files it reads
 * (test.html, xml/chart.xml, test.xml as they ship with the main code).
 */
public class DemoMainsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The copy of xml/chart.xml goes into a subfolder, which copy creates through mkdirs.
     */
    private File dir() throws Exception {
        File dir = folder.getRoot();
        copy("/com/klg/jclass/chart/property/test.html", new File(dir, "test.html"));
        copy("/com/klg/jclass/chart/property/xml/chart.xml", new File(dir, "xml/chart.xml"));
        copy("/com/klg/jclass/schart/test.xml", new File(dir, "test.xml"));
        return dir;
    }

    private static void copy(String resource, File to) throws Exception {
        to.getParentFile().mkdirs();
        try (InputStream in = DemoMainsTest.class.getResourceAsStream(resource)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Runs the main in dir until the file holds the text (or 30 s pass) and answers whether it
     * does; with no file, answers whether the main is still running after 5 s.
     */
    private static boolean run(File dir, String main, File file, String text) throws Exception {
        // Uses the java launcher of the running JVM so the child runs on the same runtime and
        // class path.
        String java = System.getProperty("java.home") + "/bin/java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), main)
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "main.log")).start();
        try {
            // Waits 5 s when only checking that the process stays alive, and up to 30 s when
            // waiting for an output file.
            long end = System.currentTimeMillis() + (file == null ? 5000 : 30000);
            while (System.currentTimeMillis() < end && p.isAlive()) {
                // The file is reread on each pass because it may exist before the expected text
                // has been written into it.
                if (file != null && file.exists() && text(file).contains(text))
                    return true;
                Thread.sleep(200);
            }
            // Reached on timeout or when the process exits. With a file to watch this means the
            // text never appeared, so false. Without a file, the result is true only if the
            // process is still alive.
            return file == null && p.isAlive();
        } finally {
            // destroyForcibly followed by waitFor makes sure the child JVM has ended before the
            // test moves on.
            p.destroyForcibly().waitFor();
        }
    }

    private static String text(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void theHtmlDemoLoadsTestHtmlAndSavesItBack() throws Exception {
        File dir = dir();
        // The saved test.new.html must hold the series values 12.0 18.0 25.0 21.0.
        assertTrue(run(dir, "com.klg.jclass.chart.property.PropertySaveFactory",
            new File(dir, "test.new.html"), "12.0 18.0 25.0 21.0"));
    }

    @Test
    public void theXmlDemoLoadsChartXmlAndSavesItBack() throws Exception {
        File dir = dir();
        File output = new File(dir, "xml/output.xml");
        assertTrue(run(dir, "com.klg.jclass.chart.property.xml.JCXMLFileAccessor", output, "</chart>"));
        // Loads the original chart.xml as well, so the saved copy can be compared series by series
        // with its input.
        ChartDataModel in = JCChartFactory.makeChartFromFile(new File(dir, "xml/chart.xml").getPath(), "in",
            JCChartFactory.XML).getDataView(0).getDataSource();
        JCChart copy = JCChartFactory.makeChartFromFile(output.getPath(), "out", JCChartFactory.XML);
        assertEquals(JCChart.BAR, copy.getDataView(0).getChartType());
        assertEquals(2, copy.getDataView(0).getDataSource().getNumSeries());
        for (int i = 0; i < 2; i++)
            assertArrayEquals(in.getYSeries(i), copy.getDataView(0).getDataSource().getYSeries(i), 0);
    }

    @Test
    public void theGaugeXmlDemoLoadsOutputXmlAndSavesItBack() throws Exception {
        File dir = dir();
        File output = new File(dir, "output1.xml");
        assertTrue(run(dir, "com.klg.jclass.gauge.property.xml.JCXMLFileAccessor", output, "</gauge>"));
        // The file text is the assert message, so a failure shows what the gauge demo wrote.
        assertTrue(text(output), text(output).contains("<needle value=\"30.0\" color=\"red\""));
    }

    @Test
    public void theAppletDemoSavesItsParameters() throws Exception {
        File dir = dir();
        assertTrue(run(dir, "com.klg.jclass.chart.applet.PropertySaveFactory",
            new File(dir, "file.txt"), "<PARAM NAME=\"yaxis.title.text\" VALUE=\"Units\">"));
    }

    @Test
    public void theServerChartDemoShowsTestXml() throws Exception {
        File dir = dir();
        // The main quits at once when test.xml does not load; shown, its frame keeps it running.
        boolean running = run(dir, "com.klg.jclass.schart.JCServerChartFactory", null, null);
        // main.log is the assert message, so a failure shows the main's output and errors.
        assertTrue(text(new File(dir, "main.log")), running);
    }
}
