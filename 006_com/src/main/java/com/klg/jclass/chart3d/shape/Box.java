/*
 * Box symbol: an unfilled square outline centred on the point, using the size from resize as both
 * its width and its height.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;

/**
 * Box shape.
 */
public class Box extends BaseShape implements java.io.Serializable {

    public void draw(Graphics g, int x, int y) {
        g.drawRect(x - size / 2, y - size / 2, size, size);
    }

    public String getName() {
        return LocaleBundle.string("box");
    }
}
