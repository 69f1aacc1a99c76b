package com.klg.jclass.chart;

import java.awt.Point;

/**
 The class which handles rotate actions.

 This handler manages the effects of the user actions associated
 with rotating the drawing in the chart area.

 */
public class RotateHandler extends ActionHandler {

    protected boolean doRotation = false;
    protected Point first = null;
    protected Point last = null;
    protected int orig_elevation;
    protected int orig_rotation;
    protected boolean pieChart = false;

    /**
     Constructor.
     */
    protected RotateHandler() {
        super();
    }

    /**
     Handles the start of a rotation action.
     */
    protected void start(int x, int y) {
        parent.setInAction(true);

        first = new Point(x, y);
        last = null;
        doRotation = true;

        JCChart ch = getChart();
        JCChartArea ca = (ch == null) ? null : ch.getChartArea();
        // Rotation is off when there is no depth or the chart area has no bars. animate then
        // ignores the whole drag.
        if (parent.getDepth() == 0 || (ca != null && ca.getHasBar() == false)) {
            doRotation = false;
        }

        // The starting angles are kept so that each move is computed from the drag origin rather
        // than accumulated step by step.
        orig_elevation = parent.getElevation();
        orig_rotation = parent.getRotation();
        pieChart = (ch != null && ch.getDataView(0).getChartType() == JCChart.PIE);
    }

    /**
     Handles movement of the mouse while rotating.
     <p>

     This method rotates the chart in proportion to how far the
     mouse has moved from the start of the action, and is animated
     as the mouse is moving over the chart area.
     */
    protected void animate(int x, int y) {
        if (doRotation == false) {
            return;
        }

        if (first == null) {
            return;
        }

        // The first move only records a position, and rotation begins on the next distinct move.
        if (last == null) {
            last = new Point(x, y);
            return;
        }

        if (y == last.y && x == last.x) {
            return;
        }

        int dy = y - first.y;
        int dx = x - first.x;

        // A drag across the full plot width or height turns 90 degrees. With a 200-pixel width, a
        // 50-pixel drag gives 22.5, and the int compound assignment truncates 0 - 22.5 to -22.
        double xscale = 90. / parent.getPlotRect().width;
        double yscale = 90. / parent.getPlotRect().height;

        int new_elevation = orig_elevation;
        int new_rotation = orig_rotation;
        // Pie charts only change elevation, in the opposite direction to other charts, and
        // horizontal movement is ignored.
        if (pieChart) {
            new_elevation -= dy * yscale;
        } else {
            new_rotation -= dx * xscale;
            new_elevation += dy * yscale;
        }
        // Both angles are held within -45 to 45 however far the mouse moves.
        new_elevation =
          (int) JCChartUtil.clamp(new_elevation, -45., 45.);
        new_rotation =
          (int) JCChartUtil.clamp(new_rotation, -45., 45.);

        last.x = x;
        last.y = y;

        // The setters are called only when an angle actually changes.
        if (new_elevation != parent.getElevation() ||
          new_rotation != parent.getRotation()) {

            parent.setElevation(new_elevation);
            parent.setRotation(new_rotation);
        }
    }

    /**
     Does nothing.
     Since the rotation feedback is animated, this method
     does nothing.
     */
    protected void reanimate(int x, int y) {
    }

    /**
     Handles the end of rotation actions.
     */
    protected void end(int x, int y) {
        parent.setInAction(false);

        JCChart ch = getChart();
        if (ch != null) {
            ch.sendEvent(null);
        }
        if (parent.getFastAction()) {
            parent.setChanged(true, 2);
        }
    }
}
