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

/**
* Allows editing of 3D data.
* The key method is <code>start</code>.
*
* @see JCActionTable
* @see JCAction
*/
public class EditAction extends BaseAction
{
    /**
     * dataView, data and index are set by start and cleared by end and cancel. animate and end do
     * nothing unless all three are set.
     */
    protected Chart3dDataView dataView = null;
    protected Chart3dData data = null;
    protected JCData3dIndex index = null;
    protected Point p = null;
    /**
     * Holds the picked value before the drag so cancel can restore it. It stays MAX_VALUE until a
     * point has been picked.
     */
    protected double origZValue = Double.MAX_VALUE;

    /**
     *  Drags the picked data point to the z value at the mouse location.
     *
     *  @param ev	not used
     *  @param x	horizontal location of mouse move
     *  @param y	vertical location of mouse move
     */
    public void animate(InputEvent ev, int x, int y)
    {
        if (chart3dArea == null || !enabled || status == NONE || this.index == null ||
		this.dataView == null || this.data == null) {
            return;
        }
        status = ANIMATING;
		JCChart3d chart3d = getChart3d();
		// The shared point is reused, converted from chart-area to chart coordinates before the
		// drag is computed.
		p.setLocation(chart3d.convertChartAreaXToX(x), chart3d.convertChartAreaYToY(y));
		double z = dataView.dragZValue(data, index, p.x, p.y);
		data.getDataHandler().editZValue(index, z);
    }

    /**
     *  Cancels the current edit.
     */
    public void cancel()
    {
        if (status == NONE || this.index == null || this.dataView == null || this.data == null) {
            return;
        }
		// The original value is restored before the state is cleared, because clearing drops the
		// index it needs.
		data.getDataHandler().editZValue(index, origZValue);
        status = NONE;
        this.index = null;
        this.dataView = null;
        this.data = null;
    }

    /**
     *  Stops the current edit and recalculates the data point.
     *  If no JCChart3dArea exists or the action is disabled then do nothing.
     *
     *  @param ev	not used
     *  @param x	horizontal location of mouse release
     *  @param y	vertical location of mouse release
     */
    public void end(InputEvent ev, int x, int y)
    {
        if (chart3dArea == null || !enabled || status == NONE ||
			this.index == null || this.dataView == null || this.data == null) {
            return;
        }
        JCChart3d chart3d = getChart3d();
		// The event is sent before the final z update below.
		chart3d.sendEvent();
        double px = p.getX();
        double py = p.getY();
        p.setLocation(chart3d.convertChartAreaXToX(x), chart3d.convertChartAreaYToY(y));
		// A release at the last animated position skips the recompute, so the value from the last
		// move stands.
		if (px != p.getX() || py != p.getY()) { // update only if mouse moved!!
			double z = dataView.dragZValue(data, index, p.x, p.y);
			data.getDataHandler().editZValue(index, z);
		}
        status = NONE;
        this.index = null;
        this.dataView = null;
        this.data = null;
    }

    /**
     *  Needed to implement the interface property.
     */
    public void reanimate(int x, int y)
    {
        animate(null, x, y);
    }

    /**
     *  Editing uses a pick to determine if a data point was
     *  selected.  The action gets initiated from here.
     *  If no JCChart3dArea exists or the action is disabled then do nothing.
     *
     *  @param ev	not used
     *  @param x	horizontal location of mouse press
     *  @param y	vertical location of mouse press
     */
    public void start(InputEvent ev, int x, int y)
    {
        if (chart3dArea == null || !enabled) {
            return;
        }
        // Cleared first so a failed pick leaves no index from an earlier edit.
        index = null;
        JCChart3d chart3d = getChart3d();
		p = new Point(chart3d.convertChartAreaXToX(x), chart3d.convertChartAreaYToY(y));
        index = getChart3d().pick(p, null);
        if (index != null && index.getDataView() != null) {
            dataView = index.getDataView();
            Chart3dDataModel model = dataView.getElevationDataSource();
            if (model == null || !(model instanceof EditableChart3dDataModel)) {
                // Returns with status unchanged and data not set, so animate and end still refuse.
                return; // really only for editable data
            }

            data = dataView.getElevationData();
            // The kinds must match so the casts below cannot fail.
            if (((index instanceof JCData3dGridIndex) && !(data instanceof Chart3dGridData)) ||
				((index instanceof JCData3dPointIndex) && !(data instanceof Chart3dPointData))) {
                return; // index and data kinds don't match
            }
			if (index instanceof JCData3dGridIndex) {
				JCData3dGridIndex grid = (JCData3dGridIndex)index;
				Chart3dGridData gridData = (Chart3dGridData)data;
                int xpos = grid.getX();
                int ypos = grid.getY();
                // A negative x index is rejected before the grid is read.
                if (xpos < 0) {
                    return;
                }
				origZValue = gridData.getZValue(xpos, ypos);
			} else if (index instanceof JCData3dPointIndex) {
				// Picks on the legend are not edited.
				if (index.getObject() == chart3d.getLegend()) {
					return;
				}
				JCData3dPointIndex point = (JCData3dPointIndex)index;
				Chart3dPointData pointData = (Chart3dPointData)data;
                int s = point.getSeries();
                // This local p hides the field p inside this block.
                int p = point.getPoint();
                if (s < 0) {
                    return;
                }
				origZValue = pointData.getSeries(s).getPoint(p).z;
			} else {
				return;
			}
            // START is reached only after origZValue has been recorded.
            status = START;
        }
    }

}
