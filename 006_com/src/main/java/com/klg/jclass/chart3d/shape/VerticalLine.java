/*
 * Vertical line symbol, running from size/2 above the point to hsize below it. Size 7 spans y-3 to
 * y+3.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;

public class VerticalLine extends BaseShape implements java.io.Serializable {

    public void draw(Graphics g, int x, int y) {
        g.drawLine(x, y - size / 2, x, y + hsize);
    }

    public String getName() {
        return LocaleBundle.string("vertical line");
    }
}
