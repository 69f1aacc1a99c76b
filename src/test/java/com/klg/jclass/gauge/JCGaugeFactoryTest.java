/*
 * Round-trips gauges, indicator gauges and graphs through the XML format of their factories. Each
 * test loads from a classpath resource or an XML string, checks the loaded properties, saves to a
 * writer or stream and loads the saved text again, which checks that the writer emits what the
 * reader accepts. All work runs on the event thread, and the factories' checked exceptions are
 * wrapped in RuntimeException so they fail the test through invokeAndWait. One test starts
 * JCIndicatorGauge.main and inspects the frame it shows.
 */
package com.klg.jclass.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.gauge.graph.JCGraph;
import com.klg.jclass.gauge.graph.JCGraphFactory;
import com.klg.jclass.gauge.indicator.IconController;
import com.klg.jclass.gauge.indicator.JCIndicatorGauge;
import com.klg.jclass.gauge.indicator.JCIndicatorGaugeFactory;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Gauges loaded from and saved to XML, as the demos of JCGaugeFactory, JCIndicatorGaugeFactory and
 * JCGraphFactory do with the shipped lgauge.xml and igauge.xml; the blinking indicator gauge.
 */
public class JCGaugeFactoryTest {

    @Test
    public void linearGaugeFileLoadsAndSavesBack() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                // The leading slash resolves lgauge.xml from the root of the classpath.
                JCGauge gauge = JCGaugeFactory.makeGauge(getClass().getResourceAsStream("/lgauge.xml"), null, JCGaugeFactory.XML);
                assertTrue(gauge instanceof JCLinearGauge);
                // The file gives a scale max of 200, a needle at 120 and a red range named "High".
                assertEquals(200, gauge.getScale().getMax(), 0);
                assertEquals(120, gauge.getNeedle(0).getValue(), 0);
                assertEquals("High", gauge.getRange(0).getRangeName());
                assertEquals(Color.red, gauge.getRange(0).getBackground());

