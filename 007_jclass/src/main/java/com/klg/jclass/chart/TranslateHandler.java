/*
 * Pans the chart by dragging. start checks that the two action axes differ in orientation, sorts
 * them into x and y axes, records the start point and each axis range, and starts translation on
 * the editable axes. animate turns each drag step into a whole percent of the plot size and shifts
 * each editable axis by that share of its recorded range. end leaves action mode and marks the
 * chart changed in fast-action mode.
 */
package com.klg.jclass.chart;

import java.awt.Point;

class TranslateHandler extends ActionHandler {
    Point last = null;
    JCAxis xAxis, yAxis;
    double xRange, yRange;

    void animate(int x, int y) {
	if (last == null) return;

	boolean changed = false;
	int percent;
	double amount;

	if (xAxis != null && xAxis.editable) {
	    // Integer division drops steps under 1%, and last.x stays put in that case, so small moves
	    // add up. With width 400, a drag from 200 to 190 gives 2 percent, so the shift is 0.02 *
	    // xRange.
	    percent = (100*(last.x-x))/parent.getPlotRect().width;
	    if (percent != 0) {
		amount = (xRange * (double)percent)/100.0;
		if (getChart() != null)
		    getChart().translate(amount, xAxis, false);
		changed = true;
		last.x = x;
	    }
	}
	if (yAxis != null && yAxis.editable) {
	    // The y difference runs the other way from x, last.y subtracted from y.
	    percent = (100*(y-last.y))/parent.getPlotRect().height;
	    if (percent != 0) {
		amount = (yRange * (double)percent)/100.0;
		if (getChart() != null)
		    getChart().translate(amount, yAxis, false);
		changed = true;
		last.y = y;
	    }
	}
	if (changed) {
	    parent.setChanged(true, 2);
	}
    }

    void end(int x, int y) {
	parent.setInAction(false);
	if (parent.getFastAction()) {
	    parent.setChanged(true, 2);
	}
    }

    void reanimate(int x, int y) {}

    void start(int x, int y) {
	// Two axes of the same orientation cannot pan, so an error dialog is shown and action mode is
	// never entered.
	if (parent.getHorizActionAxis() != null && parent.getVertActionAxis() != null &&
	    parent.getHorizActionAxis().isVertical() == parent.getVertActionAxis().isVertical()) {
	    ErrorDialog.raise(parent.getParent(),
		JCChartBundle.string("com.klg.jclass.chart.Key45"));
	    return;
	}
	parent.setInAction(true);
	last = new Point(x, y);
	if (parent.getHorizActionAxis() != null) {
	    if (parent.getHorizActionAxis().isVertical())
		yAxis = parent.getHorizActionAxis();
	    else
		xAxis = parent.getHorizActionAxis();
	}
	if (parent.getVertActionAxis() != null) {
	    if (parent.getVertActionAxis().isVertical())
		yAxis = parent.getVertActionAxis();
	    else
		xAxis = parent.getVertActionAxis();
	}

	if (xAxis != null && xAxis.editable)
	    if (getChart() != null)
		getChart().translateStart(xAxis);
	if (yAxis != null && yAxis.editable)
	    if (getChart() != null)
		getChart().translateStart(yAxis);
	
	// Ranges are taken once at start, so every step is a share of the range before panning began.
	if (xAxis != null) xRange = xAxis.range();
	if (yAxis != null) yRange = yAxis.range();
    }
}
