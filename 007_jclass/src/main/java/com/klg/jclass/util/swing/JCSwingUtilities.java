package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;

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
}
