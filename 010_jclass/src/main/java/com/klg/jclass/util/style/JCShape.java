/*
 * Base for filled polygon shapes whose vertices sit in the x and y arrays. draw shifts them by an
 * offset and fills them, doing nothing when either array is null or empty. Subclasses supply
 * resize.
 */
package com.klg.jclass.util.style;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public abstract class JCShape
{

    public void draw(Graphics g, int dx, int dy)
    {
        if (x == null || y == null || x.length == 0 || y.length == 0)
            return;
        // Works on copies, so the stored vertices stay unshifted. y needs at least as many entries
        // as x.
        int xs[] = new int[x.length];
        int ys[] = new int[y.length];
        for (int n = 0; n < xs.length; n++)
        {
            xs[n] = x[n] + dx;
            ys[n] = y[n] + dy;
        }

        g.fillPolygon(xs, ys, xs.length);
    }

    /**
     * As draw(Graphics, int, int), at a point given in double coordinates.
     */
    public void draw(Graphics g, double dx, double dy)
    {
        if (x == null || y == null || x.length == 0 || y.length == 0)
            return;
        GeneralPath path = new GeneralPath();
        path.moveTo((float) (x[0] + dx), (float) (y[0] + dy));
        for (int n = 1; n < x.length; n++)
            path.lineTo((float) (x[n] + dx), (float) (y[n] + dy));
        path.closePath();
        ((Graphics2D) g).fill(path);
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
