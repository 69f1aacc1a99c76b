package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dDataModel;
import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.EditableChart3dDataModel;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.JCData3dPointIndex;

import java.awt.Point;
import java.awt.event.InputEvent;

import javax.vecmath.Point3d;

/**
* <p>This action facilitates dragging the z value of a data point that 
* can be edited by the user. This action is invoked when a user starts
* sliding or "dragging" the z value of a data point or a grid element.
* Once started this action, attempts to mimic the data point sliding in
* the direction of the mouse drag.
*
* <p/>
* 
*
* @see com.klg.jclass.chart3d.JCActionTable
* @see com.klg.jclass.chart3d.JCAction
*/
public class EditAction extends BaseAction 
{
	/**
	 * Fields hold the pick captured by start; animate and end use them only while all three are
	 * non-null.
	 */
	protected Chart3dDataView dataView = null;
	protected Chart3dData data = null;
	protected JCData3dIndex index = null;
	protected Point p = null;
	/**
	 * Holds the z value captured by start so cancel can restore it. MAX_VALUE is only the initial
	 * value before any capture.
	 */
	protected double origZValue = Double.MAX_VALUE;

	/**
	 * Begin an edit action by determining whether the point pick selected
	 * a point or grid identifier and whether the data view associated with
	 * that data source can be editable.
	 */
	public void start(final InputEvent e, final int x, final int y)
	{
		if (chart3dArea == null || !enabled)
			return;

		// First, reset the picked index
		index = null;

		// Now, see if there is an editable data source that is 
		// associated with the point that was selected...

		// Convert the x,y coordinates into 3d space...
		JCChart3d chart3d = getChart3d();
		// Picking and dragZValue work in chart space, so canvas coordinates are converted first. p
		// is kept and reused by animate and end.
		p = new Point(chart3d.convertChartAreaXToX(x), chart3d.convertChartAreaYToY(y));

		// See if we can pick something...
		index = getChart3d().pick(p, null);
		// Returning before status is set to START means no edit sequence begins for this pick.
		if (index == null || index.getDataView() == null)
			return; // no data source associated
		dataView = index.getDataView();

		Chart3dDataModel ds = dataView.getElevationDataSource();
		// Only an EditableChart3dDataModel elevation source accepts edits; a view backed by any
		// other model cannot be dragged.
		if (ds == null || !(ds instanceof EditableChart3dDataModel))
			return;	// more than just a data view is needed to edit

		data = dataView.getElevationData();

		// A grid index needs grid data and a point index needs point data; otherwise the casts
		// below would throw ClassCastException.
		if(index instanceof JCData3dGridIndex && !(data instanceof Chart3dGridData))
			return; // data type mismatch
		else if (index instanceof JCData3dPointIndex && !(data instanceof Chart3dPointData))
			return; // data type mismatch

		// We have a data source that is associated with this data view.
		// Save the original z value and set the status to START...

		if (index instanceof JCData3dGridIndex)
		{
		    // ...save grid z-value...
			JCData3dGridIndex gridIndex = (JCData3dGridIndex)index;
			Chart3dGridData gridData = (Chart3dGridData)data;
			final int x2 = gridIndex.getX();
			final int y2 = gridIndex.getY();
			// A negative grid x is rejected before reading the value; only x is tested, and y is
			// used as picked.
			if (x2 < 0) return;
			origZValue = gridData.getZValue(x2, y2);
		}
		else if (index instanceof JCData3dPointIndex)
		{
			// A pick on the legend also yields a point index, but it does not name an editable
			// data point.
			if(index.getObject() == chart3d.getLegend())
			{
                            return;
			}
			// ...save point z-value...
			JCData3dPointIndex pointIndex = (JCData3dPointIndex)index;
			Chart3dPointData pointData = (Chart3dPointData)data;
			final int series = pointIndex.getSeries();
			final int point = pointIndex.getPoint();
			// A negative series is rejected before reading the point; only the series is tested.
			if (series < 0) return;
			final Point3d pt = pointData.getSeries(series).getPoint(point);
			origZValue = pt.z;
		}
		else
		    {
		    // ...editable data which isn't points or grid is not supported...
		    return;
		    }

		// START is set only after the original z value was captured, so cancel always restores a
		// value taken from this pick.
		status = START;
		return;
	}

	/**
	 * Animate the edit action so that the given data point is moved to the
	 * given x,y position on the screen. The data point should only move for 
	 * those data views that indicated that they are editable.
	 */
	public void animate(final InputEvent e, final int x, final int y)
	{
		// Requires the state left by a successful start; any other call is ignored.
		if (chart3dArea == null || !enabled || status == NONE || index ==null || dataView == null || data == null)
			return;

		// Change status to ANIMATING...
		status = ANIMATING;

		// Edit the value of the data source...
		// First convert to 3d space...
		JCChart3d chart3d = getChart3d();
		// p is updated in place instead of reallocated. end compares its final position against
		// this last value.
		p.setLocation(chart3d.convertChartAreaXToX(x), chart3d.convertChartAreaYToY(y));
		// Every animate call writes the dragged z value into the live data, not just a preview.
		final double zValue = dataView.dragZValue(data, index, p.x, p.y);
		data.getDataHandler().editZValue(index, zValue); 

		return;
	}

	/**
	 * Reanimate the edit action.
	 */
	public void reanimate(final int x, final int y)
	{
		// Re-performing the animation is optional for this action as no 
		// rubber banding is required
		animate(null, x, y);
	}

	/**
	 * Complete this action. Mouse must be up and the edit action must be animating.
	 */
	public void end(final InputEvent e, final int x, final int y)
	{
		if (chart3dArea == null || !enabled || status == NONE || index == null || dataView == null || data == null)
			return;

		// Send the edit event to the chart 3d
		JCChart3d chart3d = getChart3d();
		// The event is sent before the final value is written below.
		chart3d.sendEvent();
		// Saves the last animated position, so the release point is written only if it differs and
		// the same value is not written twice.
		final double xSave = p.getX();
		final double ySave = p.getY();

		// Put the last edited value in if the position changed....
		p.setLocation(chart3d.convertChartAreaXToX(x), chart3d.convertChartAreaYToY(y));
		if (xSave != p.getX() || ySave != p.getY())
		{
			final double zValue = dataView.dragZValue(data, index, p.x, p.y);
			data.getDataHandler().editZValue(index, zValue); 
		}
		// Always reset status back to NONE as we are giving up on this action
		status = NONE;
		// Clearing the pick makes later animate, end and cancel calls no-ops until the next
		// successful start.
		index = null;
		dataView = null;
		data = null;
		return;
	}

	/**
	 * Cancel this action, restoring the original z value.
	 */
	public void cancel()
	{
		// Restores only while a sequence is active; after end has cleared the fields, cancel does
		// nothing.
		if(status != NONE && index!=null && dataView!=null && data!=null)
		{
		    // Reset the data back to its original value
			data.getDataHandler().editZValue(index, origZValue); 
			
		    // Always reset status back to NONE as we are giving up on this action
			status = NONE;
			index = null;
			dataView = null;
			data = null;	
		}
		return;
	}
}
