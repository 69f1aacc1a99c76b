/*
 * Exercises chart types, the path from data sources into ChartDataView, axis bounds, drawing into
 * off-screen images, and helper types: the rotate filter, stacking-area picking, polygon distance,
 * point translation and time exclusions. Most tests follow one order: create a JCChart, attach a
 * source to view 0, set the size, call doLayout, render once with snapshot, then read state. Two
 * tests use anonymous EditableChartDataModel sources whose series count sits in a one-element
 * array, so the count can change after the source is attached and before an event is sent to the
 * view.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.data.JCChartSwingDataSource;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ChartTypesTest {

    /**
     * Four columns give four series; column 0 holds 5, 6, 7 and 8, so series 0 peaks at 8 in row
     * 3.
     */
    private static DefaultTableModel table() {
        // One column a series: high, low, open, close for the financial types.
        return new DefaultTableModel(new Object[][] {
            { 5.0, 3.0, 4.0, 4.5 }, { 6.0, 2.0, 3.0, 5.0 }, { 7.0, 4.0, 6.0, 5.5 }, { 8.0, 5.0, 6.5, 7.0 } },
            new String[] { "H", "L", "O", "C" });
    }

    @Test
    public void everyChartTypeTakesItsDataFromASwingTable() {
        // Thirteen types, each checked for its type, its series count, a data value and its Y
        // maximum.
        int[] types = { JCChart.PLOT, JCChart.SCATTER_PLOT, JCChart.POLAR, JCChart.RADAR,
            JCChart.AREA_RADAR, JCChart.HILO, JCChart.HILO_OPEN_CLOSE, JCChart.CANDLE, JCChart.AREA,
            JCChart.BAR, JCChart.STACKING_BAR, JCChart.PIE, JCChart.STACKING_AREA };
        for (int type : types) {
            JCChart chart = new JCChart(type);
            ChartDataView view = chart.getDataView(0);
            view.setDataSource(new JCChartSwingDataSource(table()));
            chart.setSize(400, 300);
            chart.doLayout();
            // Rendering once with snapshot runs each type's drawing before its state is read.
            chart.snapshot();
            assertEquals("type " + type, type, view.getChartType());
            assertEquals("type " + type, 4, view.getNumSeries());
            // Point 3 of series 0 is row 3, column 0 of the table: 8.0.
            assertEquals("type " + type, 8.0, view.getSeries(0).getY(3), 0);
            double max = view.getYAxis().getMax();
            // Stacking types sum the series; the others reach the largest value.
            double expected = (type == JCChart.STACKING_BAR || type == JCChart.STACKING_AREA) ? 25.0 : 8.0;
            assertTrue("type " + type + " max " + max, max >= expected);
        }
    }

    @Test
    public void axesAndStylesHoldWhatIsSet() {
        JCChart chart = new JCChart(JCChart.PLOT);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCChartSwingDataSource(table()));
        JCAxis y = view.getYAxis();
        // Both limits are set before layout and rendering; the assertions show that neither is
        // replaced by values taken from the data.
        y.setMin(-10);
        y.setMax(20);
        // Style index 1 belongs to the second series.
        view.getChartStyle(1).setLineColor(Color.red);
        view.getChartStyle(1).setSymbolSize(9);
        chart.setSize(300, 200);
        chart.doLayout();
        chart.snapshot();
        assertEquals(-10, y.getMin(), 0);
        assertEquals(20, y.getMax(), 0);
        assertEquals(Color.red, view.getChartStyle(1).getLineColor());
        assertEquals(9, view.getChartStyle(1).getSymbolSize());
    }

    @Test
    public void aChangedTableReachesTheView() {
        DefaultTableModel model = table();
        JCChart chart = new JCChart(JCChart.BAR);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCChartSwingDataSource(model));
        // Row 2, column 1 is point 2 of series 1. The added row makes five rows, so the last point
        // index becomes 4.
        model.setValueAt(42.0, 2, 1);
        model.addRow(new Object[] { 1.0, 1.0, 1.0, 1.0 });
        // There is no layout or rendering between the table edits and these reads, so the view
        // must take in table events as they happen.
        assertEquals(42.0, view.getSeries(1).getY(2), 0);
        assertEquals(5, view.getSeries(0).getLastPoint() + 1);
    }

    @Test
    public void anExplicitLastPointStaysWhenRowsAreAdded() {
        DefaultTableModel model = table();
        JCChart chart = new JCChart(JCChart.PLOT);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCChartSwingDataSource(model));
        // 3 is also the value the default last point tracks for four rows.
        view.getSeries(0).setLastPoint(3);
        model.addRow(new Object[] { 1.0, 1.0, 1.0, 1.0 });
        // Once set explicitly, the last point stays at 3 even though the table now has five rows.
        assertEquals(3, view.getSeries(0).getLastPoint());
    }

    @Test
    public void aNegativeFormulaCarriesAnExplicitMaxBackToTheOriginatorMin() {
        JCChart chart = new JCChart(JCChart.PLOT);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCChartSwingDataSource(table()));
        JCAxis y = view.getYAxis();
        // A second vertical axis is installed as Y axis index 1 of the chart area.
        JCAxis y2 = new JCAxis();
        y2.setVertical(true);
        chart.getChartArea().setYAxis(1, y2);
        // With y as originator and a multiplier of -1, y2 shows the negated values of y.
        y2.getFormula().setOriginator(y);
        y2.getFormula().setMultiplier(-1);
        y2.setMax(50);
        chart.setSize(400, 300);
        chart.doLayout();
        chart.snapshot();
        // y2 = -y: its max of 50 gives y a min of -50, and y's max gives y2's min.
        assertEquals(50, y2.getMax(), 0);
        assertEquals(-50, y.getMin(), 0);
        // y2's minimum is the negation of y's maximum.
        assertEquals(-y.getMax(), y2.getMin(), 0);
    }

    @Test
    public void aRangedDrawOfAPlotDrawsEveryPointOfTheRange() {
        // A fast update draws just the appended points, here the last three of five.
        JCChart chart = new JCChart(JCChart.PLOT);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCChartSwingDataSource(new DefaultTableModel(
            new Object[][] { { 1.0 }, { 5.0 }, { 2.0 }, { 8.0 }, { 3.0 } }, new String[] { "A" })));
        chart.setSize(400, 300);
        chart.doLayout();
        chart.snapshot();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.setClip(0, 0, 400, 300);
        // Only points 2 to 4 are drawn. The image starts fully transparent, so any nonzero alpha
        // at a point's pixel shows that something was drawn there.
        chart.getChartArea().getDrawable(view).draw(g, 2, 4);
        g.dispose();
        ChartDataViewSeries series = view.getSeries(0);
        for (int i = 2; i <= 4; i++) {
            // The image has the chart's 400 by 300 size, so the pixel positions from the axes
            // index it directly.
            int x = view.getXAxis().toPixel(series.getX(i));
            int y = view.getYAxis().toPixel(series.getY(i));
            // Shifting right by 24 leaves the alpha byte of the ARGB value.
            assertTrue("point " + i, (image.getRGB(x, y) >>> 24) != 0);
        }
    }

    @Test
    public void plotAutoLabelsFormatXWithTheXAxis() {
        JCChart chart = new JCChart(JCChart.PLOT);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCChartSwingDataSource(table()));
        // Series 0, point 1 has x 1 and y 6.0 (row 1, column 0). Precision 0 prints the x as 1,
        // and precision 2 prints the y as 6.00.
        view.getXAxis().setPrecision(0);
        view.getYAxis().setPrecision(2);
        assertEquals(" (1,6.00) ", chart.getChartLabelManager().createAutoLabelText(view, 0, 1));
    }

    @Test
    public void theSnapshotShowsTheLicencePanel() {
        JCChart chart = new JCChart();
        chart.setSize(320, 240);
        chart.doLayout();
        Image image = chart.snapshot();
        assertEquals(320, image.getWidth(null));
        assertEquals(240, image.getHeight(null));
        // The cast relies on snapshot returning a BufferedImage.
        java.awt.image.BufferedImage b = (java.awt.image.BufferedImage) image;
        // No licence file: the chart area is filled black instead of drawing the chart.
        int x = chart.getChartArea().getX() + 5;
        int yy = chart.getChartArea().getY() + 5;
        // Or-ing in 0xff000000 forces full alpha, so only the colour channels are compared.
        assertEquals(Color.black.getRGB(), b.getRGB(x, yy) | 0xff000000);
    }

    @Test
    public void aSeriesInsertedAtTheEndReachesTheView() {
        // A one-element array lets the anonymous model read a count the test changes later.
        final int[] count = { 1 };
        // Editable, so the view keeps the model and hears its events.
        EditableChartDataModel model = new EditableChartDataModel() {
            public double[] getXSeries(int index) { return new double[] { 1, 2 }; }
            // The y of point 0 equals the series index, so a second series starts at 1.0.
            public double[] getYSeries(int index) { return new double[] { index, 4 }; }
            public int getNumSeries() { return count[0]; }
            public boolean setDataItem(int series, int point, double value) { return false; }
        };
        ChartDataView view = new JCChart(JCChart.PLOT).getDataView(0);
        view.setDataSource(model);
        // The count is raised before the event, so the view finds two series when it handles the
        // insert at index 1.
        count[0] = 2;
        // The event is passed to the view directly rather than fired through the model.
        view.chartDataChange(new ChartDataEvent(model, ChartDataEvent.INSERT_SERIES, 1, 0));
        assertEquals(2, view.getNumSeries());
        assertEquals(1.0, view.getSeries(1).getY(0), 0);
    }

    @Test
    public void aFontSetAfterAnotherChangeStillMarksTheLegendAndArea() {
        JCChart chart = new JCChart(JCChart.PLOT);
        chart.getDataView(0).setDataSource(new JCChartSwingDataSource(table()));
        chart.setSize(400, 300);
        chart.doLayout();
        chart.snapshot();
        // setOpaque leaves the chart changed until the next paint.
        chart.setOpaque(true);
        chart.setFont(new Font("Dialog", Font.BOLD, 24));
        // Both parts must still be flagged by the font change, even though setOpaque already left
        // a change pending.
        assertTrue(chart.getLegend().isChanged(2));
        assertTrue(chart.getChartArea().isChanged(2));
    }

    @Test
    public void aZeroMinimumOnALogAxisFallsBackToTheDataDecade() {
        JCChart chart = new JCChart(JCChart.PLOT);
        chart.setWarningDialog(false);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCChartSwingDataSource(new DefaultTableModel(
            new Object[][] { { 200.0 }, { 500.0 }, { 800.0 } }, new String[] { "A" })));
        JCAxis y = view.getYAxis();
        y.setLogarithmic(true);
        // Zero cannot be shown on a log axis and is reset; the lowest value 200 lies in 100..1000.
        y.setMin(0);
        chart.setSize(400, 300);
        chart.doLayout();
        assertEquals(100.0, y.getMin(), 0);
    }

    @Test
    public void aRotatedImageSentInOneBlockKeepsEveryRow() throws Exception {
        // Six distinct opaque pixels in an image three wide and two high, so any change in their
        // order can be seen.
        int[] pixels = { 0xff000001, 0xff000002, 0xff000003, 0xff000004, 0xff000005, 0xff000006 };
        int[] rotated = new int[6];
        PixelGrabber grabber = new PixelGrabber(new FilteredImageSource(
            new MemoryImageSource(3, 2, pixels, 0, 3), new RotateFilter(RotateFilter.DEG_180)),
            0, 0, 3, 2, rotated, 0, 3);
        // grabPixels waits up to 5000 milliseconds and returns false if the pixels do not arrive
        // in time.
        assertTrue(grabber.grabPixels(5000));
        assertArrayEquals(new int[] { 0xff000006, 0xff000005, 0xff000004, 0xff000003, 0xff000002,
            0xff000001 }, rotated);
    }

    @Test
    public void aPolarChartDrawsOntoAnImageWithoutAClip() {
        JCChart chart = new JCChart(JCChart.POLAR);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCChartSwingDataSource(table()));
        chart.setSize(400, 300);
        chart.doLayout();
        chart.snapshot();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        // Unlike the ranged draw above, no clip is set on this Graphics before drawing.
        chart.getChartArea().getDrawable(view).draw(g);
        g.dispose();
        boolean drawn = false;
        // The scan stops at the first pixel with nonzero alpha; one drawn pixel is enough.
        for (int x = 0; x < 400 && !drawn; x++) {
            for (int y = 0; y < 300 && !drawn; y++) {
                drawn = (image.getRGB(x, y) >>> 24) != 0;
            }
        }
        assertTrue(drawn);
    }

    @Test
    public void aReloadAfterTheSourceGainsASeriesKeepsTheViewsSeries() {
        final int[] count = { 1 };
        EditableChartDataModel model = new EditableChartDataModel() {
            public double[] getXSeries(int index) { return new double[] { 1, 2 }; }
            // Point 0's y is the series index plus the current count, so after the count becomes
            // 2, series 0 reads 0 + 2 = 2.
            public double[] getYSeries(int index) { return new double[] { index + count[0], 4 }; }
            public int getNumSeries() { return count[0]; }
            public boolean setDataItem(int series, int point, double value) { return false; }
        };
        ChartDataView view = new JCChart(JCChart.PLOT).getDataView(0);
        view.setDataSource(model);
        count[0] = 2;
        // After the reload, the view keeps the single series it had but takes its new values.
        view.chartDataChange(new ChartDataEvent(model, ChartDataEvent.RELOAD, 0, 0));
        assertEquals(1, view.getNumSeries());
        assertEquals(2.0, view.getSeries(0).getY(0), 0);
    }

    @Test
    public void aClearTimeLineStateEqualsItsClone() throws Exception {
        TimeLineState state = new TimeLineState(null, "Idle", null, true, true, null);
        // A state built with null parts must still equal its own clone.
        assertEquals(state, state.clone());
    }

    @Test
    public void aStackingAreaPickPrefersAHoleAtTheSameDistance() {
        Picker picker = new Picker(0, 0, -1);
        // Both cases below compare candidates at the picker's current distance of 5.
        picker.pickDistance = 5;
        PickShapeStackingArea shape = new PickShapeStackingArea(picker, false);
        shape.areaPolygon = new AreaPolygon();
        shape.areaPolygon.hole = true;
        // At an equal distance, a hole polygon counts as closer while the current pick is not a
        // hole; once the picker holds a hole and the candidate is not one, it does not.
        assertTrue(shape.isCloser(false, 5));
        picker.isHole = true;
        shape.areaPolygon.hole = false;
        assertFalse(shape.isCloser(false, 5));
    }

    @Test
    public void aPointNearestTheClosingEdgeOfAPolygonIsMeasuredToThatEdge() {
        // The triangle's corners are (0,0), (10,0) and (10,10). From (0,5), the top edge is 5 away
        // and the right edge 10, but the closing edge along y = x is 5 / sqrt(2), about 3.54, so
        // that edge gives the result.
        java.awt.Polygon triangle = new java.awt.Polygon(new int[] { 0, 10, 10 }, new int[] { 0, 0, 10 }, 3);
        assertEquals(5 / Math.sqrt(2), JCChartUtil.getPolygonDistance(0, 5, triangle), 1e-9);
    }

    @Test
    public void translatedPointsAllMoveByTheOffset() {
        // Offsets of 5 in x and 3 in y are added to every point.
        java.awt.Point[] moved = new BarChartDraw().getTranslatedPoints(
            new java.awt.Point[] { new java.awt.Point(0, 0), new java.awt.Point(10, 20) }, 5, 3);
        assertEquals(new java.awt.Point(5, 3), moved[0]);
        assertEquals(new java.awt.Point(15, 23), moved[1]);
    }

    @Test
    public void aDailyTimeExclusionWithItsSwitchListCanBeSaved() throws Exception {
        // One hour in milliseconds.
        long hour = 3600000L;
        // The exclusion runs from 12 to 13 hours after the epoch and recurs daily.
        JCTimeExclusion exclusion = new JCTimeExclusion(new java.util.Date(12 * hour),
            new java.util.Date(13 * hour), JCTimeExclusion.RecurrencePattern.Daily);
        // A 72-hour window covers three daily repeats, so the switch list gets entries.
        exclusion.computeExcludeSwitchList(new java.util.Date(0), new java.util.Date(72 * hour));
        assertTrue(exclusion.switchList.size() > 0);
        // The test passes when the exclusion, with its filled switch list, serializes to an
        // in-memory stream without throwing.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(exclusion);
    }
}
