package com.klg.jclass.cell;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A renderer that draws the cell value straight onto the graphics context, with the origin at
 * the top left of the cell's drawing area.
 */
public interface JCLightCellRenderer extends JCCellRenderer {
    public void draw(Graphics gc, JCCellInfo cellInfo, Object value, boolean selected);
    public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object value);
}
