/*
 * Feeds chart properties through fake servlet requests and contexts built with dynamic proxies. It
 * checks how the html accessor, the XML file accessor, the older param accessors and
 * JCServerChartFactory read them. Plain parameters and ones prefixed with the chart's name both
 * resolve, and a whole chart is made from one request. An empty file name is looked up at the
 * context root. Without a context, file names are honoured only inside the working directory. The
 * relative paths assume the working directory is the project root holding pom.xml and the numbered
 * module folders.
 */
package com.klg.jclass.schart.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.schart.JCServerChartFactory;
import com.klg.jclass.schart.property.html.JCServletAccessor;
import com.klg.jclass.schart.property.xml.JCServletXMLFileAccessor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServletAccessorTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards; the tests use it
     * as a place outside the working directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A servlet request that answers only getParameter, from the given map. */
    static ServletRequest request(Map<String, String> params) {
        // Every method other than getParameter returns null, so the code under test gets nothing
        // from headers, attributes or other request methods.
        return (ServletRequest) Proxy.newProxyInstance(ServletAccessorTest.class.getClassLoader(),
            new Class<?>[] { ServletRequest.class },
            (proxy, method, args) -> method.getName().equals("getParameter") ? params.get(args[0]) : null);
    }

    @Test
    public void theAccessorReadsRequestParametersAndTheNamedOnes() {
        Map<String, String> params = new HashMap<>();
        params.put("header.text", "Sales");
        params.put("c1.footer.text", "Named");
        JCServerChart chart = new JCServerChart();
        chart.setName("c1");
        JCServletAccessor accessor = new JCServletAccessor(request(params), chart);
        assertEquals("Sales", accessor.getProperty("header.text"));
        // The chart is named c1, so footer.text is found under c1.footer.text, while header.text
        // is found as given. A name missing in both forms gives null.
        assertEquals("Named", accessor.getProperty("footer.text"));
        assertNull(accessor.getProperty("missing"));
        assertEquals("HTML", accessor.getType());
    }

    @Test
    public void aServerChartIsMadeFromAServletRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("header.text", "Quarterly Sales");
        params.put("data.chartType", "PIE");
        // The inline data holds a name, a 2 by 3 size, the x row, then one y row per series.
        params.put("data", "ARRAY 'Sales' 2 3\n1 2 3\n10 20 30\n5 6 7\n");
        params.put("width", "320");
        // The second argument becomes the chart's name, as the first assertion checks.
        JCServerChart chart = JCServerChartFactory.makeServerChartFromServletRequest(request(params), "sales");
        assertEquals("sales", chart.getName());
        assertEquals(JCChart.PIE, chart.getDataView(0).getChartType());
        assertEquals(2, chart.getDataView(0).getNumSeries());
        // Point 2 of series 0 is 30, the last value of the first y row, which shows the x row is
        // not read as a series.
        assertEquals(30.0, chart.getDataView(0).getSeries(0).getY(2), 0);
        assertEquals("Quarterly Sales", ((javax.swing.JLabel) chart.getHeader()).getText());
    }

    @Test
    public void anEmptyFileParameterIsLookedUpAtTheContextRoot() {
        Map<String, String> params = new HashMap<>();
        params.put("dataFile", "");
        // This context answers getResourceAsStream with an empty stream only for "/", and returns
        // null for any other path.
        ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { ServletContext.class },
            (proxy, method, args) -> method.getName().equals("getResourceAsStream") && "/".equals(args[0])
                ? new ByteArrayInputStream(new byte[0]) : null);
        JCServletAccessor accessor = new JCServletAccessor(request(params), context, new JCServerChart());
        // A non-null stream shows the empty dataFile value was turned into the root path "/"
        // rather than refused.
        assertTrue(accessor.getFilePropertyStream("dataFile") != null);
    }

    /** Without a servlet context a file parameter names a file of the working directory. */
    @Test
    public void withoutAContextOnlyFilesInTheWorkingDirectoryAreRead() throws Exception {
        File outside = folder.newFile("data.txt");
        Map<String, String> params = new HashMap<>();
        params.put("inside", "pom.xml");
        params.put("outside", outside.getPath());
        // No ServletContext is given, so file parameters are resolved against the file system.
        JCServletAccessor accessor = new JCServletAccessor(request(params), new JCServerChart());
        // pom.xml lies in the working directory and opens. The temp file's absolute path lies
        // outside it and gives null rather than an exception.
        try (InputStream in = accessor.getFilePropertyStream("inside")) {
            assertNotNull(in);
        }
        assertNull(accessor.getFilePropertyStream("outside"));

        String xml = "008_jclass/src/main/resources/com/klg/jclass/schart/test.xml";
        File xmlOutside = new File(folder.getRoot(), "test.xml");
        Files.copy(new File(xml).toPath(), xmlOutside.toPath());
        // The XML file is read in place, while a copy with the same content in the temp folder
        // must throw FileNotFoundException, so only the location decides.
        new JCServletXMLFileAccessor(xml, new JCServerChart());
        try {
            new JCServletXMLFileAccessor(xmlOutside.getPath(), new JCServerChart());
            fail("file outside the working directory read");
        } catch (FileNotFoundException expected) {
        }

        String html = "010_jclass/src/main/resources/com/klg/jclass/chart/property/test.html";
        File htmlOutside = new File(folder.getRoot(), "test.html");
        Files.copy(new File(html).toPath(), htmlOutside.toPath());
        params.put("paramFile", html);
        // A paramFile inside the working directory supplies header.text. The same file copied
        // outside is ignored, which leaves the header text empty.
        JCServerChart chart = JCServerChartFactory.makeServerChartFromServletRequest(request(params), "inside");
        assertEquals("Quarterly Sales", ((javax.swing.JLabel) chart.getHeader()).getText());
        params.put("paramFile", htmlOutside.getPath());
        chart = JCServerChartFactory.makeServerChartFromServletRequest(request(params), "outside");
        assertEquals("", ((javax.swing.JLabel) chart.getHeader()).getText());

        String data = "ARRAY 'Sales' 2 3\n1 2 3\n10 20 30\n5 6 7\n";
        // The inside data file is created under target, a folder of the working directory, and is
        // named by a relative path; the identical file in the temp folder is the outside case.
        File dataInside = File.createTempFile("data", ".txt", new File("target"));
        dataInside.deleteOnExit();
        Files.write(dataInside.toPath(), data.getBytes());
        Files.write(folder.newFile("data.dat").toPath(), data.getBytes());
        params.remove("paramFile");
        params.put("data.chartType", "PIE");
        params.put("dataFile", "target/" + dataInside.getName());
        chart = JCServerChartFactory.makeServerChartFromServletRequest(request(params), "inside");
        // Two series show the inside file was loaded; the outside copy leaves the view with zero
        // series.
        assertEquals(2, chart.getDataView(0).getNumSeries());
        params.put("dataFile", new File(folder.getRoot(), "data.dat").getPath());
        chart = JCServerChartFactory.makeServerChartFromServletRequest(request(params), "outside");
        assertEquals(0, chart.getDataView(0).getNumSeries());
    }

    /** The older accessors of schart.param name files of the working directory alone too. */
    @Test
    public void withoutAContextTheParamAccessorsNameOnlyFilesInTheWorkingDirectory() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("inside", "pom.xml");
        params.put("outside", folder.newFile("data.txt").getPath());
        com.klg.jclass.schart.param.JCServletAccessor accessor =
            new com.klg.jclass.schart.param.JCServletAccessor(request(params), new JCServerChart());
        // The older accessor returns the file name itself for an allowed file and null for one
        // outside.
        assertEquals("pom.xml", accessor.getFileProperty("inside"));
        assertNull(accessor.getFileProperty("outside"));

        String html = "010_jclass/src/main/resources/com/klg/jclass/chart/property/test.html";
        File htmlOutside = new File(folder.getRoot(), "test.html");
        Files.copy(new File(html).toPath(), htmlOutside.toPath());
        // The older file accessor reads header.text from the HTML file inside the working
        // directory and gives null for the copy outside.
        assertEquals("Quarterly Sales",
            new com.klg.jclass.schart.param.JCServletFileAccessor(html, new JCServerChart()).getProperty("header.text"));
        assertNull(new com.klg.jclass.schart.param.JCServletFileAccessor(htmlOutside.getPath(), new JCServerChart())
            .getProperty("header.text"));
    }
}
