package com.klg.jclass.chart3d.j3d.actions;

import com.klg.jclass.chart3d.JCAction;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCChart3dArea;
import com.klg.jclass.chart3d.j3d.ActionHandlerParams;
import com.klg.jclass.chart3d.j3d.ActionTransformGroup;
import com.klg.jclass.chart3d.j3d.JC3DUniverse;
import com.klg.jclass.chart3d.j3d.JCChart3dAreaJava3d;
import com.klg.jclass.chart3d.j3d.JCChart3dJava3d;
import com.klg.jclass.chart3d.j3d.JCPlotCubeJava3d;
import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**
 * Base for chart actions driven by mouse or keys. It holds the state that start, animate and end
 * share, and doStart and doEnd supply the common pick and reset steps.
 */
public abstract class BaseAction implements JCAction, Serializable {

	/**
	 * Status values go up by one from NONE, so NONE < START < ANIMATING.
	 */
	public static final int NONE = 0;
	public static final int START 	= NONE + 1;
	public static final int ANIMATING 		= START + 1;

	protected PickCanvas pickCanvas = null;
	protected com.klg.jclass.chart3d.j3d.ActionTransformGroup transformGroup = null;
	protected Transform3D transformX 	= null;
	protected Transform3D transformY 	= null; 
	protected Transform3D currXform 	= null; 
	protected TransformGroup ViewerTG 	= null;
	protected Point last = null;
	protected double x_factor = 0; // scaling factor along the x-axis 
	protected double y_factor = 0; // scaling factor along the y-axis
	protected double z_factor = 0; // scaling factor along the z-axis
	protected boolean invert = false;
	protected Vector3d translation = new Vector3d();

	protected com.klg.jclass.chart3d.j3d.JC3DUniverse virtualUniverse = null;
	protected JCChart3dJava3d chart3d = null;
	protected com.klg.jclass.chart3d.j3d.JCPlotCubeJava3d plotCube = null;
	protected JCChart3dArea chart3dArea = null;
	protected boolean enabled = true;

	protected int status = NONE;

	/**
	 * sets the owner/associate of this action.
	 * @param chart3dArea the owner/associate of this action.
	 */
	public void setChart3dArea(JCChart3dArea chart3dArea) {
		this.chart3dArea = chart3dArea;
	}

	/**
	 * returns the owner/associate of this action.
	 * @return the owner/associate of this action.
	 */
	public JCChart3dArea getChart3dArea() {
		return chart3dArea;
	}

	/**
	 * Sets the state of this action.
	 * @param enabled <code>true</code> to enable event handling,
	 *		  <code>false</code> otherwise.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Determines whether this action is active or inactive.
	 * @return <code>true</code> if enabled, <code>false</code> otherwise.
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Initializes this action. <code>object</code> contains
	 * an instance of a <code>ActionHandlerParams</code> which wraps
	 * other information peculiar to the action.
 	 * @param object Collection of parameters
	 */
	public void initialize(Object object) {
		// Any other argument leaves every field unchanged. doStart needs pickCanvas or plotCube
		// from this branch, so initialize must first get an ActionHandlerParams.
		if (object instanceof ActionHandlerParams) {
			ActionHandlerParams params = (ActionHandlerParams)object;
			this.ViewerTG  = params.getViewPlatformTransformGroup();
			// Picks are tested against the object root shown on this canvas.
			this.pickCanvas = new PickCanvas(params.getCanvas3D(), params.getObjectRoot());
			JCChart3dAreaJava3d area = params.getChart3dAreaJava3d();
			setChart3dArea(area);
			this.virtualUniverse = area.getChart3dUniverse().getVirtualUniverse();
			this.plotCube = (JCPlotCubeJava3d)area.getPlotCube();
		}
	}

	/**
	 * Starts this action.
	 * @param e Initializing event
	 * @param x the starting x-coordinate of the action
	 * @param y the starting y-coordinate of the action
	 */
	public abstract void start(InputEvent e, int x, int y);

	/**
	 * Carries out this action.
	 * @param e Animation event
 	 * @param x current x-coordinate of the action
	 * @param y current y-coordinate of the action
	 */
	public abstract void animate(InputEvent e, int x, int y);

