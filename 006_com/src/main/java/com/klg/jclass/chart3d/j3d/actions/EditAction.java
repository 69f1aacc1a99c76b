package com.klg.jclass.chart3d.j3d.actions;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.j3d.ActionHandlerParams;
import com.klg.jclass.chart3d.j3d.DataAdjustmentAxis;
import com.klg.jclass.chart3d.j3d.JCChart3dAreaJava3d;
import com.klg.jclass.chart3d.j3d.JCChart3dJava3d;
import com.klg.jclass.chart3d.j3d.MapPick;
import com.klg.jclass.chart3d.j3d.MapPickGrid;
import com.klg.jclass.chart3d.j3d.MapPickPoint;

import java.awt.Point;
import java.awt.event.InputEvent;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Drags a data elevation. start maps the cursor to data and builds an adjustment axis; animate
 * moves it along the plot cube's z axis.
 */
public class EditAction extends BaseAction {

	protected JCChart3dAreaJava3d area = null;
	protected BranchGroup objRoot = null;
	protected Canvas3D canvas3D = null;
	protected DataAdjustmentAxis adjustAxis = null;
	protected double radiusOfInfluence = 0.0d; 
	protected Vector3d unitZ = null;

	/**
	 * Initializes this action. <code>object</code> contains
	 * an instance of a <code>ActionHandlerParams</code> which wraps
	 * other information peculiar to the action.
 	 * @param object Collection of parameters
	 */
	public void initialize(Object object) {
		super.initialize(object);
		if (object instanceof ActionHandlerParams) {
			ActionHandlerParams params = (ActionHandlerParams)object;
			this.area = params.getChart3dAreaJava3d();
			this.canvas3D = params.getCanvas3D();
			this.objRoot = params.getObjectRoot();
			// Needs chart3dArea, which super.initialize has just set; otherwise getChart3d is
			// null. The radius comes from data view 0.
			this.radiusOfInfluence = this.getChart3d().getDataView(0).getRadiusOfInfluence();
		}
	}

    /**
     * Starts this action.
     * @param e Initializing event
     * @param x the starting x-coordinate of the action
     * @param y the starting y-coordinate of the action
     */
	public void start(InputEvent e, int x, int y) {
		this.last = new Point(x, y);
		MapPick mapPick = null;
		Chart3dData data = this.getChart3d().getDataView(0).getElevationData();
		// Grid data snaps to the closest data point; other data is mapped by point.
		if (data instanceof Chart3dGridData) {
			mapPick = new MapPickGrid(data);
			((MapPickGrid)mapPick).enablePickClosestDataPoint(true);	
		} else
			mapPick = new MapPickPoint(data);
		mapPick.setCanvas3D(this.canvas3D);
		mapPick.setBranchGroup(this.objRoot);
		mapPick.setTolerance((float)1.0);
		Point3d pntIntersect = mapPick.map(x, y);	
		// Null means nothing was hit. adjustAxis then stays as it was, null after end, so animate
		// does nothing.
		if (pntIntersect == null)
			return;
		Matrix4d absolute = area.getTransform().getAbsolute();
		// Turns the local pick point into absolute coordinates before the axis is built.
		absolute.transform(pntIntersect);
		// An existing axis is kept, so a second start before end reuses the first pick.
		if (this.adjustAxis == null) {
			this.adjustAxis = new DataAdjustmentAxis((JCChart3dJava3d)this.getChart3d(), pntIntersect, this.radiusOfInfluence);
		}
		this.transformGroup = this.plotCube.getTransformGroup();
		this.currXform = new Transform3D();
		this.transformGroup.getTransform(this.currXform);
		// z-axis of the plot cube in view coordinates
		this.unitZ = new Vector3d(0.0d, 0.0d, 1.0d);
		// A vector is not translated, so only the cube's rotation and scale affect unitZ.
		this.currXform.transform(this.unitZ);
	}

	/**
	 * Carries out this action. 
	 * @param x current x-coordinate of the action
	 * @param y current y-coordinate of the action
	 */
	public void animate(InputEvent e, int x, int y) {
		if (this.adjustAxis == null || this.adjustAxis.isBusy()) return;
		double dx = x - this.last.x;
		double dy = y - this.last.y;
		// Screen y grows downward, hence -dy. With unitZ = (0,1,0), a 5 pixel upward drag (dy =
		// -5) gives a dot product of 5.
		Vector3d vec = new Vector3d(dx, -dy, 0.0d);
		double dotProduct = this.unitZ.dot(vec);
		this.adjustAxis.setZCoord(dotProduct);
		// Deltas are per event, not measured from the first press.
		this.last.x = x;
		this.last.y = y;
	}

	/**
	 * Re-Starts this action without the 'InputEvent'.
 	 * In this implementation nothing is done.
	 * @param x current x-coordinate of the action
	 * @param y current y-coordinate of the action
	 */
	public void reanimate(int x, int y) {
	}

	/**
	 * Ends this action.
	 * @param x current x-coordinate of the action
	 * @param y current y-coordinate of the action
	 */
	public void end(InputEvent e, int x, int y) {
		if (this.adjustAxis != null) {
			this.plotCube.removePickAxis();
			this.adjustAxis = null;
		}
		this.transformGroup = null;
		this.currXform = null;
		this.unitZ = null;
		// Runs even when start hit nothing and no axis was made.
		this.area.updatePlotCube();
	}

	/**
	 * Cancels or undoes the carried out action. In 
	 * this implementation, nothing is done.
	 */
	public void cancel() {
	}

	public void setRadiusOfInfluence(double radius) {
		this.radiusOfInfluence = radius;
	}

	public double getRadiusOfInfluence() {
		return this.radiusOfInfluence;
	}
}
