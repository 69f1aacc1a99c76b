package com.klg.jclass.util.graphics;

import java.awt.Point;

/**
 * Where a popup (a chart label shown on demand) lies among the shapes an encoder defined: the
 * range of its shape ids, the last id of its connector, and its location.
 */
public class PopupInfo {

    /** The first (x) and last (y) shape id of the popup. */
    public Point shapeRange;
    /** The last shape id of the popup's connector, or -1 when it has none. */
    public int connectorEnd;
    public Point location;

    public PopupInfo(Point shapeRange, int connectorEnd, Point location) {
	this.shapeRange = shapeRange;
	this.connectorEnd = connectorEnd;
	this.location = location;
    }
}
