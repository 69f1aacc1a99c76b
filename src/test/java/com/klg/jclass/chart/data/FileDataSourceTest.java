/*
 * Tests that chart data sources built from text files, XML, JDBC result sets, Swing table models
 * and in-memory arrays read their data as expected. It also checks that data written by
 * ChartDataSourceUtil or XMLDataHandler reads back with each series' own x values. The write
 * helper feeds temp files to JCFileDataSource, readXml feeds XML strings through
 * JCXMLDataInterpreter into a BaseDataSource, and viewOf puts a BasicResultSetDataSet into a new
 * chart's first data view. Each JDBC test opens an H2 in-memory database under its own name, so
 * the tests share no tables.
 */
package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.model.impl.BasicResultSetDataSet;
import com.klg.jclass.chart.model.impl.DefaultDataModel;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;
import org.xml.sax.InputSource;

public class FileDataSourceTest {

    /**
     * Creates a temp file marked for deletion at exit and writes the text as UTF-8. An empty
     * string gives an empty file whose path the write tests then hand to writeDataSource to fill.
     */
    private static File write(String text) throws IOException {
        File file = File.createTempFile("chart", ".dat");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void anArrayFileFeedsABarChart() throws IOException {
        // The header names the source Sales and carries 2 and 4, matching the two series of four
        // values asserted below. The single x row 1 2 3 4 is shared, so getXSeries(1) gives it for
        // the second series too. The replace turns the word hole into 6 before the file is
        // written, so West reads 5 6 7 8.
        File file = write("ARRAY 'Sales' 2 4\n"
            + "'Q1' 'Q2' 'Q3' 'Q4'\n"
            + "1 2 3 4\n"
            + "'East' 10 20 30 40\n"
            + "'West' 5 hole 7 8\n".replace("hole", "6"));
        JCFileDataSource source = new JCFileDataSource(file.getPath());
        assertEquals(2, source.getNumSeries());
        assertEquals("Sales", source.getDataSourceName());
        assertArrayEquals(new String[] { "East", "West" }, source.getSeriesLabels());
        assertArrayEquals(new double[] { 1, 2, 3, 4 }, source.getXSeries(1), 0);
        assertArrayEquals(new double[] { 5, 6, 7, 8 }, source.getYSeries(1), 0);

        // The same source set on a bar chart's first view must show the same series. getY(3) of
        // series 0 is East's fourth value, 40.
        JCChart chart = new JCChart(JCChart.BAR);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(source);
        assertEquals(2, view.getNumSeries());
        assertEquals("West", view.getSeries(1).getLabel());
        assertEquals(40, view.getSeries(0).getY(3), 0);
    }

    @Test
    public void aFileThatIsNotChartDataIsRefused() throws IOException {
        // A first word other than ARRAY or GENERAL must make the constructor throw an IOException
        // with exactly this message.
        File file = write("TABLE 2 2\n1 2\n3 4\n");
        try {
            new JCFileDataSource(file.getPath());
            fail("expected an IOException");
        } catch (IOException expected) {
            assertEquals("Data must start with ARRAY or GENERAL", expected.getMessage());
        }
    }

    @Test
    public void aWrittenFileKeepsTheXValuesOfEverySeries() throws IOException {
        // Series 0 and 1 use the same x array and series 2 has its own. After writing and reading
        // back, series 1 must still give the shared x and series 2 its own x rather than the first
        // series' x.
        double[] shared = { 1, 2, 3 };
        double[] own = { 10, 20, 30 };
        JCDefaultDataSource source = new JCDefaultDataSource(new double[][] { shared, shared, own },
            new double[][] { { 4, 5, 6 }, { 7, 8, 9 }, { 1, 2, 3 } }, null, null, "Mixed");
        File file = write("");
        ChartDataSourceUtil.writeDataSource(source, file.getPath(), false);
        JCFileDataSource back = new JCFileDataSource(file.getPath());
        assertArrayEquals(shared, back.getXSeries(1), 0);
        assertArrayEquals(own, back.getXSeries(2), 0);
    }

    /**
     * The interpreter is given the target data source before loadData, so the parsed series land
     * in the fresh BaseDataSource that is returned.
     */
    private static BaseDataSource readXml(String xml) throws IOException {
        BaseDataSource data = new BaseDataSource();
        JCXMLDataInterpreter interpreter = new JCXMLDataInterpreter();
        interpreter.setBaseDataSource(data);
        interpreter.loadData(new InputSource(new StringReader(xml)), false);
        return data;
    }

    @Test
    public void indentedXmlDataAndPointsWithoutXReadBack() throws IOException {
        // Newlines and indentation between elements must not stop the series label from being
        // read.
        BaseDataSource series = readXml("<chart-data>\n  <data-series>\n    <data-series-label>East</data-series-label>\n"
            + "    <y-data>5</y-data>\n    <y-data>6</y-data>\n  </data-series>\n</chart-data>\n");
        assertArrayEquals(new String[] { "East" }, series.getSeriesLabels());
        // Data points that hold only y-data get x values 1 and 2, their 1-based positions.
        BaseDataSource points = readXml("<chart-data><data-point><y-data>5</y-data></data-point>"
            + "<data-point><y-data>7</y-data></data-point></chart-data>");
        assertArrayEquals(new double[] { 1, 2 }, points.getXSeries(0), 0);
    }

    @Test
    public void aJdbcSourceTakesANullXValue() throws Exception {
        // The NULL week in the second row must come back as Double.MAX_VALUE in the x series,
        // while that row's y value 35 still reads normally.
        Connection c = DriverManager.getConnection("jdbc:h2:mem:chartdata", "sa", "");
        Statement st = c.createStatement();
        st.execute("CREATE TABLE units (week INT, amount INT)");
        st.execute("INSERT INTO units VALUES (1, 20), (NULL, 35), (3, 12)");
        JDBCDataSource source = new JDBCDataSource(st.executeQuery("SELECT week, amount FROM units"),
            "WEEK", null, new String[] { "AMOUNT" });
        assertArrayEquals(new double[] { 20, 35, 12 }, source.getYSeries(0), 0);
        assertArrayEquals(new double[] { 1, Double.MAX_VALUE, 3 }, source.getXSeries(0), 0);
        c.close();
    }

    @Test
    public void defaultSourcesDoNotShareTheirData() {
        // Changing series 1 on one default source must leave a new default source's series 1 at
        // its built-in values 8 12 10 12 15.
        new JCDefaultDataSource().setYSeries(1, new double[] { 0, 0, 0, 0, 0 });
        assertArrayEquals(new double[] { 8, 12, 10, 12, 15 }, new JCDefaultDataSource().getYSeries(1), 0);
    }

    @Test
    public void aSharedXSourceWithAShorterSeriesIsWrittenWhole() throws IOException {
        // Series 1 has two y values but shares the three-value x array. The written file must read
        // back with y 7 8 and x 1 2, so x is cut to that series' length.
        double[] shared = { 1, 2, 3 };
        JCDefaultDataSource source = new JCDefaultDataSource(new double[][] { shared, shared },
            new double[][] { { 4, 5, 6 }, { 7, 8 } }, null, null, "Short");
        File file = write("");
        ChartDataSourceUtil.writeDataSource(source, file.getPath(), false);
        JCFileDataSource back = new JCFileDataSource(file.getPath());
        assertArrayEquals(new double[] { 7, 8 }, back.getYSeries(1), 0);
        assertArrayEquals(new double[] { 1, 2 }, back.getXSeries(1), 0);
    }

    @Test
    public void aTableCellThatIsNotANumberIsAHole() {
        // The cell "n/a" becomes the source's hole value, while the string "5" is parsed to 5.
        JCChartSwingDataSource source = new JCChartSwingDataSource(new DefaultTableModel(
            new Object[][] { { 3.0 }, { "n/a" }, { "5" } }, new String[] { "A" }));
        assertArrayEquals(new double[] { 3, source.getHoleValue(), 5 }, source.getYSeries(0), 0);
    }

    @Test
    public void xmlWrittenDataKeepsTheXValuesOfEverySeries() throws IOException {
        double[] shared = { 1, 2, 3 };
        double[] own = { 10, 20, 30 };
        double[][] y = { { 4, 5, 6 }, { 7, 8, 9 }, { 1, 2, 3 } };
        // The own x array is placed in the middle in one pass and at the end in the other. Each
        // pass is written to XML and read back, and the XML is the assert message so a failure
        // shows what was written.
        for (double[][] x : new double[][][] { { shared, own, shared }, { shared, shared, own } }) {
            StringBuffer xml = new StringBuffer();
            new XMLDataHandler(null).writeDataToXML(new JCDefaultDataSource(x, y, null, null, "Mixed"), xml, 0, 2, false);
            BaseDataSource back = readXml(xml.toString());
            for (int i = 0; i < x.length; i++) {
                assertArrayEquals(xml.toString(), x[i], back.getXSeries(i), 0);
            }
        }
    }

    /**
     * Wraps the data set in a DefaultDataModel, sets that model on a new chart and returns the
     * chart's first data view.
     */
    private static ChartDataView viewOf(BasicResultSetDataSet dataSet) throws Exception {
        DefaultDataModel model = new DefaultDataModel();
        model.addDataSet(dataSet);
        JCChart chart = new JCChart();
        chart.setDataModel(model);
        return chart.getDataView(0);
    }

    @Test
    public void datesThatArriveOutOfOrderKeepTheirPlaceOnTheTimeAxis() throws Exception {
        Connection c = DriverManager.getConnection("jdbc:h2:mem:chartdates", "sa", "");
        Statement st = c.createStatement();
        st.execute("CREATE TABLE visits (visited TIMESTAMP, n INT)");
        // Rows go in out of date order and are queried ORDER BY n (5, 7, 9), so the first point is
        // the third day. X values come out in seconds from the earliest timestamp: the third day
        // is 2 * 86400, the first day is 0 and the second is 86400.
        st.execute("INSERT INTO visits VALUES ('2020-01-03 00:00:00', 5), ('2020-01-01 00:00:00', 7), ('2020-01-02 00:00:00', 9)");
        BasicResultSetDataSet dataSet = new BasicResultSetDataSet();
        dataSet.addResultSetBinding(st.executeQuery("SELECT visited, n FROM visits ORDER BY n"), "VISITED", null,
            Arrays.asList("N"), null);
        ChartDataView view = viewOf(dataSet);
        assertEquals(2 * 86400, view.getSeries(0).getX(0), 0);
        assertEquals(0, view.getSeries(0).getX(1), 0);
        assertEquals(86400, view.getSeries(0).getX(2), 0);
        c.close();
    }

    @Test
    public void aResultSetWithoutRowsGivesAnEmptyView() throws Exception {
        Connection c = DriverManager.getConnection("jdbc:h2:mem:chartempty", "sa", "");
        Statement st = c.createStatement();
        st.execute("CREATE TABLE units (week INT, amount INT)");
        BasicResultSetDataSet dataSet = new BasicResultSetDataSet();
        dataSet.addResultSetBinding(st.executeQuery("SELECT week, amount FROM units"), "WEEK", null,
            Arrays.asList("AMOUNT"), null);
        // A table with no rows must give a view with zero series rather than an error.
        assertEquals(0, viewOf(dataSet).getNumSeries());
        c.close();
    }
}
