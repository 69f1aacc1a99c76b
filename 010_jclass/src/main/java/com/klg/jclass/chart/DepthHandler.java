/*
 * Drives chart depth from a mouse drag: start records the press point and the parent's current
 * depth, animate turns vertical drag distance into a new depth, and end clears the in-action flag
 * and sends a chart event; animate relies on start having set first and orig_depth.
 */
package com.klg.jclass.chart;

import java.awt.Point;

/**
 * Action Handler for changing the chart depth.
 *
 */

public class DepthHandler extends ActionHandler {

    protected boolean doDepthChange = false;
    protected Point first = null, last = null;
    protected int orig_depth;
    protected boolean pieChart = false;

    protected DepthHandler() {
    }

    protected void start(int x, int y) {
        parent.setInAction(true);
        first = new Point(x, y);

        last = null;

        if (parent != null &&
            getChart() != null &&
            getChart().getChartArea() != null) {
            // Depth only changes when the chart area reports bars; otherwise animate returns at
            // once.
            doDepthChange = getChart().getChartArea().getHasBar();
            orig_depth = parent.getDepth();

            pieChart =
                (getChart().getDataView(0).getChartType() == JCChart.PIE);

        }
    }

    protected void animate(int x, int y) {
        if (!doDepthChange)
            return;

        if (first == null)
            return;

        // The first move only records a point and leaves depth unchanged.
        if (last == null) {
            last = new Point (x, y);
            return;
        }

        if (y == last.y && x == last.x) {
            return;
        }

        // Measured from the press point, so depth tracks total drag: depth 20 dragged down 30
        // gives 50, or -10 clamped to 0 for pie.
        int dy = y - first.y;

        int new_depth = orig_depth;
        if (pieChart) {
            new_depth -= dy;
        } else {
            new_depth += dy;
        }

        new_depth = (int)JCChartUtil.clamp (new_depth, 0, 500.0);

        last.x = x;
        last.y = y;

        if (new_depth != parent.getDepth()) {
            parent.setDepth (new_depth);
        }
    }

    protected void reanimate(int x, int y) {
    }

    protected void end(int x, int y) {
        parent.setInAction(false);
        JCChart chart = getChart();
        if (chart != null)
            chart.sendEvent(null);
        if (parent.getFastAction()) {
            parent.setChanged(true, 2);
        }
    }

}
