package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

import com.klg.jclass.util.ServerRenderable;

/**
 * Helper methods for Swing components.
 */

public class JCSwingUtilities
{
    /**
     * Children are changed first, then the component itself. Nested containers are handled through
     * recursion.
     */
    public static void setEnabled(Component c, boolean enable) {
	if (c instanceof Container) {
	    Component[] comp = ((Container)c).getComponents();
	    for (int i = 0; i < comp.length; i++)
		setEnabled(comp[i], enable);
	}
	c.setEnabled(enable);
    }

    /**
     * Returns the component's preferred size as measured while it draws into the given graphics
     * (a printer's or an image's) rather than the screen's: a component that is not showing and
     * can draw off screen is handed the graphics first, and keeps it unless resetGraphics is set.
     * With no graphics, the component's own preferred size.
     */
    public static Dimension getPreferredSizeFromGraphics(JComponent c, Graphics g, boolean resetGraphics) {
	if (g == null || c.isShowing() || !(c instanceof ServerRenderable))
	    return c.getPreferredSize();
	ServerRenderable r = (ServerRenderable)c;
	r.setGraphics(g);
	Dimension size = c.getPreferredSize();
	if (resetGraphics)
	    r.setGraphics(null);
	return size;
    }
}
