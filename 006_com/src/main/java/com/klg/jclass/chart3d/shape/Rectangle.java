/*
 * Rectangle symbol: a filled box hsize wide and size-1 tall. Size 8 gives width 3 from x-1 and
 * height 7 from y-4.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;

public class Rectangle extends BaseShape implements java.io.Serializable {

    public void draw(Graphics g, int x, int y) {
        g.fillRect(x - hsize / 2, y - size / 2, hsize, size - 1);
    }

    public String getName() {
        return LocaleBundle.string("rectangle");
    }
}
