/*
 * Cross symbol: a vertical and a horizontal line through the point. Each reaches size/2 back and
 * hsize forward, so even sizes extend further left and up.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;

/**
 * Cross shape.
 */
public class Cross extends BaseShape implements java.io.Serializable {

    public void draw(Graphics g, int x, int y) {
        // vertical line
        g.drawLine(x, y - size / 2, x, y + hsize);
        // horizontal line
        g.drawLine(x - size / 2, y, x + hsize, y);
    }

    public String getName() {
        return LocaleBundle.string("cross");
    }
}
