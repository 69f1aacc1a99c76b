package com.klg.jclass.cell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Drawing helpers shared by the cell renderers.
 */
public class Utilities {

    /**
     * Clip hint bit: show an arrow when the value is wider than the cell.
     */
    public static final int CLIP_HORIZONTAL = 1;
    /**
     * Clip hint bit: show an arrow when the value is taller than the cell.
     */
    public static final int CLIP_VERTICAL = 2;

    public Utilities() {
    }

    /**
     * Draws arrows that show a value does not fit its cell: one pointing right at the right edge
     * when the preferred width exceeds the drawing area and the cell's clip hints ask for it, one
     * pointing down at the bottom edge for the height. Coordinates are those of the drawing
     * area, with its origin at 0,0. The arrows are filled in the current color.
     * @param g the graphics to draw on
     * @param cellInfo the cell, for its drawing area, clip hints and background
     * @param preferredSize the size the value needs
     * @param size the length of an arrow's side
     * @param outline whether to outline the arrows in the cell background, so they stand out
     *        from the value under them
     */
    public static void drawClipArrows(Graphics g, JCCellInfo cellInfo, Dimension preferredSize,
                                      int size, boolean outline) {
        Rectangle area = cellInfo.getDrawingArea();
        if (area == null || preferredSize == null)
            return;
        int hints = cellInfo.getClipHints();
        if ((hints & CLIP_HORIZONTAL) != 0 && preferredSize.width > area.width) {
            int x = area.width - 1, y = area.height / 2;
            Polygon p = new Polygon(new int[] {x, x - size, x - size},
                                    new int[] {y, y - size, y + size}, 3);
            drawArrow(g, p, cellInfo.getBackground(), outline);
        }
        if ((hints & CLIP_VERTICAL) != 0 && preferredSize.height > area.height) {
            int x = area.width / 2, y = area.height - 1;
            Polygon p = new Polygon(new int[] {x, x - size, x + size},
                                    new int[] {y, y - size, y - size}, 3);
            drawArrow(g, p, cellInfo.getBackground(), outline);
        }
    }

    private static void drawArrow(Graphics g, Polygon p, Color outlineColor, boolean outline) {
        g.fillPolygon(p);
        if (outline && outlineColor != null) {
            Color c = g.getColor();
            g.setColor(outlineColor);
            g.drawPolygon(p);
            g.setColor(c);
        }
    }
}
