/*
 * Pans the parent's action axes while the mouse is dragged. start sorts the two action axes into
 * horizontal and vertical by orientation, records the press point and each axis range, and marks
 * the parent as in action. animate turns the pixel distance since the last point into a whole
 * percentage of the plot width or height and translates the axis by that share of the starting
 * range. end clears the in-action flag, so start must come first or animate does nothing.
 */
package com.klg.jclass.chart;

import java.awt.Point;

/**
 * An {@link ActionHandler} that handles translate actions.
 *
 * <p>
 * The horizontal and vertical action axes of the parent are translated
 * as the mouse is dragged.
 */
public class TranslateHandler extends ActionHandler {

    /** horizontal axis */
    protected JCAxis xAxis;
    /** vertical axis */
    protected JCAxis yAxis;
    protected Point last = null;
    protected double xRange;    /* x range at start of translate */
    protected double yRange;    /* y range at start of translate */

    protected TranslateHandler() {}

    @Override
    protected void start(int x, int y) {
        JCAxis horizActionAxis = parent.getHorizActionAxis();
        JCAxis vertActionAxis = parent.getVertActionAxis();
        // When both action axes share an orientation they cannot form a horizontal and vertical
        // pair, so an error is logged and last is cleared, which makes every later animate call
        // return at once.
        if (horizActionAxis != null && vertActionAxis != null &&
            horizActionAxis.isVertical() == vertActionAxis.isVertical()) {
            JCChart chart = horizActionAxis.getParentChart();
            if (chart != null) {
                String s = JCChartBundle.string("com.klg.jclass.chart.Key45", parent.getLocale());
                chart.getErrorLog().logErrorMessage(s);
            }
            last = null;
            xAxis = null;
            yAxis = null;
            return;
        }


        parent.setInAction(true);
        last = new Point(x, y);

        // Each non-null axis is placed by its own orientation, not by which parent slot it came
        // from.
        if (horizActionAxis != null) if (horizActionAxis.isVertical()) yAxis = horizActionAxis; else xAxis = horizActionAxis;
        if (vertActionAxis != null)  if (vertActionAxis.isVertical())  yAxis = vertActionAxis;  else xAxis = vertActionAxis;


        if (xAxis != null && xAxis.editable && getChart() != null)
                getChart().translateStart(xAxis);
        if (yAxis != null && yAxis.editable && getChart() != null)
                getChart().translateStart(yAxis);

        // Ranges are taken once here, so every step is a share of the starting range rather than
        // of a range already shifted.
        if (xAxis != null) xRange = xAxis.range();
        if (yAxis != null) yRange = yAxis.range();
    }

    @Override
    protected void animate(int x, int y) {
        if (last == null) return;
        boolean changed = false;
        JCChart chart = getChart();

        if (xAxis != null && xAxis.editable) {
            // get percentage of increment of xRange
            int xper = 100*(last.x - x)/parent.getPlotRect().width;
            if (xper != 0) {
                double xTrans = xRange*xper/100.;
                if (chart != null) {
                    chart.translate(xTrans, xAxis, false);
                }
                changed = true;
                last.x = x;
            }
        }

        if (yAxis != null && yAxis.editable) {
            // The operands are in the opposite order to the x case, so a downward drag gives a
            // positive percentage.
            int yper = 100*(y - last.y)/parent.getPlotRect().height;
            if (yper != 0) {
                double yTrans = yRange*yper/100.;
                if (chart != null) {
                    chart.translate(yTrans, yAxis, false);
                }
                changed = true;
                last.y = y;
            }
        }

        if (changed) {
            parent.setChanged(true, 2);
        }
    }

    @Override
    protected void reanimate(int x, int y) {

    }

    @Override
    protected void end(int x, int y) {
        parent.setInAction(false);
        // With fast action on, the parent is marked changed once more when the drag ends, using
        // the same code as during the drag.
        if (parent.getFastAction())
            parent.setChanged(true, 2);
    }
}
