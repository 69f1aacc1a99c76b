/*
 * Checks each 3D chart data source by building it from a small input and asserting the z values,
 * grids, labels and hole values it exposes. The inputs are a temporary file, an XML string, a
 * Swing table model, point and grid arrays, and an H2 result set. Null points and null grid rows
 * are checked to read as the source's hole value and to refuse writes. The smoothing helper is
 * checked on a flat surface that has one hole. Each test builds its own data, so no test depends
 * on another.
 */
package com.klg.jclass.chart3d.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.klg.jclass.chart3d.Chart3dGridDataModel;
import com.klg.jclass.chart3d.JCData3dPointIndex;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.table.DefaultTableModel;
import javax.vecmath.Point3d;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The 3D chart data sources: files, XML, table models and JDBC result sets, and data with holes.
 */
public class Chart3dDataSourcesTest {

    /**
     * Writes the text to a temporary file that is deleted when the JVM exits, then returns
     * whatever the file factory builds from that path; callers cast the result themselves.
     */
    static Base3dDataSource load(String text) throws Exception {
        File file = File.createTempFile("c3d", ".dat");
        file.deleteOnExit();
        // Closing the writer flushes the text before the factory opens the file by its path.
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
        return JCFile3dDataSource.createDataSourceFromFile(file.getPath());
    }

    /**
     * The timeout makes the test fail, rather than hang, if reading truncated input does not stop.
     */
    @Test(timeout = 20000)
    public void fileWithoutTypeOrCountsEndsTheLoad() throws Exception {
        // no type word at all
        assertNull(load("1 2 3\n"));
        // a type word and nothing after it
        assertEquals(0, ((Chart3dGridDataModel) load("GRID\n")).getZValues().length);
    }

    @Test
    public void xmlFromInputSource() {
        // One x value, two y values and one zgrid holding two zvals; the assertion below shows the
        // zgrid becoming row 0 of the z values, with one entry per y value.
        JCXML3dDataSource xml = new JCXML3dDataSource(new InputSource(new StringReader(
            "<?xml version=\"1.0\"?><!DOCTYPE chart3d-data SYSTEM \"JCChart3dData.dtd\">"
            + "<chart3d-data name=\"s\"><xval>1</xval><yval>5</yval><yval>6</yval>"
            + "<zgrid><zval>7</zval><zval>8</zval></zgrid></chart3d-data>")));
        assertEquals("s", xml.getDataSourceName());
        assertArrayEquals(new double[] {7, 8}, xml.getZValues()[0], 0);
    }

    @Test
    public void tableCellChangeReadsTextAndEmptyCells() {
        // One row with two Double cells; after each edit below, the source is read again through
        // getZValues.
        DefaultTableModel table = new DefaultTableModel(new Object[][] {{1.0, 2.0}},
                                                        new Object[] {"a", "b"});
        JCSwing3dDataSource swing = new JCSwing3dDataSource(table);
        // A String cell is read as its number, so "8" gives 8 at row 0, column 1.
        table.setValueAt("8", 0, 1);
        assertEquals(8, swing.getZValues()[0][1], 0);
        // An emptied cell reads as the hole value, not as zero.
        table.setValueAt(null, 0, 0);
        assertEquals(swing.getHoleValue(), swing.getZValues()[0][0], 0);
    }

    @Test
    public void holesInPointAndGridData() {
        // The null second point is a hole in the point data.
        Point3d[][] points = {{new Point3d(1, 2, 3), null}};
        JCEditable3dPointDataSource pts = new JCEditable3dPointDataSource("p", points);
        JCEditable3dPointDataSource copy = (JCEditable3dPointDataSource) pts.clone();
        assertNull(copy.getPoints()[0][1]);
        // The clone's point is equal to the original point but is a different object, so points
        // are copied and not shared.
        assertEquals(points[0][0], copy.getPoints()[0][0]);
        assertNotSame(points[0][0], copy.getPoints()[0][0]);
        JCData3dPointIndex hole = new JCData3dPointIndex(0, 1);
        assertEquals(pts.getHoleValue(), pts.getZValue(hole), 0);
        // Writing a z value into a hole is refused and returns false.
        assertFalse(pts.setZValue(hole, 5));

        // The y grid is null and the rows hold three z values, so the source makes the y grid 0,
        // 1, 2; the null second row is a hole row.
        JCEditable3dGridDataSource grid = new JCEditable3dGridDataSource("g", new double[] {0, 1},
                                                                          null, new double[][] {{1, 2, 3}, null});
        assertArrayEquals(new double[] {0, 1, 2}, grid.getYGrid(), 0);
        assertEquals(grid.getHoleValue(), grid.getZValue(1, 0), 0);
        assertFalse(grid.setZValue(1, 0, 5));
    }

    @Test
    public void jdbcRowsWithNullLabelAndFewerRowsThanSeries() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database after this connection closes.
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:chart3d;DB_CLOSE_DELAY=-1", "sa", "")) {
            c.createStatement().execute("CREATE TABLE t (label VARCHAR(10), a DOUBLE, b DOUBLE, c DOUBLE)");
            PreparedStatement insert = c.prepareStatement("INSERT INTO t VALUES (?, ?, ?, ?)");
            // The second row has a null label, which reads back below as an empty string.
            Object[][] rows = {{"r1", 1.0, 2.0, 3.0}, {null, 4.0, 5.0, 6.0}};
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++)
                    insert.setObject(i + 1, row[i]);
                insert.executeUpdate();
            }
            // Ordering by a fixes the row order, so series 2 (column c) reads 3 then 6.
            ResultSet rs = c.createStatement().executeQuery("SELECT * FROM t ORDER BY a");
            JDBC3dDataSource jdbc = new JDBC3dDataSource(rs);
            // one series per numeric column, one point per row
            assertEquals(3, jdbc.getNumX());
            assertArrayEquals(new double[] {3, 6}, jdbc.getZValues()[2], 0);
            // Three labels for the three series: "r1", "" for the null label, and null for the
            // third series, because there are only two rows.
            assertArrayEquals(new String[] {"r1", "", null}, jdbc.getXLabels());
            assertNull(jdbc.getYLabels());
        }
    }

    @Test
    public void smoothingKeepsAFlatSurfaceAndCopiesAtFullCentreWeight() {
        // Double.MAX_VALUE marks the hole, and the asserts expect it to come out of smoothing
        // unchanged.
        double hole = Double.MAX_VALUE;
        JCDefault3dGridDataSource flat = new JCDefault3dGridDataSource("flat", new double[] {0, 1, 2},
            new double[] {0, 1, 2}, new double[][] {{5, 5, 5}, {5, 5, 5}, {5, 5, hole}});
        // Every neighbour of each real cell is 5, so smoothing with factor 0.5 leaves 5
        // everywhere, and the hole at row 2, column 2 neither spreads nor gets filled.
        double[][] smoothed = JCData3dUtil.createSmoothedDataModel(flat, 0.5).getZValues();
        assertArrayEquals(new double[] {5, 5, 5}, smoothed[0], 1e-9);
        assertArrayEquals(new double[] {5, 5, hole}, smoothed[2], 1e-9);

        JCDefault3dGridDataSource dest = new JCDefault3dGridDataSource("dest", new double[] {0, 1, 2},
            new double[] {0, 1, 2}, new double[][] {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}});
        // A weight of 1 gives the centre cell full weight, so the zero-filled destination becomes
        // a copy of the source, including its hole.
        JCData3dUtil.createSmoothedDataModel(flat, dest, 1);
        assertArrayEquals(new double[] {5, 5, hole}, dest.getZValues()[2], 0);
    }
}
