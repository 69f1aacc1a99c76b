/*
 * Exercises the MDI pane through three tests. Two internal frames are tiled, then one is maximized
 * and restored inside a visible desktop frame, with checks on bounds, selection, title and where
 * the content sits. A drag and a resize done through the pane's desktop manager are checked
 * against the frame's bounds. Repeated iconify and restore cycles are checked for listener counts.
 */
package com.klg.jclass.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;

import javax.swing.DesktopManager;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JCMDIPaneTest {

    @Test
    public void framesTileAndMaximizeInThePane() throws Exception {
        JFrame f = new JFrame("Desk");
        JCMDIPane pane = new JCMDIPane();
        f.getContentPane().add(pane);
        f.setSize(420, 340);
        f.setVisible(true);
        try {
            JCMDIFrame one = new JCMDIFrame("One", true, true, true, true);
            JCMDIFrame two = new JCMDIFrame("Two", true, true, true, true);
            for (JCMDIFrame frame : new JCMDIFrame[] {one, two}) {
                frame.setSize(100, 80);
                pane.add(frame);
                frame.setVisible(true);
            }
            // validate lays the pane out before the frames are counted and tiled.
            f.validate();
            assertEquals(2, pane.getAllNonIconifiedAndNonPaletteFrames().length);

            // After horizontal tiling the two frames share one size, wider than their 100 pixels,
            // and sit at different y positions.
            pane.tileWindowsHorizontally();
            Rectangle a = one.getBounds(), b = two.getBounds();
            assertEquals(a.width, b.width);
            assertTrue(a.width > 100);
            assertEquals(a.height, b.height);
            assertTrue(a.y != b.y);

            JLabel content = new JLabel("two's content");
            two.getContentPane().add(content);
            // Maximizing selects the frame and adds its title to the desktop frame's title after "
            // - ".
            pane.maximize(two);
            assertTrue(pane.isMaximized());
            assertTrue(two.isSelected());
            assertEquals("Desk - Two", f.getTitle());
            // the frame's contents fill the pane while it is maximized
            assertFalse(SwingUtilities.isDescendingFrom(content, two));
            assertTrue(SwingUtilities.isDescendingFrom(content, pane));
            // Unmaximizing restores the plain title and puts the content back into the internal
            // frame.
            pane.unmaximize();
            assertFalse(pane.isMaximized());
            assertEquals("Desk", f.getTitle());
            assertTrue(SwingUtilities.isDescendingFrom(content, two));
        } finally {
            // Disposing in finally closes the window even when an assertion fails.
            f.dispose();
        }
    }

    @Test
    public void oneEventWireframeDragOrResizeLeavesTheFrameInPlace() {
        JCMDIPane pane = new JCMDIPane();
        JCMDIFrame one = new JCMDIFrame("One", true, true, true, true);
        one.setBounds(20, 30, 100, 80);
        pane.add(one);
        DesktopManager manager = pane.getDesktopManager();
        // One dragFrame between begin and end, and then one resizeFrame, must both leave the
        // bounds at 20, 30, 100, 80.
        manager.beginDraggingFrame(one);
        manager.dragFrame(one, 40, 50);
        manager.endDraggingFrame(one);
        assertEquals(new Rectangle(20, 30, 100, 80), one.getBounds());
        manager.beginResizingFrame(one, 0);
        manager.resizeFrame(one, 20, 30, 150, 90);
        manager.endResizingFrame(one);
        assertEquals(new Rectangle(20, 30, 100, 80), one.getBounds());
    }

    @Test
    public void iconifyingAndRestoringAFrameKeepsOneSetOfPaneListeners() throws Exception {
        JCMDIPane pane = new JCMDIPane();
        JCMDIFrame one = new JCMDIFrame("One", true, true, true, true);
        one.setBounds(20, 30, 100, 80);
        pane.add(one);
        // The counts taken right after add are the baseline. Two iconify and restore cycles must
        // end at the same numbers, so the cycles add no lasting listeners.
        int frameListeners = one.getInternalFrameListeners().length;
        int vetoListeners = one.getVetoableChangeListeners().length;
        for (int i = 0; i < 2; i++) {
            one.setIcon(true);
            one.setIcon(false);
        }
        assertEquals(frameListeners, one.getInternalFrameListeners().length);
        assertEquals(vetoListeners, one.getVetoableChangeListeners().length);
    }
}
