/*
 * Checks the circular and linear gauge beans and the gauges under them, always on the event thread
 * through invokeAndWait. The bean setters must reach the wrapped needle, scale and tick, fire
 * property changes, and leave the gauge able to draw. drawnPixels lays a gauge out and paints it
 * into an off-screen image, then counts the lit pixels. Further tests cover value-to-angle
 * mapping, the background fill of a gauge offset in its parent, tick labels on a full circle, and
 * a needle moved by a click.
 */
package com.klg.jclass.swing.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean;
import com.klg.jclass.swing.gauge.beans.JCLinearGaugeBean;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The gauge beans: their properties reach the needle, scale and tick they wrap, and they draw.
 */
public class GaugeBeansTest {

    /**
     * Sets the size, then lays out the gauge and then its gauge area, so children have bounds
     * before painting. A TYPE_INT_RGB image starts black, so every pixel whose colour bits are not
     * zero was drawn; the count is at most 200 × 150 = 30000.
     */
    static int drawnPixels(JCGauge gauge) {
        gauge.setSize(200, 150);
        gauge.doLayout();
        gauge.getGaugeArea().doLayout();
        BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        gauge.paint(image.getGraphics());
        int count = 0;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 150; y++)
                if ((image.getRGB(x, y) & 0xffffff) != 0) count++;
        return count;
    }

    @Test
    public void circularBean() throws Exception {
        // invokeAndWait waits for the body, and an assertion error thrown inside reaches the test
        // as an InvocationTargetException, so it still fails.
        SwingUtilities.invokeAndWait(() -> {
            JCCircularGaugeBean bean = new JCCircularGaugeBean();
            List<Object> changes = new ArrayList<Object>();
            bean.addPropertyChangeListener(e -> changes.add(e.getNewValue()));
            bean.setNeedleValue(30);
            assertEquals(30, ((JCNeedle) bean.getNeedles().firstElement()).getValue(), 0);
            // Setting the needle value fires exactly one property change on the bean.
            assertEquals(1, changes.size());
            bean.setType(JCCircularGaugeBean.TYPE_TOP_HALF_CIRCLE);
            // The top-half-circle type sets a stop angle of 180.
            assertEquals(180, bean.getStopAngle(), 0);
            bean.setTickIncrement(25);
            assertEquals(25, ((JCTick) bean.getTicks().firstElement()).getIncrementValue(), 0);
            bean.setScaleExtent(0.5);
            // The scale extent set on the bean shows up as the scale's zoom factor.
            assertEquals(0.5, bean.getScale().getZoomFactor(), 0);
            assertTrue(drawnPixels(bean) > 1000);
        });
    }

    @Test
    public void linearBean() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCLinearGaugeBean bean = new JCLinearGaugeBean();
            bean.setNeedleValue(70);
            assertEquals(70, bean.getNeedleValue(), 0);
            assertTrue(bean.getGaugeArea().getLayout() instanceof LinearLayout);
            assertTrue(drawnPixels(bean) > 1000);
        });
    }

    @Test
    public void beanListenersHearInheritedProperties() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Both bean kinds must pass along a property they inherit, such as background, to
            // their listeners.
            for (JCGauge bean : new JCGauge[] {new JCCircularGaugeBean(), new JCLinearGaugeBean()}) {
                List<String> names = new ArrayList<String>();
                bean.addPropertyChangeListener(e -> names.add(e.getPropertyName()));
                bean.setBackground(Color.red);
                assertTrue(names.contains("background"));
            }
        });
    }

    @Test
    public void linearBeanKeepsTheForwardDirection() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCLinearGaugeBean bean = new JCLinearGaugeBean();
            bean.setDirection(JCLinearGaugeBean.DIRECTION_FORWARD);
            assertEquals(JCLinearGaugeBean.DIRECTION_FORWARD, bean.getDirection());
        });
    }

    @Test
    public void gaugeOfAGivenTypeMapsValuesOntoItsArc() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCCircularGauge gauge = new JCCircularGauge(JCCircularGauge.GaugeType.TOP_HALF_CIRCLE);
            gauge.getCircularScale().setMin(0);
            gauge.getCircularScale().setMax(100);
            // The half circle spans 180 degrees, so 50 on a 0 to 100 scale maps halfway, to 90.
            assertEquals(90, gauge.valueToAngle(50), 0);
        });
    }

    @Test
    public void gaugesAwayFromTheParentOriginFillTheirWholeBackground() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (JCGauge gauge : new JCGauge[] {new JCCircularGauge(), new JCLinearGauge()}) {
                gauge.setOpaque(true);
                gauge.setBackground(Color.red);
                // The gauge sits at (50, 40) in its parent but paints into an image of its own
                // size. Pixel (1, 1) must be red, so the background has to fill the gauge's own
                // coordinates.
                gauge.setBounds(50, 40, 200, 150);
                BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
                gauge.paint(image.getGraphics());
                assertEquals(Color.red.getRGB(), image.getRGB(1, 1));
            }
        });
    }

    @Test
    public void fullCircleFromEqualAnglesDoesNotLabelTheLastValueOverTheFirst() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCCircularGauge gauge = new JCCircularGauge();
            JCCircularScale scale = gauge.getCircularScale();
            scale.setStartAngle(90);
            // Equal start and stop angles make a full circle, where 0 and the maximum fall on the
            // same angle. The 0 label must stay and the maximum's label must be left out.
            scale.setStopAngle(90);
            JCCircularTick tick = (JCCircularTick) gauge.getTicks().firstElement();
            tick.setIncrementValue(25);
            // Rebuilds the label components; each child is read as a JLabel.
            tick.redrawLabels();
            List<String> texts = new ArrayList<String>();
            for (java.awt.Component c : tick.getComponents())
                texts.add(((javax.swing.JLabel) c).getText());
            assertTrue(texts.toString(), texts.contains("0"));
            assertTrue(texts.toString(), !texts.contains(String.valueOf((int) scale.getMax())));
        });
    }

    @Test
    public void needleBuiltWithAnInteractionTypeFollowsAClick() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCCircularGauge gauge = new JCCircularGauge();
            JCCircularNeedle needle = new JCCircularNeedle(Color.red, 5, gauge.getCircularScale(),
                JCAbstractNeedle.InteractionType.CLICK, true, 0.8, JCIndicatorStyle.ARROW, 10);
            gauge.addNeedle(needle);
            // Called for its layout, so the gauge area has real bounds before the click.
            drawnPixels(gauge);
            java.awt.Rectangle area = gauge.getGaugeArea().getBounds();
            // A single click 30 pixels below the centre of the gauge area.
            gauge.mouseClicked(new java.awt.event.MouseEvent(gauge, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
                area.x + area.width / 2, area.y + area.height / 2 + 30, 1, false));
            assertTrue(String.valueOf(needle.getValue()), needle.getValue() != 10);
        });
    }
}