                StringWriter saved = new StringWriter();
                // The gauge is saved into a string and parsed again, so the assertions below check
                // what the writer produced.
                JCGaugeFactory.saveGauge(gauge, saved, JCGaugeFactory.XML, true);
                JCGauge again = JCGaugeFactory.makeGauge(new StringReader(saved.toString()), null, JCGaugeFactory.XML);
                assertEquals(120, again.getNeedle(0).getValue(), 0);
                // The range's start of 150 must come through the save and the reload.
                assertEquals(150, again.getRange(0).getStartValue(), 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void circularGaugeKeepsTypeAndDirection() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                JCCircularGauge gauge = new JCCircularGauge();
                // The gauge type and direction are both set before saving, so the round trip must
                // carry each of them.
                gauge.setGaugeType(JCCircularGauge.GaugeType.BOTTOM_HALF_CIRCLE);
                gauge.getScale().setDirection(JCAbstractScale.Direction.CLOCKWISE);
                StringWriter saved = new StringWriter();
                JCGaugeFactory.saveGauge(gauge, saved, JCGaugeFactory.XML, true);
                // The type is written in its hyphenated lower-case form; the saved XML is the
                // failure message.
                assertTrue(saved.toString(), saved.toString().contains("bottom-half-circle"));
                JCCircularGauge again = (JCCircularGauge) JCGaugeFactory.makeGauge(new StringReader(saved.toString()), null, JCGaugeFactory.XML);
                assertEquals(JCCircularGauge.GaugeType.BOTTOM_HALF_CIRCLE, again.getGaugeType());
                // == is used, so the loaded direction must be the same constant.
                assertTrue(again.getScale().getDirection() == JCAbstractScale.Direction.CLOCKWISE);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void indicatorGaugeAndGraphFiles() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                IconController indicator = JCIndicatorGaugeFactory.makeIndicatorGauge(
                    getClass().getResourceAsStream("/igauge.xml"), null, JCIndicatorGaugeFactory.XML);
                // The file defines two range values, and the display of the second is red.
                assertEquals(2, indicator.getRangeValues().length);
                assertEquals(Color.red, indicator.getRangeDisplays()[1]);
                JCIndicatorGauge gauge = (JCIndicatorGauge) indicator;
                assertEquals(500, gauge.getBlinkInterval());
                // Blinking is started and stopped at once, so the test only checks that both calls
                // succeed and leaves nothing blinking.
                gauge.startBlinking();
                gauge.stopBlinking();
                // A bold italic font makes the round trip keep both style bits as well as the
                // family and size.
                gauge.getIcon().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD | java.awt.Font.ITALIC, 12));
                ByteArrayOutputStream savedGauge = new ByteArrayOutputStream();
                JCIndicatorGaugeFactory.saveIndicatorGauge(gauge, savedGauge, JCIndicatorGaugeFactory.XML, true);
                JCIndicatorGauge loaded = (JCIndicatorGauge) JCIndicatorGaugeFactory.makeIndicatorGauge(
                    new ByteArrayInputStream(savedGauge.toByteArray()), null, JCIndicatorGaugeFactory.XML);
                assertEquals(gauge.getIcon().getFont(), loaded.getIcon().getFont());

                JCGraph graph = new JCGraph();
                // The max of 4 is set before values up to 3.8 are added, so every value lies
                // within it.
                graph.setMaxValue(4d);
                graph.addValues(new double[] {1, 2.4, 3.8});
                ByteArrayOutputStream saved = new ByteArrayOutputStream();
                JCGraphFactory.saveGraph(graph, saved, JCGraphFactory.XML, true);
                JCGraph again = JCGraphFactory.makeGraph(new ByteArrayInputStream(saved.toByteArray()), null, JCGraphFactory.XML);
                assertEquals(4, again.getMaxValue(), 0);
                // All three values must come back.
                assertEquals(3, again.getValues().length);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void indicatorGaugeMainBlinks() throws Exception {
        // main runs on the event thread; the second invokeAndWait is queued after it, so the frame
        // exists by the time it is searched.
        SwingUtilities.invokeAndWait(() -> JCIndicatorGauge.main(new String[0]));
        SwingUtilities.invokeAndWait(() -> {
            // The first visible JFrame is taken as the demo's, and the gauge is assumed to be its
            // content pane's second component.
            for (java.awt.Frame f : java.awt.Frame.getFrames()) {
                if (f.isVisible() && f instanceof javax.swing.JFrame) {
                    java.awt.Container c = ((javax.swing.JFrame) f).getContentPane();
                    JCIndicatorGauge gauge = (JCIndicatorGauge) c.getComponent(1);
                    assertEquals(7000, gauge.getBlinkOnInterval());
                    assertEquals("Hi, Mom and dad", gauge.getIcon().getText());
                    // Blinking is stopped and the frame disposed so the demo does not outlive the
                    // test; if no frame matched, the AssertionError below fails the test.
                    gauge.stopBlinking();
                    f.dispose();
                    return;
                }
            }
            throw new AssertionError("no indicator gauge frame");
        });
    }

    @Test
    public void secondCenterLeavesLaterElementsInPlace() throws Exception {
        // The XML holds two center elements before the needle: the first center's radius of 0.2
        // must be kept, and the needle that follows must still load with its value of 42.
        String xml = "<?xml version=\"1.0\"?>\n<!DOCTYPE gauge SYSTEM \"JCGauge.dtd\">\n<gauge>"
            + "<circular-gauge gaugeType=\"full-circle\">"
            + "<circular-scale startAngle=\"0.0\" stopAngle=\"360.0\" min=\"0.0\" max=\"100.0\"/>"
            + "<center radius=\"0.2\"/><center radius=\"0.3\"/>"
            + "<needle value=\"42.0\" color=\"blue\" style=\"arrow\"/>"
            + "</circular-gauge></gauge>";
        SwingUtilities.invokeAndWait(() -> {
            try {
                JCGauge gauge = JCGaugeFactory.makeGauge(new StringReader(xml), null, JCGaugeFactory.XML);
                assertTrue(gauge instanceof JCCircularGauge);
                assertEquals(0.2, ((JCCircularGauge) gauge).getCenter().getRadius(), 1e-9);
                assertEquals(42, gauge.getNeedle(0).getValue(), 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void lineBorderWithoutColorIsBlack() throws Exception {
        // The line border gives a thickness but no color; the loaded border must be a LineBorder
        // drawn in black.
        String xml = "<?xml version=\"1.0\"?>\n<!DOCTYPE gauge SYSTEM \"JCGauge.dtd\">\n<gauge>"
            + "<linear-gauge><header text=\"Title\" visible=\"true\"><line-border thickness=\"2\"/></header>"
            + "<linear-scale min=\"0.0\" max=\"100.0\"/></linear-gauge></gauge>";
        SwingUtilities.invokeAndWait(() -> {
            try {
                JCGauge gauge = JCGaugeFactory.makeGauge(new StringReader(xml), null, JCGaugeFactory.XML);
                javax.swing.border.Border border = gauge.getHeader().getBorder();
                assertTrue(String.valueOf(border), border instanceof javax.swing.border.LineBorder);
                assertEquals(Color.black, ((javax.swing.border.LineBorder) border).getLineColor());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
