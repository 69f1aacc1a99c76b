/*
 * Drives the mouse drag that changes the chart's depth. start records the press point and starting
 * depth, and allows a change only when the chart area has bars. animate turns the vertical drag
 * into a new depth. end leaves action mode, sends a chart event and, under fast action, marks the
 * chart changed.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Point;

class DepthHandler extends ActionHandler {
    boolean doDepthChange = false; 
	Point first = null;
    Point last = null;
	int orig_depth;
    boolean pieChart = false;
                                                                                    
    void animate( int x, int y ) {
        if (!doDepthChange) return;
        if (first==null) return;
        // The first move after start only records a position, so the depth starts to change on the
        // second move.
        if (last==null) {
            last = new Point(x,y);
            return;
        }
        if (y==last.y && x==last.x) return;
        // The offset is measured from the press point, not the last move. For example, depth 20
        // dragged down 30 pixels gives 50, or -10 for a pie, which is clamped to 0.
        int delta = y - first.y;
        int d = orig_depth;
        if (pieChart) {
            d = d - delta; // delta computed from top
        } else {
            d = d + delta;
        }
        d = (int) JCNumberUtil.clamp(d, 0, 500);
        last.x = x;
        last.y = y;
        if (d!=parent.getDepth()) {
            parent.setDepth(d);
        }
    }
                                                                                    
    void end( int x, int y ) {
        parent.setInAction(false);
        JCChart chart = getChart();
        if (chart!=null) {
            chart.sendEvent(null);
        }

        if (parent.getFastAction()) {
            parent.setChanged(true, 2);
        }
    }
                                                                                    
    void reanimate( int x, int y ) {
    }
                                                                                    
    void start( int x, int y ) {
        parent.setInAction(true);
        first = new Point(x, y);
        last  = null;
        if (parent==null || getChart()==null || getChart().getChartArea()==null) {
	    return;
    	}
        if (!getChart().getChartArea().getHasBar()) {
            doDepthChange = false;
        } else {
            doDepthChange = true;
        }
        orig_depth = parent.getDepth();
        int chartType = getChart().getDataView(0).getChartType();
        // chart type 11 is a pie chart
        pieChart = (chartType==11);
    }
}
