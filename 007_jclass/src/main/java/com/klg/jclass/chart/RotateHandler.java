/*
 * Turns a mouse drag into new elevation and rotation angles for the parent. start records the
 * press point and the starting angles and decides whether rotation applies. animate maps the
 * offset from that press point to angles, and its first call after start only records a point. end
 * leaves the action state and notifies listeners.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Point;

class RotateHandler extends ActionHandler
{
    boolean doRotation = false;
    Point   first = null;
    Point   last = null;
    int     orig_elevation;
    int     orig_rotation;
    boolean pieChart = false;

    void animate(int x, int y)
    {
	int    dy, dx;
	int    elevation;
	int    rotation;
	double yScale, xScale;

        if ( !doRotation )
            return;

        if ( first == null )
            return;

        if ( last == null ) {
            last = new Point(x,y);
            return;
        }

        if ( y==last.y && x==last.x )
            return;               /* no action required */

	dy = y - first.y;
	dx = x - first.x;
	// A drag across the whole plot width or height is worth 90 degrees. For example, dx of 100 on
	// a 400-wide plot moves rotation from 0 to -22, because the compound int assignment truncates
	// -22.5.
	xScale = 90.0/parent.getPlotRect().width;
	yScale = 90.0/parent.getPlotRect().height;
	elevation = orig_elevation;
	rotation = orig_rotation;
	// Pie charts only tilt: vertical drag lowers elevation and horizontal drag is ignored.
	if ( pieChart ) {
	    elevation -= (dy*yScale);
	} else {
	    rotation -= (dx*xScale);
	    elevation += (dy*yScale);
	}

	// Keep within limits
	elevation = (int)JCNumberUtil.clamp(elevation,-45.0,45.0);
	rotation = (int)JCNumberUtil.clamp(rotation,-45.0,45.0);

	last.x = x;
	last.y = y;
	if ( elevation != parent.getElevation() ||
	     rotation != parent.getRotation() ) {
	    parent.setElevation(elevation);
	    parent.setRotation(rotation);
	}

    }

    void reanimate(int x, int y)
    {
    }

    void end(int x, int y)
    {
	parent.setInAction(false);
	JCChart    chart;

        // Notify listeners that the rotation changed; no detail is sent.
        chart = getChart();
        if ( chart != null )
            chart.sendEvent(null);
        if ( parent.getFastAction() )
	    {
		parent.setChanged(true, 2);
	    }
    }

    void start(int x, int y)
    {

	parent.setInAction(true);
        first = new Point(x,y);
        last = null;
        // Rotation needs nonzero depth, and also no chart area to check or one that has bars.
        if ( parent.getDepth() != 0 && ( getChart() == null || 
	     getChart().getChartArea() == null || 
	     getChart().getChartArea().getHasBar() ) )
            doRotation=true;
        else
            doRotation=false;
	orig_elevation = parent.getElevation();
	orig_rotation = parent.getRotation();
	pieChart = getChart() != null && getChart().getDataView(0).getChartType() == 11;
    }
}
