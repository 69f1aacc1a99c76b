package com.klg.jclass.chart;

/**
 * Class that gives four integer values holding
 * changes in the position and size of the chart.
 */

class Deltas {
    protected int dx, dy, dWidth, dHeight;

    /**
     * The no-argument form means no change in position or size.
     */
    Deltas() {
        this(0, 0, 0, 0);
    }

    Deltas(int dx, int dy, int dw, int dh) {
        this.dx = dx;
        this.dy = dy;
        this.dWidth = dw;
        this.dHeight = dh;
    }
}
