package com.klg.jclass.chart3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.klg.jclass.chart3d.data.Base3dDataSource;
import com.klg.jclass.chart3d.data.JCDefault3dGridDataSource;
import com.klg.jclass.chart3d.data.JCDefault3dPointDataSource;
import com.klg.jclass.chart3d.data.JCFile3dDataSource;
import com.klg.jclass.chart3d.data.JCSwing3dDataSource;
import com.klg.jclass.chart3d.data.JCXML3dDataSource;
import com.klg.jclass.chart3d.j2d.JCChart3dJava2d;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.vecmath.Point3d;

import org.junit.Test;

/**
 * 3D charts drawn with Java2D: from grid and point data, from the data sources, the mouse actions,
 * and the Java3D chart's fallback to Java2D.
 */
public class Chart3dJava2dTest {

    /**
     * No frame lays the chart out here, so both the chart and its area are laid out by hand before
     * painting.
     */
    static int drawnPixels(JCChart3d chart) {
        chart.setSize(400, 300);
        chart.doLayout();
        chart.getChart3dArea().doLayout();
        // The image is filled white first and pixels are masked to RGB, so any pixel the chart
        // paints non-white counts, out of 120000 in all.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 400, 300);
        chart.paint(g);
        int count = 0;
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < 300; y++)
                if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) count++;
        return count;
    }

    /**
     * Shared setup: sets the model as view 0's elevation data source, then the chart type.
     */
    static JCChart3d chart(Chart3dDataModel data, int type) {
        JCChart3d chart = new JCChart3dJava2d();
        chart.getDataView(0).setElevationDataSource(data);
        chart.getDataView(0).setChartType(type);
        return chart;
    }

    @Test
    public void surfaceAndBarsFromGridAndScatterFromPoints() throws Exception {
        // Four x values by three y values, with z equal to x times y, so z[3][2] is 4 times 3,
        // which is 12.
        double[] x = {1, 2, 3, 4};
        double[] y = {1, 2, 3};
        double[][] z = {{1, 2, 3}, {2, 4, 6}, {3, 6, 9}, {4, 8, 12}};
        JCDefault3dGridDataSource grid = new JCDefault3dGridDataSource("grid", x, y, z);
        Point3d[][] points = {{new Point3d(1, 1, 1), new Point3d(2, 3, 4)}, {new Point3d(3, 2, 5)}};
        JCDefault3dPointDataSource scatter = new JCDefault3dPointDataSource("points", points);
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d surface = chart(grid, JCChart3d.SURFACE);
            Chart3dGridData data = (Chart3dGridData) surface.getDataView(0).getElevationData();
            assertEquals(12.0, data.getZValues()[3][2], 0);
            // The threshold of 10000 of the 120000 pixels separates a drawn chart from a nearly
            // blank one.
            assertTrue(drawnPixels(surface) > 10000);
            assertTrue(drawnPixels(chart(grid, JCChart3d.BAR)) > 10000);
            JCChart3d points3d = chart(scatter, JCChart3d.SCATTER);
            // The point array has two rows, one with two points and one with one, so the data
            // reports two series.
            assertEquals(2, ((Chart3dPointData) points3d.getDataView(0).getElevationData()).getNumSeries());
            assertTrue(drawnPixels(points3d) > 1000);
        });
    }

    @Test
    public void dataSourcesReadFileXmlAndTable() throws Exception {
        File file = File.createTempFile("grid", ".dat");
        file.deleteOnExit();
        try (FileWriter w = new FileWriter(file)) {
            // two x by three y values, hole 99, steps 1 and 2, origin 10 and 20
            w.write("# grid\nGRID 2 3 99 1 2 10 20\n1 2 3\n4 5 6\n");
        }
        // The factory reads the file by path. The header yields x = origin 10 plus step 1 times
        // index, which is 10 and 11, and y = 20 plus step 2 times index, which is 20, 22 and 24.
        Base3dDataSource fromFile = JCFile3dDataSource.createDataSourceFromFile(file.getPath());
        Chart3dGridDataModel g = (Chart3dGridDataModel) fromFile;
        assertArrayEquals(new double[] {10, 11}, g.getXGrid(), 0);
        assertArrayEquals(new double[] {20, 22, 24}, g.getYGrid(), 0);
        // The second data line is the row for the second x value.
        assertArrayEquals(new double[] {4, 5, 6}, g.getZValues()[1], 0);
        assertEquals(99, fromFile.getHoleValue(), 0);

        // The name attribute gives the data source name, and each zgrid element is one row of z
        // values, so row 1 is 3 and 4.
        JCXML3dDataSource xml = new JCXML3dDataSource(new StringReader(
            "<?xml version=\"1.0\"?><!DOCTYPE chart3d-data SYSTEM \"JCChart3dData.dtd\">"
            + "<chart3d-data name=\"x\" hole=\"-1\">"
            + "<xval>1</xval><xval>2</xval><yval>5</yval><yval>6</yval>"
            + "<zgrid><zval>1</zval><zval>2</zval></zgrid><zgrid><zval>3</zval><zval>4</zval></zgrid>"
            + "</chart3d-data>"));
        assertEquals("x", xml.getDataSourceName());
        assertArrayEquals(new double[] {3, 4}, xml.getZValues()[1], 0);

        // Mixed cell types: Double 1.0, String "2", Integer 3 and null. Row 0 reading as 1 and 2
        // shows the string is parsed; the null cell reads as the hole value.
        DefaultTableModel table = new DefaultTableModel(new Object[][] {{1.0, "2"}, {3, null}},
                                                        new Object[] {"a", "b"});
        JCSwing3dDataSource swing = new JCSwing3dDataSource(table);
        assertArrayEquals(new double[] {1, 2}, swing.getZValues()[0], 0);
        assertEquals(swing.getHoleValue(), swing.getZValues()[1][1], 0);
        // The source follows the table: a cell set after construction shows up in the next
        // getZValues call.
        table.setValueAt(7, 0, 0);
        assertEquals(7, swing.getZValues()[0][0], 0);
    }

    /**
     * Sends press, one drag and release, all with the same modifiers, the release at the drag's
     * end point.
     */
    static void drag(JCChart3d chart, int modifiers, int x1, int y1, int x2, int y2) {
        chart.mousePressed(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, modifiers, x1, y1, 1, false));
        chart.mouseDragged(new MouseEvent(chart, MouseEvent.MOUSE_DRAGGED, 0, modifiers, x2, y2, 1, false));
        chart.mouseReleased(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, 0, modifiers, x2, y2, 1, false));
    }

    @Test
    public void mouseRotatesAndZooms() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            // The default actions bind the mouse gestures below: control-drag rotates and
            // control-shift-drag zooms, as the asserts show.
            chart.getActionTable().addAllDefaultActions();
            // the zoom action draws its rectangle on the chart on screen
            javax.swing.JFrame frame = new javax.swing.JFrame();
            frame.getContentPane().add(chart);
            frame.setSize(400, 300);
            // Per the comment above, the zoom rectangle needs the chart on screen, hence the
            // visible frame.
            frame.setVisible(true);
            frame.validate();
            JCView3d view = chart.getChart3dArea().getView3d();
            double x = view.getXRotation(), z = view.getZRotation();
            // A drag 40 pixels right and 20 down must change both the x and the z rotation.
            drag(chart, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, 200, 150, 240, 170);
            assertNotEquals(x, view.getXRotation(), 1e-6);
            assertNotEquals(z, view.getZRotation(), 1e-6);

            assertEquals(1.0, chart.getChart3dArea().getViewport().getScale(), 0);
            // A 100 by 100 rectangle inside the 400 by 300 chart zooms in, so the scale rises
            // above its starting 1.0.
            drag(chart, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, 150, 100, 250, 200);
            assertTrue(chart.getChart3dArea().getViewport().getScale() > 1.0);
            frame.dispose();
        });
    }

    @Test
    public void java3dChartFallsBackToJava2d() {
        assertTrue(JCChart3d.createJava3dChart(true) instanceof JCChart3dJava2d);
    }

    /**
     * Same depth-first walk as the customizer tests' helpers, returning the first chart below c or
     * null.
     */
    static JCChart3d findChart(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JCChart3d) return (JCChart3d) child;
            if (child instanceof java.awt.Container) {
                JCChart3d found = findChart((java.awt.Container) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mainShowsChart() throws Exception {
        // The second invokeAndWait runs after any work main left queued on the event thread, so
        // its frame is up when the frames are scanned.
        SwingUtilities.invokeAndWait(() -> JCChart3dJava2d.main(new String[0]));
        SwingUtilities.invokeAndWait(() -> {
            // The first visible frame with the chart's title is checked and disposed; if none
            // exists the test fails with an AssertionError.
            for (Frame f : Frame.getFrames()) {
                if (f.isVisible() && "JClass Chart3d".equals(f.getTitle())) {
                    JCChart3d chart = findChart(f);
                    assertEquals(JCChart3d.SURFACE, chart.getDataView(0).getChartType());
                    assertTrue(drawnPixels(chart) > 10000);
                    f.dispose();
                    return;
                }
            }
            throw new AssertionError("no chart frame");
        });
    }

    static JCDefault3dGridDataSource grid() {
        double[] x = {1, 2, 3, 4};
        double[] y = {1, 2, 3};
        double[][] z = {{1, 2, 3}, {2, 4, 6}, {3, 6, 9}, {4, 8, 12}};
        return new JCDefault3dGridDataSource("grid", x, y, z);
    }

    /**
     * Unlike drawnPixels, the image is not filled first. The pixels come back as 120000 ints, row
     * by row with a scan size of 400.
     */
    static int[] image(JCChart3d chart) {
        chart.setSize(400, 300);
        chart.doLayout();
        chart.getChart3dArea().doLayout();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        chart.paint(image.getGraphics());
        return image.getRGB(0, 0, 400, 300, null, 0, 400);
    }

    /**
     * Compares whole ARGB values: TYPE_INT_RGB pixels read back as opaque, matching the alpha of
     * Color.getRGB.
     */
    static int pixels(JCChart3d chart, Color color) {
        int count = 0;
        for (int rgb : image(chart))
            if (rgb == color.getRGB()) count++;
        return count;
    }

    @Test
    public void rejectedNullPartsLeaveTheChartDrawing() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = chart(grid(), JCChart3d.SURFACE);
            Chart3dDataView view = chart.getDataView(0);
            JCElevation elevation = view.getElevation();
            JCContour contour = view.getContour();
            JCViewport viewport = chart.getChart3dArea().getViewport();
            // Each setter must reject null with IllegalArgumentException; fail() is reached only
            // if it does not throw.
            try { view.setElevation(null); fail(); } catch (IllegalArgumentException e) { }
            try { view.setContour(null); fail(); } catch (IllegalArgumentException e) { }
            try { chart.getChart3dArea().setViewport(null); fail(); } catch (IllegalArgumentException e) { }
            assertSame(elevation, view.getElevation());
            assertSame(contour, view.getContour());
            assertSame(viewport, chart.getChart3dArea().getViewport());
            // Besides keeping the old parts, the chart must paint the same pixels as a fresh chart
            // that never saw the null calls.
            assertArrayEquals(image(chart(grid(), JCChart3d.SURFACE)), image(chart));
        });
    }

    @Test
    public void surfaceRedrawsAfterTheAxisRangeWidens() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = chart(grid(), JCChart3d.SURFACE);
            JCAxis xAxis = chart.getChart3dArea().getAxis(1);
            // Narrowing the x axis to max 2 and painting once lays the surface out for the narrow
            // range.
            xAxis.setMax(2);
            image(chart);
            // Restoring the default max must make the next paint match a fresh chart, so nothing
            // from the narrow range may linger.
            xAxis.setMaxIsDefault(true);
            assertArrayEquals(image(chart(grid(), JCChart3d.SURFACE)), image(chart));
        });
    }

    @Test
    public void axisNumbersKeepTheirExponent() {
        JCAxis axis = new JCChart3dJava2d().getChart3dArea().getAxis(3);
        axis.setNumberFormatterLocale(java.util.Locale.US);
        axis.setNFrac(2);
        // With two fraction digits the mantissa 1.5 becomes 1.50 while the exponent E3 is kept; in
        // "Energy 2" the word stays and 2 becomes 2.00.
        assertEquals("1.50E3", axis.getNumberFormatter().localize("1.5E3"));
        assertEquals("Energy 2.00", axis.getNumberFormatter().localize("Energy 2"));
    }

    @Test
    public void levelsAreAddedToAndRemovedFromDefaultLevels() {
        // Adding 5 to a new level set leaves exactly the one level 5.
        JCContourLevels levels = new JCContourLevels();
        levels.addLevel(5);
        assertArrayEquals(new double[] {5}, levels.getLevels(), 0);
        JCContourLevels defaults = new JCContourLevels();
        defaults.removeLevel(3);
        defaults.removeLevel(2.5);
        // After both removals the second set still reports itself as default.
        assertTrue(defaults.isDefault());
    }

    /**
     * Turns contouring on and replaces view 0's levels with the given array.
     */
    static JCChart3d contoured(double[] levels) {
        JCChart3d chart = chart(grid(), JCChart3d.SURFACE);
        chart.getDataView(0).getContour().setContoured(true);
        chart.getDataView(0).getContour().getContourLevels().setLevels(levels);
        return chart;
    }

    @Test
    public void removingTheLastLevelRemovesItsContour() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = contoured(new double[] {5});
            int[] withLine = image(chart);
            // After the removal the image must differ from the one drawn with the level and match
            // a chart given an empty level array.
            chart.getDataView(0).getContour().getContourLevels().removeLevel(0);
            int[] after = image(chart);
            assertFalse(java.util.Arrays.equals(withLine, after));
            assertArrayEquals(image(contoured(new double[0])), after);
        });
    }

    @Test
    public void symbolStylesTakeNoneAndTheDefaultShapesInOrder() {
        // NONE yields no shape at all, where the other styles yield a shape object.
        assertNull(new JCSymbolStyle(JCSymbolStyle.NONE, Color.red, 6).getShape());
        JCChart3d chart = new JCChart3dJava2d();
        // resetDefaults comes first so that makeDefault starts from the first default shape;
        // successive calls then give DOT and then BOX.
        chart.resetDefaults();
        JCSymbolStyle first = JCSymbolStyle.makeDefault(chart);
        JCSymbolStyle second = JCSymbolStyle.makeDefault(chart);
        assertEquals(JCSymbolStyle.DOT, first.getShape());
        assertEquals(JCSymbolStyle.BOX, second.getShape());
        assertEquals(JCSymbolStyle.shapeToIndex(JCSymbolStyle.BOX), second.shapeIndex);
    }

    @Test
    public void scatterPointsWithDropLinesAreDrawnWhenZoomed() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = chart(grid(), JCChart3d.SCATTER);
            // Pixels of exactly Color.orange are counted at normal scale and at 1.01. With integer
            // division, 400 orange pixels at normal scale would require more than 380 when zoomed.
            chart.getChart3dArea().getScatter().setDropLines(true);
            int normal = pixels(chart, Color.orange);
            chart.getChart3dArea().getViewport().setScale(1.01);
            int zoomed = pixels(chart, Color.orange);
            assertTrue(zoomed > normal * 19 / 20);
        });
    }

    static int[] legendImage(String label) {
        JCChart3d chart = contoured(new double[] {5});
        JCChart3dLegend legend = (JCChart3dLegend) chart.getLegend();
        legend.setVisible(true);
        // The generator ignores its arguments and returns the same label for every legend entry.
        legend.setLabelGenerator((c, index, min, max, old) -> new JCMultiFieldString(label));
        return image(chart);
    }

    @Test
    public void legendLabelWithTwoAdjacentAlignmentsIsDrawn() throws Exception {
        // The two labels differ only by an extra alignment code placed right before another; both
        // must draw, and draw identically.
        SwingUtilities.invokeAndWait(() -> {
            // the second of two adjacent alignments is the one that applies to the text after it
            assertArrayEquals(legendImage("\\lA\\cB"), legendImage("\\lA\\r\\cB"));
        });
    }

    @Test
    public void aSeriesInsertedAfterTheLastOneReachesTheChart() {
        // Points sit inside an outer array so the model lambda, which returns points[0] on each
        // call, sees the series replaced below.
        Point3d[][][] points = {{{new Point3d(1, 1, 1), new Point3d(2, 3, 4)}}};
        Chart3dPointDataModel model = () -> points[0];
        Chart3dDataView view = chart(model, JCChart3d.SCATTER).getDataView(0);
        points[0] = new Point3d[][] {points[0][0], {new Point3d(3, 2, 5)}};
        // No listener wiring is involved: the event goes straight to the view, which must then
        // report the added second series.
        view.chart3dDataChange(new com.klg.jclass.chart3d.event.Chart3dPointDataEvent(model,
            com.klg.jclass.chart3d.event.Chart3dPointDataEvent.INSERT_SERIES, new JCData3dPointIndex(1, 0)));
        assertEquals(2, ((Chart3dPointData) view.getElevationData()).getNumSeries());
    }

    @Test
    public void aDashPatternScaledToAShortLineFillsIt() {
        java.awt.Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        new JCLineStyle(1, Color.black, JCLineStyle.SHORT_DASH).updateGraphics(g, 3);
        float length = 0;
        for (float dash : ((java.awt.BasicStroke) g.getStroke()).getDashArray())
            length += dash;
        assertEquals(3, length, 0.001);
    }
}
