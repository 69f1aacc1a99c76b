package com.klg.jclass.chart;

import java.awt.Graphics;

public abstract class JCShape
{

    /**
     * Fills the polygon shifted by dx and dy without changing x or y. Does nothing when either
     * array is null or empty. A y shorter than x throws ArrayIndexOutOfBoundsException.
     */
    public void draw(Graphics g, int dx, int dy)
    {
        if (x == null || y == null || x.length == 0 || y.length == 0)
            return;
        int xs[] = new int[x.length];
        int ys[] = new int[y.length];
        for (int n = 0; n < xs.length; n++)
        {
            xs[n] = x[n] + dx;
            ys[n] = y[n] + dy;
        }

        g.fillPolygon(xs, ys, xs.length);
    }

    protected abstract void resize(int newSize);

    protected int size;
    protected int x[];
    protected int y[];

    public JCShape()
    {
        size = 0;
        x = null;
        y = null;
    }
}
