/*
 * Stores one vertex of a singly linked chain of points used for polygon draw and fill operations:
 * integer pixel coordinates, two double values, and a link to the following vertex, which setNext
 * and getNext use to walk the chain.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

/** This class keeps track of points for polygon draw and fill operations.
*/
public class PolygonChain implements Serializable {
    public static final int MAX_CHAIN_SIZE = 20;
    protected int xPixel = 0;
    protected int yPixel = 0;
    protected double zValue = 0;
    protected double cValue = 0;
    /**
     * Null marks the last vertex in the chain.
     */
    protected PolygonChain next = null;

    PolygonChain() {
    }

    protected double getCValue() {
        return cValue;
    }

    protected PolygonChain getNext() {
        return next;
    }

    protected int getXPixel() {
        return xPixel;
    }

    protected int getYPixel() {
        return yPixel;
    }

    protected double getZValue() {
        return zValue;
    }

    protected void setCValue(double value) {
        cValue = value;
    }

    protected void setNext(PolygonChain value) {
        next = value;
    }

    /**
     * Sets all four point values in one call but leaves next untouched, so a node keeps its place
     * in the chain.
     */
    protected void setValues(int xValue, int yValue, double zValue, double cValue) {
        this.xPixel = xValue;
        this.yPixel = yValue;
        this.zValue = zValue;
        this.cValue = cValue;
    }

    protected void setXPixel(int xValue) {
        xPixel = xValue;
    }

    protected void setYPixel(int yValue) {
        yPixel = yValue;
    }

    protected void setZValue(double value) {
        zValue = value;
    }

}
