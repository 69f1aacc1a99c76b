/*
 * Drives the Java2D chart's default mouse actions with press and release pairs sent directly to
 * its listener methods on the event thread. Each click has no drag between press and release, so
 * the viewport's scale and shifts must stay as set. The frame is shown and validated first so the
 * chart has a size when the events arrive, and it is disposed at the end.
 */
package com.klg.jclass.chart3d.j2d.actions;

import static org.junit.Assert.assertEquals;

import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.j2d.JCChart3dJava2d;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The mouse actions of the Java2D chart that change the viewport.
 */
public class ViewportActionsTest {

    /**
     * Sends press and release at the same point, so the action sees no movement between them.
     */
    static void click(JCChart3d chart, int modifiers, int x, int y) {
        // extended masks, so that Alt is not read as button 2
        int mods = InputEvent.BUTTON1_DOWN_MASK | modifiers;
        // Calling the listener methods directly runs the handling inside this invokeAndWait, so
        // the asserts see the result at once.
        chart.mousePressed(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, mods, x, y, 1, false, MouseEvent.BUTTON1));
        chart.mouseReleased(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, 0, mods, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void clickWithScaleOrTranslateKeepsViewport() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            // Registers the default actions, which bind the Alt and Shift combinations to scale
            // and translate.
            chart.getActionTable().addAllDefaultActions();
            JFrame frame = new JFrame();
            frame.getContentPane().add(chart);
            frame.setSize(400, 300);
            frame.setVisible(true);
            frame.validate();
            JCViewport viewport = chart.getChart3dArea().getViewport();
            // Values other than the defaults, so that any reset or move shows up in the asserts.
            viewport.setViewport(2.0, 0.1, 0.2);
            // Alt+button 1 scales, Shift+button 1 translates; a click moves nothing
            click(chart, InputEvent.ALT_DOWN_MASK, 200, 150);
            assertEquals(2.0, viewport.getScale(), 1e-9);
            assertEquals(0.1, viewport.getHorizontalShift(), 1e-9);
            assertEquals(0.2, viewport.getVerticalShift(), 1e-9);
            click(chart, InputEvent.SHIFT_DOWN_MASK, 200, 150);
            assertEquals(2.0, viewport.getScale(), 1e-9);
            assertEquals(0.1, viewport.getHorizontalShift(), 1e-9);
            assertEquals(0.2, viewport.getVerticalShift(), 1e-9);
            frame.dispose();
        });
    }
}
