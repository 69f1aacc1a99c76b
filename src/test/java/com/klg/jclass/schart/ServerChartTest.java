/*
 * Builds a 300 by 200 bar chart of two series over three x values and checks the server-side
 * outputs. These are the PNG, JPEG and SVG encodings, and image-map area tags made from the last
 * rendered image for the bar, plot, polar and radar types. Other tests check three more cases: the
 * chart still paints with an envelope added, it still updates after its last data view is removed,
 * and the bean's axis names come from its bundle.
 */
package com.klg.jclass.schart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCEnvelope;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ServerChartTest {

    private static JCServerChart chart() {
        JCServerChart chart = new JCServerChart(JCChart.BAR);
        chart.setSize(300, 200);
        // Each y row is one series, named East and West, with three points each sharing the x
        // values 1, 2 and 3.
        chart.getDataView(0).setDataSource(new JCDefaultDataSource(new double[][] { { 1, 2, 3 } },
            new double[][] { { 10, 20, 30 }, { 5, 6, 7 } }, null, new String[] { "East", "West" }, "Sales"));
        return chart;
    }

    @Test
    public void theChartIsWrittenAsPngJpegAndSvg() throws Exception {
        JCServerChart chart = chart();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        chart.encodeAsPNG(png);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
        // The decoded PNG keeps the chart's 300 by 200 size.
        assertEquals(300, image.getWidth());
        assertEquals(200, image.getHeight());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        chart.encodeAsJPEG(jpeg);
        assertEquals(300, ImageIO.read(new ByteArrayInputStream(jpeg.toByteArray())).getWidth());

        ByteArrayOutputStream svg = new ByteArrayOutputStream();
        chart.encodeAsSVG(svg);
        // The SVG is read as UTF-8 and checked only for an svg element.
        String text = svg.toString("UTF-8");
        assertTrue(text, text.contains("<svg"));
    }

    @Test
    public void theImageMapHasAnAreaForEachBar() {
        JCServerChart chart = chart();
        // The map describes the image as it was last rendered.
        chart.encodeAsPNG(new ByteArrayOutputStream());
        ImageMapHandler handler = chart.getImageMapHandler();
        // The chart tag covers the whole image, from 0,0 to 299,199 inclusive, and links to the
        // given URL.
        assertEquals("<area shape=rect coords=\"0,0,299,199\" href=\"/chart\" >",
            handler.getChartTag("/chart", null));
        List<?> tags = handler.getTagList(new ImageMapRules(chart.getDataView(0)),
            new ImageMapTagRules(new String[][] { { "e1", "e2", "e3" }, { "w1", "w2", "w3" } }, null));
        assertEquals(6, tags.size());
        String all = tags.toString();
        assertTrue(all, all.contains("href=\"e3\"") && all.contains("href=\"w1\""));
    }

    @Test
    public void thePointsOfPlotPolarAndRadarChartsAreCircleAreas() {
        for (int type : new int[] { JCChart.PLOT, JCChart.POLAR, JCChart.RADAR }) {
            // Each type gets a fresh chart, so the chart type is the only difference between
            // passes.
            JCServerChart chart = chart();
            chart.getDataView(0).setChartType(type);
            chart.encodeAsPNG(new ByteArrayOutputStream());
            List<?> tags = chart.getImageMapHandler().getTagList(new ImageMapRules(chart.getDataView(0)),
                new ImageMapTagRules(new String[][] { { "e1", "e2", "e3" }, { "w1", "w2", "w3" } }, null));
            String all = tags.toString();
            // For these types the points become circle areas, and e2 shows that the middle point
            // of the first series got its link.
            assertTrue("type " + type + ": " + all, all.contains("<area shape=circle coords=\"")
                && all.contains("href=\"e2\""));
        }
    }

    @Test
    public void anEnvelopeMadeWithoutAStyleLeavesTheChartPaintable() throws Exception {
        JCServerChart chart = chart();
        chart.getDataView(0).setChartType(JCChart.PLOT);
        JCEnvelope envelope = new JCEnvelope("band", null, true);
        envelope.setXValues(new double[] { 1, 2, 3 });
        // The envelope has two y rows over the chart's three x values; painting it must still give
        // a PNG that decodes at full width.
        envelope.setYValues(new double[][] { { 4, 8, 12 }, { 12, 22, 32 } });
        chart.getDataView(0).addEnvelope(envelope);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        chart.encodeAsPNG(png);
        assertEquals(300, ImageIO.read(new ByteArrayInputStream(png.toByteArray())).getWidth());
    }

    @Test
    public void aChartWhoseLastViewWasRemovedStillUpdates() {
        JCServerChart chart = chart();
        chart.removeDataView(0);
        // Passes if update returns without throwing once no data view is left.
        chart.update();
    }

    @Test
    public void theServerChartBeanNamesItsAxesFromItsBundle() {
        // Index 0 of the all-axes list is the first x axis, and index 1 of the y list is the
        // second y axis.
        assertEquals("X Axis 1", com.klg.jclass.schart.beans.ServerChart.ALL_AXIS_I18N_NAMES[0]);
        assertEquals("Y Axis 2", com.klg.jclass.schart.beans.ServerChart.Y_AXIS_I18N_NAMES[1]);
    }
}