	/**
	 * Re-Starts this action without the 'InputEvent'.
 	 * @param x current x-coordinate of the action
	 * @param y current y-coordinate of the action
	 */
	public abstract void reanimate(int x, int y);

	/**
	 * Ends this action.
	 * @param e Termination event
	 * @param x current x-coordinate of the action
	 * @param y current y-coordinate of the action
	 */
	public abstract void end(InputEvent e, int x, int y);

	/**
	 * Cancels or undoes the carried out action.
	 */
	public abstract void cancel();

	/**
	 * Get the Chart3d object
	 * @return returns null if there is no chart3dArea wrapping the actions
	 * or returns the Chart3d wrapping the areas that wrap the actions
	 */
	public JCChart3d getChart3d() {
		if (this.chart3dArea == null) {
			return null;
		} else {
			return this.chart3dArea.getChart3d();
		}
	}

	/**
	 * Transformations would be made relative to this scaling factor
	 * along the x-axis.
	 * @param scalefactor the scaling factor along the x-axis
	 */
	public void setScaleFactorX(double scalefactor) {
		x_factor = scalefactor;
	}

	/**
	 * Transformations would be made relative to this scaling factor
	 * along the y-axis.
	 * @param scalefactor the scaling factor along the y-axis
	 */
	public void setScaleFactorY(double scalefactor) {
		y_factor = scalefactor;
	}

	/**
	 * Transformations would be made relative to this scaling factor
	 * along the z-axis.
	 * @param scalefactor the scaling factor along the z-axis
	 */
	public void setScaleFactorZ(double scalefactor) {
		z_factor = scalefactor;
	}

	/**
	 * @return returns the scaling factor along the x-axis
	 */
	public double getScaleFactorX() {
		return x_factor;
	}

	/**
	 * @return returns the scaling factor along the y-axis
	 */
	public double getScaleFactorY() {
		return y_factor;
	}

	/**
	 * @return returns the scaling factor along the z-axis
	 */
	public double getScaleFactorZ() {
		return z_factor;
	}

	/**
 	 * Starting point to the transformation.
 	 * This is the common stuff across all actions
 	 * @param e Initializing event
 	 * @param x current x-coordinate of movement
	 * @param y current y-coordinate of movement
 	 */
	protected void doStart(InputEvent e, int x, int y) {
		// Anchor for the deltas that subclasses compute in animate.
		this.last = new Point(x, y);
		// A key event has no useful pointer position, so the whole plot cube is the target rather
		// than whatever lies under x,y.
		if (e instanceof KeyEvent) {
    		transformGroup = this.plotCube.getTransformGroup();
		} else {
			TransformGroup tg = null;
			PickResult[] pr = null;
			pickCanvas.setShapeLocation(x, y);
			// Tolerance of 4 pixels around the point, so a near miss still hits thin shapes.
			pickCanvas.setTolerance((float)4.0);
			// Results are sorted nearest first, so the first ActionTransformGroup found is the
			// front-most one.
			pr = pickCanvas.pickAllSorted();
			if (pr != null) {
				for (int i = 0; i < pr.length; i++) {
					tg = (TransformGroup)pr[i].getNode(PickResult.TRANSFORM_GROUP);	
					// Only ActionTransformGroup nodes can be moved; other groups in the path are
					// skipped. If none match, transformGroup keeps its earlier value, which is
					// null after doEnd.
					if (tg != null && tg instanceof ActionTransformGroup) {
						transformGroup = (ActionTransformGroup)tg;
						break;
					}
				}
			}
		}
		// Fresh transforms for each gesture. Subclass animate methods use them whenever
		// transformGroup is set.
		if (this.transformGroup != null) {
			this.currXform = new Transform3D();
			this.transformX = new Transform3D();
			this.transformY = new Transform3D();
		} 
	}

	/**
 	 * Ending point to the transformation.
 	 * This is the common stuff across all actions
 	 * @param e Ending event
 	 * @param x current x-coordinate of movement
	 * @param y current y-coordinate of movement
 	 */
	protected void doEnd(InputEvent e, int x, int y) {
		// With transformGroup cleared, animate returns early until the next start.
		this.transformGroup = null;
		this.last = null;
	}
}
