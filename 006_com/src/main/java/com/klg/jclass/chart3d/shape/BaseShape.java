/*
 * Shared base for symbol shapes: resize stores the size and its forward half extent, which
 * subclasses use when drawing around a centre point.
 */
package com.klg.jclass.chart3d.shape;

import java.awt.Graphics;

public abstract class BaseShape implements JCSymbolShape, java.io.Serializable {
    protected int[] x;
    protected int[] y;
    protected int size = 0;        // actual size

    /**
     * Extent past the centre to the right or below. Size 8 gives 3 against size/2 of 4, and size 7
     * gives 3 on each side.
     */
    int hsize;                     // half size


    /**
     * Fills the polygon from the offset arrays, moved to (x, y). It draws nothing if either array
     * is null or empty.
     */
    public void draw(Graphics g, int x, int y) {
        if (this.x == null || this.y == null || this.x.length == 0 || this.y.length == 0)
            return;

        int xpts[] = new int[this.x.length];
        int ypts[] = new int[this.y.length];
        for (int i = 0; i < xpts.length; i++) {
            xpts[i] = this.x[i] + x;
            ypts[i] = this.y[i] + y;
        }

        g.fillPolygon(xpts, ypts, xpts.length);
    }

    public abstract String getName();

    public void resize(int size) {
        this.size = size;
        // get half size - even sized shapes are larger on left
        boolean isEven = size % 2 == 0;

        hsize = size / 2;
        if (isEven) hsize = (size - 1) / 2;
    }
}
