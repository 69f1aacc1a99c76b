/*
 * Builds circular and linear gauges in code and checks value clamping, change events, half-circle
 * angles, picking a value by mouse click, tick labels, image-map tags, PNG output, graph limits
 * and a legend saved and loaded as HTML. Most tests run their body on the event thread through
 * invokeAndWait, which rethrows a failed assertion as an InvocationTargetException. Tests that
 * paint, hit-test or build image maps call layout first, so the gauge and its gauge area have
 * bounds before any geometry is read.
 */
package com.klg.jclass.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.sgauge.GaugeImageMapHandler;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.swing.encode.JCEncodeComponent;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Circular and linear gauges built from code: scales, ranges, ticks and needles, picking a value
 * with the mouse, the licence panel, and the server image written as PNG with its image map.
 */
public class GaugeTest {

    /**
     * Sizes the gauge to 200x200 and lays it out without a window; serverGaugeImageMap checks this
     * width on the encoded PNG.
     */
    static void layout(JCGauge gauge) {
        gauge.setSize(200, 200);
        gauge.doLayout();
        // The gauge area is laid out after the gauge, because only the gauge's layout gives the
        // area the bounds its own children are placed in.
        gauge.getGaugeArea().doLayout();
    }

    @Test
    public void circularGaugeFromCode() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCCircularGauge gauge = new JCCircularGauge();
            JCCircularScale scale = gauge.getCircularScale();
            scale.setMin(0);
            scale.setMax(200);
            JCCircularRange red = new JCCircularRange(Color.red, scale, 0.8, 1.0, 150, 200);
            gauge.addRange(red);
            assertEquals(1, scale.getRanges().size());

            JCAbstractNeedle needle = gauge.getNeedle(0);
            int[] changes = {0};
            // The one-element array is a counter the lambda can increment.
            needle.addChangeListener(e -> changes[0]++);
            // 250 is above the scale's max of 200, so the needle is clamped to 200.
            needle.setValue(250);
            assertEquals(200, needle.getValue(), 0);
            // After both calls the count is one, which shows that setting the value the needle
            // already has fires no further event.
            needle.setValue(200);
            assertEquals(1, changes[0]);

            // A left half circle sweeps from 90 to 270 degrees, and a right half circle ends at
            // 90.
            gauge.setGaugeType(JCCircularGauge.GaugeType.LEFT_HALF_CIRCLE);
            assertEquals(90, scale.getStartAngle(), 0);
            assertEquals(270, scale.getStopAngle(), 0);
            gauge.setGaugeType(JCCircularGauge.GaugeType.RIGHT_HALF_CIRCLE);
            assertEquals(90, scale.getStopAngle(), 0);
            // The gauge is returned to a full circle, so the click below is measured against the
            // full 0 to 200 sweep.
            gauge.setGaugeType(JCCircularGauge.GaugeType.FULL_CIRCLE);

