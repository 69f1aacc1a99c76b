package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCAction;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCChart3dArea;
import com.klg.jclass.chart3d.JCViewport;

import java.awt.event.InputEvent;
import java.io.Serializable;

/**
 * The base class for most actions.  This class is abstract
 * and only provides a few helper methods for methods which
 * subclass it.
 * <p>
 * It is possible to just implement JCAction directly, but it's easier
 * to subclass BaseAction instead, the helper methods provide
 * helpful functionality for moving from one action state
 * to another, as well as for initialization and data retrieval.
 * <p>
 * An action can be in one of 3 states: NONE, START and ANIMATING.
 * If the concrete action starts an animation, it SHOULD use the state
 * to indicate to itself, that it has already started.  If an action
 * doesn't need to care about states, it can ignore them completely.  
 */
public abstract class BaseAction implements JCAction, Serializable {
	/**
	 * An action isn't animating or in any state.
	 */
	public static final int NONE = 0;
	/**
	 * An action has been invoked and is in the process
	 * of being animated, but 1 animation call has not yet occurred.
	 */
	public static final int START = 1;
	/**
	 * An action is in an animation state.
	 */
	public static final int ANIMATING = 2;
	
	/**
	 * The JCChart3dArea instance which we're associated with.
	 */
	protected JCChart3dArea chart3dArea = null;
	
	/**
	 * The enable state of this action.  If it's set to false
	 * then even if the action is invoked, it should do nothing.
	 */
	protected boolean enabled = true;
	
	/**
	 * The state the action is in.  Not all actions track this
	 * information, however its useful when an action may have multiple
	 * animation methods called before being ended.
	 */
	protected int status = 0;
	
	/**
	 * Set the JCChart3dArea (area) associated with this action.
	 */
	public void setChart3dArea(JCChart3dArea area) {
		// Replaces any area set earlier; status and enabled are left unchanged.
		this.chart3dArea = area;
	}
	
	/**
	 * Get the JCChart3dArea (area) associated with this action.
	 */
	public JCChart3dArea getChart3dArea() {
		return chart3dArea;
	}
	
	/**
	 * Enable or disable this action.  If the action is disable
	 * the animation methods should do nothing.
	 */
	public void setEnabled(boolean e) {
		// Only the flag changes; an action already started keeps its status.
		this.enabled = e;
	}
	
	/**
	 * Returns the enabled state of the action.
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Some actions need to draw a preview of their effect.  With
	 * PREVIEW_CUBE the chart area draws a preview using the
	 * modified parameters (scale, horizontal shift, vertical shift,
	 * xRotation, yRotation, zRotation) while the action is started
	 * or animating.  With PREVIEW_FULL the new rotation or
	 * viewport is applied to the chart directly.  Any other preview
	 * method draws nothing.
	 * <p>
	 * The final invoked end(...) method should update the chart to
	 * reflect the action result.  A cancel(...) should return the
	 * chart to it's starting state.
	 * @param scale The scale which the current viewport is in.
	 * @param horizShift The horizontal shift which the current viewport is in.
	 * @param vertShift The vertical shift which the current viewport is in.
	 * @param xRotation The x rotation of the 3D chart.
	 * @param yRotation The y rotation of the 3D chart.
	 * @param zRotation The z rotation of the 3D chart.
	 * @param axisId The axis the action works on
	 * @param startX The current mouse x location
	 * @param startY The current mouse y location
	 * @param isRotation true if this preview is for rotation, false if for viewport (scale/shift)
	 */
	protected void drawPreview(double scale, double horizShift, double vertShift,
						double xRotation, double yRotation, double zRotation,
						int axisId,
						int startX, int startY, boolean isRotation) {
		// Without an area there is nothing to preview on.
		if (chart3dArea == null)
			return;
			
		// A preview method other than PREVIEW_CUBE or PREVIEW_FULL falls through and draws nothing.
		switch (chart3dArea.getViewport().getPreviewMethod()) {
			case JCViewport.PREVIEW_CUBE:
				// PREVIEW_CUBE only draws while started or animating; once status is back to NONE the
				// call does nothing.
				if (status == START || status == ANIMATING)
					chart3dArea.drawPreview(scale, horizShift, vertShift, 
										xRotation, yRotation, zRotation,
										axisId, startX, startY);
				break;
			// PREVIEW_FULL changes the chart at once whatever the status, so cancel has to restore the
			// starting values itself.
			case JCViewport.PREVIEW_FULL:
				// Only one group of values is used: the three rotations, or the scale and both
				// shifts; axisId and the mouse position matter only to PREVIEW_CUBE.
				if (isRotation)
					chart3dArea.getView3d().setXYZRotation(xRotation, yRotation, zRotation);
				else
					chart3dArea.getViewport().setViewport(scale, horizShift, vertShift);
				break;
		}
	}
		
	// ==========================================
	// methods overridden from JCAction 
	// ==========================================

	/**
	 * Initialize the action by passing in an object to the action.
	 * The object can be anything which helps the action do it's job.
	 * @param object the object which is passed to the action
	 */
	public void initialize(Object object) {
		// Any other object, null included, is ignored and the current area stays.
		if (object instanceof JCChart3dArea)
			this.setChart3dArea((JCChart3dArea)object);
	}

	/**
	 * Called when the action has just been invoked.
	 * @param event the InputEvent that triggered the call
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public abstract void start(InputEvent event, int x, int y);
	
	/**
	 * Called while the action has been invoked and is animating.
	 * @param event the InputEvent that triggered the call
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public abstract void animate(InputEvent event, int x, int y);
	/**
	 * Called to redraw the preview of an action in progress
	 * without a new input event.
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public abstract void reanimate(int x, int y);
	
	/**
	 * Called when the user has finished the action.  The action
	 * should take any steps now to apply it's functionality to the
	 * chart.
	 * @param event the InputEvent that triggered the call
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public abstract void end(InputEvent event, int x, int y);
	
	/**
	 * Called when the user has cancelled the action.  The action
	 * should return the chart to it's starting state.
	 */
	public abstract void cancel();
	
	// ==========================================
	// helper methods for actions 
	// ==========================================
	
	/**
	 * Returns the associated chart3dArea's parent JCChart3d
	 * object.  This may return null!
	 * @return the JCChart3d object associated with the chart3dArea
	 * member.
	 */
	public JCChart3d getChart3d() {	
		// Null whenever no area has been set.
		if (chart3dArea == null)
			return null;
		return this.chart3dArea.getChart3d();
	}
	
}
