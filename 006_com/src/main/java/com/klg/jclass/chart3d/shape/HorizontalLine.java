/*
 * Horizontal line symbol, running from size/2 left of the point to hsize right of it. Size 8 spans
 * x-4 to x+3.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;

public class HorizontalLine extends BaseShape implements java.io.Serializable {

    public void draw(Graphics g, int x, int y) {
        g.drawLine(x - size / 2, y, x + hsize, y);
    }

    public String getName() {
        return LocaleBundle.string("horizontal line");
    }
}