            // a click straight above the center picks the value a quarter turn from the start
            layout(gauge);
            // With CLICK interaction a single mouse click moves the needle.
            needle.setInteractionType(JCAbstractNeedle.InteractionType.CLICK);
            java.awt.Rectangle area = gauge.getGaugeArea().getBounds();
            java.awt.geom.Rectangle2D.Double arc = gauge.getArcBounds();
            // Arc bounds are relative to the gauge area, so the area's origin is added to give a
            // point in gauge coordinates.
            int x = area.x + (int) Math.round(arc.getCenterX());
            // Five pixels below the top of the arc keeps the point inside the arc, straight above
            // its center.
            int y = area.y + (int) Math.round(arc.y + 5);
            // The event is passed straight to mouseClicked, so no window or event queue is needed.
            gauge.mouseClicked(new MouseEvent(gauge, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false));
            // A quarter of the 0 to 200 sweep is 50; the tolerance of 2 absorbs rounding to whole
            // pixels.
            assertEquals(50, needle.getValue(), 2);
        });
    }

    @Test
    public void linearGaugeFromCode() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCLinearGauge gauge = new JCLinearGauge();
            JCLinearScale scale = gauge.getLinearScale();
            // Only the max is set, so the min stays at its default.
            scale.setMax(50);
            gauge.addRange(new JCLinearRange(Color.green, scale, 0, 1, 0, 20));
            JCLinearTick tick = (JCLinearTick) gauge.getTick(0);
            // Automatic ticks are turned off so the explicit increment of 5 is kept.
            tick.setAutomatic(false);
            tick.setIncrementValue(5);
            assertEquals(5, tick.getIncrementValue(), 0);
            // -3 is clamped up to 0, which shows the default min is 0.
            gauge.getNeedle(0).setValue(-3);
            assertEquals(0, gauge.getNeedle(0).getValue(), 0);
            // inBounds includes the max itself.
            assertTrue(scale.inBounds(50));
        });
    }

    @Test
    public void scalesShowInvalidLicensePanel() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCLinearGauge gauge = new JCLinearGauge();
            layout(gauge);
            // The image matches the 200x200 layout size, and the gauge paints straight onto its
            // graphics.
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            gauge.paint(image.getGraphics());
            int black = 0, yellow = 0;
            for (int x = 0; x < 200; x++)
                for (int y = 0; y < 200; y++) {
                    // The mask drops the alpha byte so only the RGB value is compared.
                    int rgb = image.getRGB(x, y) & 0xffffff;
                    if (rgb == 0) black++;
                    if (rgb == 0xffff00) yellow++;
                }
            // More than 10000 of the 40000 pixels must be black, over a quarter of the image.
            assertTrue(black > 10000);
            assertTrue(yellow > 0);
            assertTrue(!gauge.getNeedle(0).isVisible());
        });
    }

    @Test
    public void serverGaugeImageMap() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCCircularGauge gauge = new JCCircularGauge();
            layout(gauge);
            gauge.getNeedle(0).setValue(50);
            // The needle gets a link and alt text, and the center gets a link with a null alt.
            gauge.getNeedle(0).setImageMapInfo(new ImageMapInfo("needle.html", "Needle"));
            gauge.getCenter().setImageMapInfo(new ImageMapInfo("center.html", null));
            GaugeImageMapHandler handler = new GaugeImageMapHandler(gauge);
            List<String> tags = handler.getImageTagList();
            // Two tags are expected, the center's first and the needle's second; the needle area
            // is a polygon whose coordinates may be negative or fractional.
            assertEquals(2, tags.size());
            assertTrue(tags.get(0), tags.get(0).contains("href=\"center.html\""));
            assertTrue(tags.get(1), tags.get(1).matches("<area shape=poly coords=\"[-0-9.,]+\" href=\"needle.html\" alt=\"Needle\">"));
            assertEquals("<MAP NAME=\"g\">", handler.getBeginTag("g"));
            // encode and ImageIO.read throw checked exceptions, which the Runnable must wrap.
            try {
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                // The server snapshot is encoded to PNG in memory and decoded again, which checks
                // that the bytes form a readable image of the laid-out width.
                JCEncodeComponent.encode(JCEncodeComponent.PNG, gauge.serverSnapshot(), png);
                BufferedImage written = ImageIO.read(new java.io.ByteArrayInputStream(png.toByteArray()));
                assertEquals(200, written.getWidth());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void fullCircleDoesNotLabelTheLastValueOverTheFirst() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCCircularGauge gauge = new JCCircularGauge();
            JCCircularScale scale = gauge.getCircularScale();
            scale.setMin(0);
            scale.setMax(100);
            JCCircularTick tick = (JCCircularTick) gauge.getTick(0);
            tick.setIncrementValue(25);
            // Steps of 25 over 0 to 100 give five values, but on a full circle 100 falls at the
            // same angle as 0, so only four labels remain: 0, 25, 50 and 75.
            assertEquals(4, tick.getComponentCount());
            assertEquals("0", ((javax.swing.JLabel) tick.getComponent(0)).getText());
            assertEquals("75", ((javax.swing.JLabel) tick.getComponent(3)).getText());
        });
    }

    @Test
    public void changedPrecisionReachesTheTickLabels() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCLinearGauge gauge = new JCLinearGauge();
            JCLinearTick tick = (JCLinearTick) gauge.getTick(0);
            tick.setAutomatic(false);
            // With the default precision off, the later setPrecision call takes effect.
            tick.setPrecisionUseDefault(false);
            tick.setIncrementValue(25);
            // Component 1 is the second label, 25, shown with no decimals.
            assertEquals("25", ((javax.swing.JLabel) tick.getComponent(1)).getText());
            tick.setPrecision(1);
            // Setting precision 1 rebuilds the existing labels with one decimal.
            assertEquals("25.0", ((javax.swing.JLabel) tick.getComponent(1)).getText());
        });
    }

    @Test
    public void hiddenNeedleGetsNoImageMapArea() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCCircularGauge gauge = new JCCircularGauge();
            layout(gauge);
            gauge.getNeedle(0).setImageMapInfo(new ImageMapInfo("needle.html", "Needle"));
            // The needle keeps its image-map info while hidden, so the single tag left shows that
            // visibility alone removes its area.
            gauge.getNeedle(0).setVisible(false);
            gauge.getCenter().setImageMapInfo(new ImageMapInfo("center.html", null));
            List<String> tags = new GaugeImageMapHandler(gauge).getImageTagList();
            assertEquals(1, tags.size());
            assertTrue(tags.get(0), tags.get(0).contains("href=\"center.html\""));
        });
    }

    @Test
    public void graphKeepsItsMinimumWhenOnlyTheMaximumIsSet() {
        com.klg.jclass.gauge.graph.JCGraph graph =
            new com.klg.jclass.gauge.graph.JCGraph(com.klg.jclass.gauge.graph.JCGraph.RIGHT, new double[0], 0, 100);
        // Setting only the max must leave the min of 0 untouched.
        graph.setMaxValue(50);
        assertEquals(0, graph.getMinValue(), 0);
        assertEquals(50, graph.getMaxValue(), 0);
    }

    @Test
    public void legendColumnsSavedAsHtmlLoadBack() throws Exception {
        com.klg.jclass.util.legend.JCLegend legend = new com.klg.jclass.util.legend.JCGridLegend();
        // Legend column 1 gets a max item text width of 40, the value the round trip must keep.
        legend.setMaxItemTextWidth(40, 1);
        com.klg.jclass.util.property.html.JCHTMLStringPersistor saved =
            new com.klg.jclass.util.property.html.JCHTMLStringPersistor(legend);
        // The "legend." prefix must match the prefix passed to PropertyLoadFactory.load below, or
        // nothing would be found.
        com.klg.jclass.gauge.property.PropertySaveFactory.save(saved, legend,
            new com.klg.jclass.util.legend.JCGridLegend(), "legend.", 0);
        com.klg.jclass.util.property.html.JCHTMLStringAccessor accessor =
            new com.klg.jclass.util.property.html.JCHTMLStringAccessor();
        accessor.getProperties(saved.getStringBuffer());
        com.klg.jclass.util.legend.JCLegend again = new com.klg.jclass.util.legend.JCGridLegend();
        com.klg.jclass.gauge.property.PropertyLoadFactory.load(accessor, again, "legend.");
        // The saved HTML is the failure message, so a missing property can be seen.
        assertEquals(saved.getStringBuffer().toString(), 40, again.getLegendColumn(1).getMaxItemTextWidth());
    }
}
