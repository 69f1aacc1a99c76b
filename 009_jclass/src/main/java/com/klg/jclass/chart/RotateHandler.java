/*
 * Turns a mouse drag into 3D view changes. start records the press point and the parent's current
 * elevation and rotation, animate maps the drag distance from that press point onto new angles,
 * and end clears the in-action flag and sends a chart event. Dragging does nothing when the parent
 * has zero depth or the chart area has no bar. When the first data view's chart type is 11, only
 * elevation changes.
 */
package com.klg.jclass.chart;

import java.awt.Point;

/**
 * This handles rotation / elevation feedback.
 */
class RotateHandler extends ActionHandler
{
    /**
     * don't allow rotation if there is no depth or if there's no bar
     * chart in there
     */
    boolean doRotation = false;
    java.awt.Point first = null;
    java.awt.Point last = null;

    int orig_elevation;
    int orig_rotation;
    boolean pieChart = false;

    void start(int x, int y)
    {
	parent.setInAction(true);
	
	first = new java.awt.Point(x,y);
	last = null;

	if (parent.getDepth() == 0 || 
	   (getChart() != null && getChart().getChartArea() != null && 
	    !getChart().getChartArea().getHasBar()))
	    doRotation = false;
	else
	    doRotation = true;

	orig_elevation = parent.getElevation();	
	orig_rotation = parent.getRotation();

	// pie charts only change elevation
	pieChart = getChart() != null && 
		  getChart().getDataView(0).getChartType() == 11;
    }
        
    void animate(int x, int y)
    {
	if (!doRotation) return;
	if (first == null) return;
	if (last == null) {
	    last = new java.awt.Point(x,y);
	    return;
	}
	
	if (y == last.y && x == last.x) return;

	int dy = y-first.y;
	int dx = x-first.x;
	
	// The full plot width or height maps to 90 degrees. For example, a 300-pixel-wide plot gives
	// 0.3 degrees per pixel, so dragging 100 pixels left adds 30 to rotation.
	double xscale =  90.0 / parent.getPlotRect().width;
	double yscale =  90.0 / parent.getPlotRect().height;

	int new_elevation = orig_elevation;
	int new_rotation  = orig_rotation;
	if (pieChart) {
	    new_elevation = (int)(new_elevation - dy * yscale);
	}
	else {
	    new_rotation = (int)(new_rotation - dx * xscale);
	    new_elevation = (int)(new_elevation + dy * yscale);
	}

	new_elevation = (int)JCChartUtil.clamp(new_elevation,-45,45);
	new_rotation = (int)JCChartUtil.clamp(new_rotation,-45,45);

	last.x = x;
	last.y = y;

	if (new_elevation != parent.getElevation() ||
	    new_rotation != parent.getRotation()) {
	    boolean st = false;
	    parent.setElevation(new_elevation);
	    parent.setRotation(new_rotation);
	}
    }

    void reanimate(int x, int y)
    {
    }
    
    void end(int x, int y)
    {
	parent.setInAction(false);
	JCChart chart = getChart();
	if (chart != null) chart.sendEvent(null);
	if (parent.getFastAction())
	    parent.setChanged(true, 2);
	
    }

} // end RotateHandler
