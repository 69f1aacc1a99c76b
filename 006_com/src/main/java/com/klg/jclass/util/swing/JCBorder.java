package com.klg.jclass.util.swing;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws a plain border inside a rectangle.
 */
public class JCBorder {

    /**
     * No border.
     */
    public static final int NONE = 0;

    /**
     * Draws a border of the given thickness inside the rectangle, the top and left edges in one
     * color and the bottom and right edges in the other. A NONE type or a thickness of 0 draws
     * nothing. The graphics color is kept.
     */
    public static void draw(Graphics g, int type, int thickness, int x, int y, int w, int h,
                            Color topLeft, Color bottomRight) {
        if (type == NONE || thickness <= 0)
            return;
        Color c = g.getColor();
        for (int i = 0; i < thickness; i++) {
            int x1 = x + i, y1 = y + i, x2 = x + w - 1 - i, y2 = y + h - 1 - i;
            if (x2 < x1 || y2 < y1)
                break;
            g.setColor(topLeft);
            g.drawLine(x1, y1, x2, y1);
            g.drawLine(x1, y1, x1, y2);
            g.setColor(bottomRight);
            g.drawLine(x1, y2, x2, y2);
            g.drawLine(x2, y1, x2, y2);
        }
        g.setColor(c);
    }
}
