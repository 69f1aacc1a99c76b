/*
 * Circle symbol: a full 360-degree unfilled arc in a bounding box size minus one wide, with its
 * corner size/2 above and left of the point.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;

/**
 * Circle shape.
 */
public class Circle extends BaseShape implements java.io.Serializable {

    public void draw(Graphics g, int x, int y) {
        g.drawArc(x - size / 2, y - size / 2, size - 1, size - 1, 0, 360);
    }

    public String getName() {
        return LocaleBundle.string("circle");
    }
}
