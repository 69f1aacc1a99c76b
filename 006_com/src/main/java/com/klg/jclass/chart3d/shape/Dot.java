/*
 * Dot symbol: a filled oval size wide and size tall, its bounding box starting size/2 left of and
 * above the point.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;

/**
 * Dot shape.
 */
public class Dot extends BaseShape implements java.io.Serializable {

    public void draw(Graphics g, int x, int y) {
        g.fillOval(x - size / 2, y - size / 2, size, size);
    }

    public String getName() {
        return LocaleBundle.string("dot");
    }
}
