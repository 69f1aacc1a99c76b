package com.klg.jclass.chart.model;

import java.io.Serializable;

/**
 * An x and a y value, such as one value of a series threshold.
 */
public class SimplePoint implements Serializable {
    protected Object x;
    protected Object y;

    public SimplePoint(Object x, Object y) {
        this.x = x;
        this.y = y;
    }

    public Object getX() {
        return x;
    }

    public Object getY() {
        return y;
    }
}
