/*
 * Zooms the parent's action axes to a rectangle dragged with the mouse. start stores the anchor
 * corner and clears any previous end point. animate draws the rubber band at the old position
 * again before drawing it at the new one, and reanimate draws it at a fresh point. end draws the
 * band once more at the last position, turns both corners into data values on each editable axis
 * and zooms the chart to them.
 */
package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * An {@link ActionHandler} that handles zoom actions.
 *
 * <p>
 * A rubber band is drawn while the mouse is dragged; at the end the
 * horizontal and vertical action axes of the parent are zoomed to it.
 */
public class ZoomHandler extends ActionHandler {

    protected Point first = null;
    protected Point last = null;

    protected ZoomHandler() {}

    @Override
    protected void start(int x, int y) {
        first = new Point(x, y);
        last = null;
    }

    @Override
    protected void animate(int x, int y) {
        if (first == null) return;
        // The first move after start only draws, since no earlier band exists to redraw.
        if (last == null) {
            last = new Point(x, y);
            parent.drawRubberBand(last, first);
            return;
        }
        parent.drawRubberBand(last, first);
        last.x = x;
        last.y = y;
        parent.drawRubberBand(last, first);
    }

    @Override
    protected void reanimate(int x, int y) {
        last = new Point(x, y);
        parent.drawRubberBand(last, first);
    }

    @Override
    protected void end(int x, int y) {
        boolean changed = false;
        parent.drawRubberBand(last, first);
        Rectangle r = parent.getDrawingArea();

        JCAxis xAxis, yAxis;
        JCAxis horizActionAxis = parent.getHorizActionAxis();
        JCAxis vertActionAxis = parent.getVertActionAxis();

        // If either action axis is missing, end returns after the final band draw without zooming.
        if (horizActionAxis == null || vertActionAxis == null) return;

        if (horizActionAxis.isVertical() && !vertActionAxis.isVertical()){
            xAxis = vertActionAxis;
            yAxis = horizActionAxis;
        } else if (!horizActionAxis.isVertical() && vertActionAxis.isVertical()) {
            xAxis = horizActionAxis;
            yAxis = vertActionAxis;
        } else {
            // Axes that share an orientation end the zoom with an exception.
            throw new IllegalStateException("ZoomHandler: Weird axes!");
        }

        final int clickThreshold = 7; // pixels
        // A release within 7 pixels (summed x and y distance) of the press counts as a click and
        // becomes a box 10 pixels either side of it, clamped to the drawing area; a click at x=105
        // with the area starting at x=100 spans 100 to 115.
        if (Math.abs(x - first.x) + Math.abs(y - first.y) < clickThreshold) {
            final int zoomRadius = 10; // pixels
            first.x = Math.max((x - zoomRadius), r.x);
            x = Math.min((x + zoomRadius), r.x + r.width);
            first.y = Math.max((y - zoomRadius), r.y);
            y = Math.min((y + zoomRadius), r.y + r.height);
        }

        JCChart chart = getChart();

        // Polar and radar axes are skipped, as are non-editable ones.
        if (xAxis.editable && !xAxis.isPolarRadar()) {
            // Pixels are made relative to the drawing area origin before toData turns them into
            // axis values.
            double startVal = xAxis.toData(first.x - r.x);
            double currVal = xAxis.toData(x - r.x);
            if (chart != null) {
                chart.zoom(startVal, currVal, xAxis, false);
                changed = true;
            }
        }

        if (yAxis.editable && !yAxis.isPolarRadar()) {
            double startVal = yAxis.toData(first.y - r.y);
            double currVal = yAxis.toData(y - r.y);
            if (chart != null) {
                chart.zoom(startVal, currVal, yAxis, false);
                changed = true;
            }
        }

        if (changed) {
            parent.setChanged(true, 2);
        }
    }
}
