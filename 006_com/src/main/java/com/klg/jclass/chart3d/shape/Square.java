/*
 * Square symbol: a filled box size-1 on each side, with its corner size/2 above and left of the
 * point.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;

public class Square extends BaseShape implements java.io.Serializable {

    public void draw(Graphics g, int x, int y) {
        g.fillRect(x - size / 2, y - size / 2, size - 1, size - 1);
    }

    public String getName() {
        return LocaleBundle.string("square");
    }
}
