package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;

public class Star extends BaseShape implements java.io.Serializable {

    /**
     * Each diagonal spans 2·sq·√2 = size. With truncation, size 10 gives sq 3, so diagonals reach
     * 3 pixels each way.
     */
    public void draw(Graphics g, int x, int y) {
        // get size for diagonal lines ( set to get same result as size )
        int sq = (int) (size / Math.sqrt(8.0));

        // horizontal line
        g.drawLine(x - size / 2, y, x + hsize, y);

        // vertical line
        g.drawLine(x, y - size / 2, x, y + hsize);

        // top left to bottom right
        g.drawLine(x - sq, y - sq, x + sq, y + sq);

        // top right to bottom left
        g.drawLine(x - sq, y + sq, x + sq, y - sq);
    }

    public String getName() {
        return LocaleBundle.string("star");
    }
}
