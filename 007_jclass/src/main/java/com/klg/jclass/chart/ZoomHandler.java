package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Zooms the editable action axes to the rectangle between the press point and the release point.
 */
class ZoomHandler extends ActionHandler {
    Point first = null; // First point
    Point last = null;

    void animate(int x, int y) {
	if (first == null) return;	// Action not initialized

	// No band has been drawn yet, so there is nothing to erase.
	if (last == null) {		// First time mouse moved
	    last = new Point(x, y);
	    parent.drawRubberBand(last, first);
	    return;
	}
	else {
	    parent.drawRubberBand(last, first);	// Remove previous crosshair
	    last.x = x; last.y = y;
	    parent.drawRubberBand(last, first);	// Show new crosshair
	}
    }

    void end(int x, int y) {
        Rectangle r = null;
        JCAxis xaxis = null;
        JCAxis yaxis = null;
	double xlow, xhigh;
	double ylow, yhigh;
	boolean changed = false;

	// Remove current rubber rectangle
	parent.drawRubberBand(last, first);

	r = parent.getDrawingArea();
	// Both action axes must be set, and exactly one of them vertical, or this throws.
	if (parent.getHorizActionAxis().isVertical() && !parent.getVertActionAxis().isVertical()) {
	    xaxis = parent.getVertActionAxis();
	    yaxis = parent.getHorizActionAxis();
	} else if (!parent.getHorizActionAxis().isVertical() && parent.getVertActionAxis().isVertical()) {
	    xaxis = parent.getHorizActionAxis();
	    yaxis = parent.getVertActionAxis();
	} else {
	    throw new IllegalStateException("ZoomHandler: Weird axes!");
	}

	int MINAREA = 7;	// Number of pixels that the end point must differ from first
	// Manhattan distance: a move of 3 and 3 pixels totals 6, which is below 7 and counts as a
	// click.
	if (Math.abs(x-first.x) + Math.abs(y-first.y) < MINAREA) {
	    // If the area from first to the end point is below a certain threshold,
	    // we will assume they meant to click rather than drag.
	    // In this case we will just move the first and end points
	    // to some area around the clicked point, and everything
	    // in here will be as though the user had dragged that area.
	    final int xAreaSize = 10; // Thus a 20x20 area will be used
	    final int yAreaSize = 10;
	    // Ensure adjusted points are inside the drawing area
	    first.x = Math.max(x-xAreaSize, r.x);
	    // Near an edge the clamped box shrinks below 20x20.
	    x = Math.min(x+xAreaSize, r.x+r.width);
	    first.y = Math.max(y-yAreaSize, r.y);
	    y = Math.min(y+yAreaSize, r.y+r.height);
	}

	if (xaxis != null && xaxis.editable) {
	    // toData takes a pixel offset from the drawing area's origin.
	    xlow = xaxis.toData(first.x-r.x);
	    xhigh = xaxis.toData(x-r.x);
	    if (getChart() != null)
		getChart().zoom(xlow, xhigh, xaxis, false);
	    changed = true;
	}

	if (yaxis != null && yaxis.editable) {
	    ylow = yaxis.toData(first.y-r.y);
	    // The low and high values follow the drag direction, not numeric order.
	    yhigh = yaxis.toData(y-r.y);
	    if (getChart() != null)
		getChart().zoom(ylow, yhigh, yaxis, false);
	    changed = true;
	}

	if (changed) {
	    parent.setChanged(true, 2);
	}
    }

    void reanimate(int x, int y) {
	// Draws a new band without erasing any earlier one.
	last = new Point(x, y);
	parent.drawRubberBand(last, first);
    }

    void start(int x, int y) {
	first = new Point(x, y);
	// A null last marks that no band is on screen yet.
	last = null;
    }
}
