/*
 * Pans a chart by mouse drag along its horizontal and vertical action axes. start picks the two
 * axes by orientation and records the drag origin and each axis's range. animate then turns each
 * drag step into a translation on the chart. end clears the in-action state. A drag that start
 * rejects leaves last null, so animate does nothing for it.
 */
package com.klg.jclass.chart;

import java.awt.Point;

/*
 * Translate a chart along 1 or 2 axes.
 */
class TranslateHandler extends ActionHandler {
    JCAxis xAxis;
    JCAxis yAxis;
    Point last = null;
    double xRange;
    double yRange;

    void start(int x, int y) {
        // Both action axes having the same orientation gives no way to split a drag into an X part
        // and a Y part, so the drag is refused before any state is set.
        if (parent.getHorizActionAxis()!=null && parent.getVertActionAxis()!=null && parent.getHorizActionAxis().isVertical()==parent.getVertActionAxis().isVertical()) {
	    // both axes are vertical or both axes are horizontal.
	    // Can't handle this.
	    ErrorDialog.raise(parent.getParent(), JCChartBundle.string("com.klg.jclass.chart.Key45", parent.getLocale()));
	    return;
	}

        parent.setInAction(true);
	last = new Point(x, y);

	// Each action axis fills the slot matching its own orientation, whichever action role it came
	// from.
	if(parent.getHorizActionAxis() != null){
	    if(parent.getHorizActionAxis().isVertical())
		yAxis = parent.getHorizActionAxis();
	    else
		xAxis = parent.getHorizActionAxis();
	}
	
	if(parent.getVertActionAxis() != null){
	    if(parent.getVertActionAxis().isVertical())
		yAxis = parent.getVertActionAxis();
	    else
		xAxis = parent.getVertActionAxis();
	}

        if (xAxis != null && xAxis.editable && getChart() != null) {
           getChart().translateStart(xAxis);
        }
        if (yAxis != null && yAxis.editable && getChart() != null) {
           getChart().translateStart(yAxis);
        }
        // Ranges are taken once per drag, so every later step is scaled by the axis span at the
        // start of the drag, not by the current span.
        if (xAxis != null) xRange = xAxis.range();
        if (yAxis != null) yRange = yAxis.range();
    }

    void animate(int x, int y) {
	if (last == null) {
	    return;
	}
        boolean changed = false;
	
	if(xAxis != null && xAxis.editable){
            // The move is turned into a whole percent of the plot width, truncated by integer
            // division. For example, with last.x=100, x=70 and width 300, this gives 100*30/300 =
            // 10, so the axis shifts by a tenth of xRange.
            int xper = (100 * (last.x - x) / parent.getPlotRect().width);
            if (xper != 0) {
               double xTrans = xRange * xper / 100.0;
               if (getChart() != null) {
                  getChart().translate(xTrans, xAxis, false);
               }
               changed = true;
               // last moves only when a step is applied, so moves too small to reach one percent
               // add up until they do.
               last.x = x;
            }
	}

	if(yAxis != null && yAxis.editable){
            // The sign is reversed from the X case (y - last.y), because screen Y grows downward.
            int yper = (100 * (y - last.y) / parent.getPlotRect().height);
            if (yper != 0) {
               double yTrans = yRange * yper / 100.0;
               if (getChart() != null) {
                  getChart().translate(yTrans, yAxis, false);
               }
               changed = true;
               last.y = y;
            }
        }

        if (changed) {
            parent.setChanged(true, 2);
	}
    }

    void reanimate(int x, int y) {
    }

    void end(int x, int y) {
	parent.setInAction(false);
        // When fast action is on, the chart is marked changed once the drag ends.
        if (parent.getFastAction()) {
            parent.setChanged(true, 2);
	}

    }
}
